/*
 * Builds the chapter-purchase panel for a reader dialog and carries out the purchase. getView
 * keeps the host's objects, inflates the layout and attaches the host's click listener to its
 * buttons. It then sets up the one-chapter view and asks the server for the first unbought
 * chapter, the balance and the count prices. refreshViews repaints the price, balance, button text
 * and options from that answer. Taps come back through onClick, which opens the recharge entry,
 * buys, or flips auto-subscribe. currentChapter, chapterNum and price are shared state that the
 * network answers overwrite and the buy path reads.
 */
package com.valvovio.pelvalia.customdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.chapterdownload.data.ChapterInfo;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.customdialog.R;
import com.valvovio.pelvalia.customdialog.api.ChapterBuyApi;
import com.valvovio.pelvalia.customdialog.binding.LayoutChapterBuyDialogBinding;
import com.valvovio.pelvalia.customdialog.data.ChapterBuyData;
import com.valvovio.pelvalia.customdialog.data.ChapterPriceData;
import com.valvovio.pelvalia.customdialog.listener.IBookDialog;
import com.valvovio.pelvalia.customdialog.listener.IChapterDialogListener;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.reading.ReadingSession;
import com.valvovio.pelvalia.reading.loader.BookPurchaseStore;
import com.valvovio.pelvalia.reading.view.api.ReadApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 章节订阅: buys chapterNum chapters from the chapter of chapterInfo. Mode 1 buys the open chapter
 * (vs_buy_now); mode 0 (batch download) offers the server's chapter counts (vs_buy_more).
 */
public class SubscribeBookDialog implements IBookDialog {

    protected LayoutChapterBuyDialogBinding binding;
    protected View.OnClickListener clickListener;
    protected Context context;
    protected ChapterInfo chapterInfo;
    protected Dialog dialog;
    protected IChapterDialogListener listener;
    /**
     * checkBuyMoreChapter's answer: the first unbought chapter from chapterInfo on, the balance and
     * the count prices. Null until it arrives.
     */
    protected ChapterBuyData currentChapter;
    /**
     * Chapters to buy. It stays 1 until a server answer sets it, and is then sent as the purchase
     * count.
     */
    protected int chapterNum = 1;
    /**
     * Button text used whenever the balance covers the price.
     */
    protected String confirmText = "确认购买";
    /**
     * Any value but 0 shows the single chapter. 0 shows the count options and sends the buy tap
     * through downloadWhole.
     */
    protected int mode = 1;
    /**
     * Server price (dis_m) of chapterNum chapters.
     */
    private int price;

    @Override
    public View getView(Context context, ChapterInfo chapterInfo, View.OnClickListener listener, IChapterDialogListener dialogListener, Dialog dialog) {
        this.context = context;
        this.chapterInfo = chapterInfo;
        this.clickListener = listener;
        this.listener = dialogListener;
        this.dialog = dialog;
        // Inflated with no parent; the host places the returned root in its dialog.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_chapter_buy_dialog, null, false);
        binding.bookNameText.setText(chapterInfo.getBook_name());
        // All four take the host's listener. Nothing here registers onClick, so it runs only when
        // the host calls it.
        binding.ruleText.setOnClickListener(listener);
        binding.backButton.setOnClickListener(listener);
        binding.buyButton.setOnClickListener(listener);
        binding.subscriptionLayout.setOnClickListener(listener);
        // The stub must be inflated before refreshViews reads its root, so this runs before the
        // first request is sent.
        bindClickListener();
        loadChapters();
        return binding.getRoot();
    }

    /**
     * 单章购买
     */
    protected void bindClickListener() {
        // A ViewStub inflates only once and a second call fails, so this hook runs once per
        // binding.
        binding.buyNowStub.getViewStub().inflate();
        binding.subscriptionLayout.setVisibility(View.VISIBLE);
        binding.checkBox.setSelected(BookPurchaseStore.getInstance().isAutoBuy(String.valueOf(chapterInfo.getBook_id())));
        setBuyButtonText(confirmText);
    }

    protected void setBuyButtonText(String text) {
        binding.buyButton.setText(text);
    }

    private void loadChapters() {
        // Keyed by book id and the open chapter's sortid, with no loading dialog. A failure leaves
        // currentChapter null, so the buy tap does nothing.
        Call<HttpResult<ChapterBuyData>> call = ApiFactory.create(ChapterBuyApi.class).checkBuyMoreChapter(UserManager.getUserId(), UserManager.getSignature(), chapterInfo.getBook_id(), chapterInfo.getSortid());
        call.enqueue(new Callback<HttpResult<ChapterBuyData>>() {
            @Override
            public void onResponse(Call<HttpResult<ChapterBuyData>> call, Response<HttpResult<ChapterBuyData>> response) {
                if (response.body() != null && response.body().isFlag()) {
                    currentChapter = response.body().getContent();
                    // The first count is the smallest (one chapter when any is unbought).
                    if (currentChapter.getMoney_list() != null && !currentChapter.getMoney_list().isEmpty()) {
                        // Example: a list starting with 1 chapter at 10 coins sets chapterNum to 1
                        // and price to 10. An empty list keeps the earlier values.
                        chapterNum = currentChapter.getMoney_list().get(0).getChapter_count();
                        price = currentChapter.getMoney_list().get(0).getDis_m();
                    }
                    refreshViews();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ChapterBuyData>> call, Throwable t) {
            }
        });
    }

    /**
     * Prices count chapters on the server, then shows that choice.
     */
    private void selectCount(final int count) {
        Call<HttpResult<ChapterPriceData>> call = ApiFactory.create(ChapterBuyApi.class).getChapterPriceSum(UserManager.getUserId(), UserManager.getSignature(), chapterInfo.getSortid(), count, chapterInfo.getBook_id());
        call.enqueue(new Callback<HttpResult<ChapterPriceData>>() {
            @Override
            public void onResponse(Call<HttpResult<ChapterPriceData>> call, Response<HttpResult<ChapterPriceData>> response) {
                if (response.body() != null && response.body().isFlag()) {
                    // The answer's count is stored, not the requested one, so the highlighted
                    // option follows what the server priced.
                    chapterNum = response.body().getContent().getChapter_count();
                    price = response.body().getContent().getDis_m();
                    refreshViews();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ChapterPriceData>> call, Throwable t) {
            }
        });
    }

    private boolean isShort() {
        // user_money is a whole-coin string: a price of 90 against "50" is short; 50 against "50"
        // is not.
        return price > Integer.parseInt(currentChapter.getUser_money());
    }

    protected void refreshViews() {
        if (currentChapter == null) {
            return;
        }
        binding.payText.setText(Html.fromHtml("需支付: <font color='#f96650'>" + price + "</font>创币"));
        binding.balanceText.setText(Html.fromHtml("账户余额: <font color='#f96650'>" + currentChapter.getUser_money() + "</font>创币"));
        setBuyButtonText(isShort() ? "余额不足，请充值" : confirmText);
        // The buy-now stub's root must be a TextView. It shows the first unbought chapter's name.
        if (mode != 0) {
            ((TextView) binding.buyNowStub.getRoot()).setText(currentChapter.getChapter_name());
            return;
        }
        LinearLayout counts = (LinearLayout) binding.buyMoreStub.getRoot();
        // Rebuilt on every refresh, so exactly the option matching chapterNum is selected: with
        // chapterNum 10, the 10-chapter option.
        counts.removeAllViews();
        for (final ChapterPriceData data : currentChapter.getMoney_list()) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_buy_now, counts, false);
            item.setText(data.getChapter_count() + "章  " + data.getDis_m() + "创币  " + data.getDiscount());
            item.setBackgroundResource(R.drawable.selector_dialog_option);
            item.setSelected(data.getChapter_count() == chapterNum);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection moves only after the server prices the new count.
                    selectCount(data.getChapter_count());
                }
            });
            counts.addView(item);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_chapter_buy) {
            if (currentChapter == null) {
                // Before the first answer, the tap does nothing and the dialog stays open.
                return;
            }
            // Short of coins: the recharge entry instead of a purchase.
            if (isShort()) {
                context.startActivity(new Intent("android.intent.action.fylook_recharge_way"));
            } else if (mode == 0) {
                downloadWhole();
            } else {
                buy();
            }
            // Closes right after the request is sent. Its answer still reaches initViews or the
            // recharge entry through the held listener and context. Dismiss errors are only
            // logged.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.ly_subscription_auto) {
            // Auto-subscribe: the server then buys each next paid chapter as it is read.
            boolean on = !binding.checkBox.isSelected();
            binding.checkBox.setSelected(on);
            String bookId = String.valueOf(chapterInfo.getBook_id());
            // Stored locally before the server call, and the empty callbacks ignore the answer, so
            // the box keeps the tapped state.
            BookPurchaseStore.getInstance().setAutoBuy(on, bookId);
            // Turning on sends "0" and turning off sends "1" as the fourth argument.
            ApiFactory.create(ReadApi.class).checkAutobuy(UserManager.getUserId(), UserManager.getSignature(), bookId, on ? "0" : "1", "1").enqueue(new Callback<HttpResult<Object>>() {
                @Override
                public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                }

                @Override
                public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                }
            });
        }
    }

    /**
     * After a purchase: the reader loads the bought chapter again and reopens it.
     */
    protected void initViews() {
        // Set before the callback, so code reached from onCallBack already sees it.
        ReadingSession.setSubscribed(true);
        if (listener != null) {
            // Receives the chapter the dialog was opened for, not the first unbought one.
            listener.onCallBack(chapterInfo);
        }
    }

    /**
     * Buys chapterNum chapters from currentChapter; a refusal (coins short) opens the recharge entry.
     */
    protected void buy() {
        // Starts at currentChapter's chapter id, the first unbought chapter, and buys chapterNum
        // chapters from there.
        Call<HttpResult<Object>> buyCall = ApiFactory.create(ChapterBuyApi.class).doBuyMoreChapter(UserManager.getUserId(), UserManager.getSignature(), chapterInfo.getBook_id(), currentChapter.getChapter_id(), chapterInfo.getSortid(), chapterNum);
        buyCall.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                if (response.body() != null && response.body().isFlag()) {
                    initViews();
                } else {
                    // Any refused answer opens the recharge entry; a network failure does nothing.
                    context.startActivity(new Intent("android.intent.action.fylook_recharge_way"));
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
            }
        });
    }

    protected void downloadWhole() {
        // A protected hook: mode 0 purchases exactly as buy does unless a subclass replaces it.
        buy();
    }
}
