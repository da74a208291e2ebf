/*
 * Reuses the whole-book layout as a batch-download dialog with two choices. The free download is
 * selected at start with nothing to pay, and choosing the whole book fetches its purchase status.
 * selectedView records the current choice and purchased records the fetched status. The buy button
 * then downloads for free, downloads a book already bought, buys the book, or opens recharging.
 * The dialog is the DownloadListener for the downloads it starts and shows each message as a short
 * toast.
 */
package com.valvovio.pelvalia.customdialog.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovio.pelvalia.chapterdownload.listener.DownloadListener;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.customdialog.R;
import com.valvovio.pelvalia.customdialog.api.ChapterBuyApi;
import com.valvovio.pelvalia.customdialog.util.BatchSubscriber;
import com.valvovio.pelvalia.lib.UserManager;
import com.google.gson.internal.LinkedTreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description :全本
 */
public class WholeDownloadBookDialog extends WholeBookDialog implements DownloadListener {

    private TextView freeView;
    private RelativeLayout wholeView;
    /**
     * Set to freeView by initViews and swapped by the option clicks; bt_buy compares it by
     * reference.
     */
    private View selectedView;
    /**
     * Stays false until a status reply says otherwise, so a confirm tap made before the reply
     * arrives goes through the balance check.
     */
    private boolean purchased;

    @Override
    protected void initViews() {
        // Replaces the parent's whole-book page. It runs after getView's balance check, so "确认下载"
        // overwrites any insufficient-balance warning. Both options get the same clickListener as
        // the buy button.
        binding.downloadAllStub.getViewStub().inflate();
        binding.dialogNameText.setText("批量下载");
        binding.buyButton.setText("确认下载");
        binding.dividerLine.setBackgroundColor(Color.parseColor("#eeeeee"));
        TextView actvWholePrice = (TextView) binding.getRoot().findViewById(R.id.tv_whole_price);
        // Shows the whole price in yuan; for example, 1250 gives "12.5元".
        actvWholePrice.setText(chapterInfo.getWhole_price() / 100F + "元");
        freeView = (TextView) binding.getRoot().findViewById(R.id.tv_free);
        freeView.setSelected(true);
        binding.payText.setText(Html.fromHtml("需支付: <font color='#f96650'>" + 0 + "</font>创币"));
        selectedView = freeView;
        freeView.setOnClickListener(clickListener);
        wholeView = (RelativeLayout) binding.getRoot().findViewById(R.id.ry_whole);
        wholeView.setOnClickListener(clickListener);
    }

    @Override
    public void onClick(View view) {
        // Choosing the free option resets the button text and the amount to 0, which drops any
        // warning set by fetchPaidStatus.
        if (view.getId() == R.id.tv_free) {
            freeView.setSelected(true);
            wholeView.setSelected(false);
            binding.buyButton.setText("确认下载");
            binding.payText.setText(Html.fromHtml("需支付: <font color='#f96650'>" + 0 + "</font>创币"));
            selectedView = freeView;
        } else if (view.getId() == R.id.ry_whole) {
            wholeView.setSelected(true);
            freeView.setSelected(false);
            selectedView = wholeView;
            // The selection changes at once, but the button and the amount update only when the
            // status reply arrives.
            fetchPaidStatus();
        } else if (view.getId() == R.id.bt_buy) {
            // The free choice downloads the whole book with flag 1. The cast requires the context
            // to be an Activity; any other context throws ClassCastException.
            if (selectedView == freeView) {
                //全部下载
                BatchSubscriber.subscribeWhole(context, chapterInfo, 1, this);
                if (!((Activity) context).isFinishing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (selectedView == wholeView) {
                // If the book is already bought, it downloads with flag 3. If not, it buys when
                // price <= balance and the balance is non-zero, and otherwise it opens the
                // recharge activity.
                if (purchased) {
                    BatchSubscriber.subscribeWhole(context, chapterInfo, 3, this);
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (chapterInfo.getWhole_price() <= chapterInfo.getUser_money() && chapterInfo.getUser_money() != 0) {
                    //立即购买
                    buy();
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent("android.intent.action.fylook_recharge_way");
                    context.startActivity(intent);
                }
            }
            // Every bt_buy path reaches this point, including the one that starts recharging, so
            // confirming always closes the dialog.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void downloadWhole() {
        // Unlike the parent, passes this dialog as the listener, so download messages appear as
        // toasts in place of BatchSubscriber's own toast.
        BatchSubscriber.subscribeWhole(context, chapterInfo, 3, this);
    }

    @Override
    protected void buy() {
        // Sends the same purchase request as the parent, but a success starts the flag-3 download
        // directly with this dialog as the listener.
        ChapterBuyApi chapterBuyApi = ApiFactory.create(ChapterBuyApi.class);
        Call<HttpResult<Object>> buyCall = chapterBuyApi.buyAllBook(UserManager.getUserId(), UserManager.getSignature(), chapterInfo.getBook_id());
        buyCall.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                if (response.body() != null && response.body().isFlag()) {
                    //立即购买
                    BatchSubscriber.subscribeWhole(context, chapterInfo, 3, WholeDownloadBookDialog.this);
                } else {
                    binding.buyButton.setText("余额不足，请充值");
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
            }
        });
    }

    /**
     * 判断全本是否购买
     */
    private void fetchPaidStatus() {
        // Asks whether the user already owns the whole book. Gson turns the untyped content into a
        // LinkedTreeMap, and a missing "status" key unboxes null and throws NullPointerException.
        // If the book is owned, the amount shows 0. Otherwise the full price is shown, and the
        // warning uses the same rule as getView.
        ChapterBuyApi chapterBuyApi = ApiFactory.create(ChapterBuyApi.class);
        Call<HttpResult<Object>> buyCall = chapterBuyApi.getBuyAllBookStatus(UserManager.getUserId(), UserManager.getSignature(), chapterInfo.getBook_id());
        buyCall.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                if (response.body() != null && response.body().isFlag()) {
                    LinkedTreeMap jsonObject = (LinkedTreeMap) response.body().getContent();
                    purchased = (boolean) jsonObject.get("status");
                    if (purchased) {
                        binding.payText.setText(Html.fromHtml("需支付: <font color='#f96650'>" + 0 + "</font>创币"));
                    } else {
                        if (chapterInfo.getWhole_price() > chapterInfo.getUser_money() || chapterInfo.getUser_money()==0) {
                            binding.buyButton.setText("余额不足，请充值");
                        }
                        binding.payText.setText(Html.fromHtml("需支付: <font color='#f96650'>" + chapterInfo.getWhole_price() + "</font>创币"));
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onStart(String start) {
        // Each download callback shows its message string as a short toast.
        Toast.makeText(context, start, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String fail) {
        Toast.makeText(context, fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String success) {
        Toast.makeText(context, success, Toast.LENGTH_SHORT).show();
    }
}
