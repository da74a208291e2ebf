/*
 * Builds the whole-book purchase view for a dialog. getView stores the context, chapter data,
 * click listener, callback and hosting Dialog, inflates the layout and shows the price and
 * balance. It then calls initViews and bindClickListener, which subclasses override to reshape the
 * same layout. A buy-button click either posts the whole-book purchase or opens recharging, and a
 * successful purchase leads to downloadWhole. Prices are ints that are shown in yuan after
 * dividing by 100.
 */
package com.valvovio.pelvalia.customdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.customdialog.R;
import com.valvovio.pelvalia.customdialog.api.ChapterBuyApi;
import com.valvovio.pelvalia.customdialog.binding.LayoutWholeChapterDialogBinding;
import com.valvovio.pelvalia.customdialog.util.BatchSubscriber;
import com.valvovio.pelvalia.customdialog.listener.IBookDialog;
import com.valvovio.pelvalia.customdialog.listener.IChapterDialogListener;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 全本购买
 */
public class WholeBookDialog implements IBookDialog, Serializable {

    /**
     * These fields are set by getView and read by every other method, so calling any method before
     * getView finds them null.
     */
    protected LayoutWholeChapterDialogBinding binding;
    protected View.OnClickListener clickListener;
    protected ChapterInfo chapterInfo;
    protected Context context;
    protected Dialog dialog;
    protected IChapterDialogListener listener;

    @Override
    public View getView(Context context, ChapterInfo chapterInfo, View.OnClickListener listener, IChapterDialogListener iDialogListener, Dialog dialog) {
        this.context = context;
        this.chapterInfo = chapterInfo;
        clickListener = listener;
        this.dialog = dialog;
        this.listener = iDialogListener;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_whole_chapter_dialog, null, false);
        binding.payText.setText(Html.fromHtml("需支付: <font color='#f96650'>" + chapterInfo.getWhole_price() + "</font>创币"));
        binding.balanceText.setText(Html.fromHtml("账户余额: <font color='#f96650'>" + chapterInfo.getUser_money() + "</font>创币"));
        // The balance counts as insufficient when the price exceeds it or when it is 0, for
        // example price 500 with balance 300, or price 0 with balance 0. onClick tests the exact
        // opposite before buying. A subclass initViews that sets the button text runs after this
        // and replaces the warning.
        if (chapterInfo.getWhole_price() > chapterInfo.getUser_money() || chapterInfo.getUser_money()==0) {
            binding.buyButton.setText("余额不足，请充值");
        }

        initViews();
        bindClickListener();
        return binding.getRoot();
    }

    protected void bindClickListener() {
        binding.buyButton.setOnClickListener(clickListener);
    }

    /**
     * 全本页面
     */
    protected void initViews() {
        // Logs an analytics event and inflates the book stub, which can happen only once per
        // binding. It then fills in the cover, name, word count and prices. A price of 1250 shows
        // as "价格: 12.5元", and the original price is struck through by the paint flag.
        MobclickAgent.onEvent(context, "um_event_read_whole_dialog");
        binding.allBookStub.getViewStub().inflate();
        binding.dialogNameText.setText("全本购买");
        ImageView ivBookCover = (ImageView) binding.getRoot().findViewById(R.id.iv_book_cover);
        ImageLoader.loadImage(chapterInfo.getBook_cover(), ivBookCover);
        TextView tvBookName = (TextView) binding.getRoot().findViewById(R.id.tv_book_name);
        tvBookName.setText(chapterInfo.getBook_name());
        TextView tvWord = (TextView) binding.getRoot().findViewById(R.id.tv_word);
        tvWord.setText("字数: " + chapterInfo.getWord_count() + "字");
        TextView tvMoney = (TextView) binding.getRoot().findViewById(R.id.tv_money);
        tvMoney.setText("价格: " + chapterInfo.getWhole_price() / 100F + "元");
        TextView tvOriginalMoney = (TextView) binding.getRoot().findViewById(R.id.tv_original_money);
        tvOriginalMoney.setText(Html.fromHtml("原价: " + chapterInfo.getOriginal_whole_price() / 100F + "元"));
        tvOriginalMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void onClick(View view) {
        // Only the buy button is handled here. A purchase needs price <= balance and a non-zero
        // balance; for example, price 500 with balance 800 buys, and any other case starts the
        // activity for the recharge action. The dialog is closed either way, before any buy reply
        // arrives.
        if (view.getId() == R.id.bt_buy) {
            if (chapterInfo.getWhole_price() <= chapterInfo.getUser_money() && chapterInfo.getUser_money() != 0) {
                buy();
            } else {
                Intent intent = new Intent("android.intent.action.fylook_recharge_way");
                context.startActivity(intent);
            }
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 立即购买
     */
    protected void buy() {
        // Posts the whole-book purchase for the logged-in user. A reply whose flag is true starts
        // the download through downloadWhole, while a null body or a false flag shows the
        // insufficient-balance text. A failed call changes nothing.
        ChapterBuyApi chapterBuyApi = ApiFactory.create(ChapterBuyApi.class);
        Call<HttpResult<Object>> buyCall = chapterBuyApi.buyAllBook(UserManager.getUserId(), UserManager.getSignature(), chapterInfo.getBook_id());
        buyCall.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                if (response.body() != null && response.body().isFlag()) {
                    downloadWhole();
                } else {
                    binding.buyButton.setText("余额不足，请充值");
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
            }
        });
    }

    protected void downloadWhole() {
        // Passes no listener, so BatchSubscriber shows its own success toast. Flag 3 is the value
        // this document uses after a whole-book purchase.
        BatchSubscriber.subscribeWhole(context, chapterInfo, 3, null);
    }
}
