/*
 * Turns SubscribeBookDialog into a batch-download screen. From it the user can start a free
 * download of the whole book, open a rules page, or buy chapterNum chapters from the current one
 * and then download them. bindClickListener reshapes the inherited layout, and onClick switches
 * between the main page and the rules page. downloadWhole sends the buy request, and its success
 * calls initViews to start the download. The dialog is the DownloadListener for every download it
 * starts.
 */
package com.valvovio.pelvalia.customdialog.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valvovio.pelvalia.chapterdownload.listener.DownloadListener;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.customdialog.R;
import com.valvovio.pelvalia.customdialog.api.ChapterBuyApi;
import com.valvovio.pelvalia.customdialog.util.BatchSubscriber;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.DensityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description :批量下载
 */
public class ChapterDownloadDialog extends SubscribeBookDialog implements DownloadListener {


    /**
     * Inflates the buy-more stub unconditionally, so this must run only once per binding, because
     * a ViewStub can be inflated a single time. It hides the payment line and fixes the balance
     * area at 100 dp. mode is assigned before refreshViews is called.
     */
    @Override
    protected void bindClickListener() {
        binding.bookNameText.setText("批量下载");
        confirmText = "确认下载";
        setBuyButtonText(confirmText);
        binding.ruleText.setVisibility(View.VISIBLE);
        binding.buyMoreStub.getViewStub().inflate();
        binding.payText.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.balanceText.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(context, 100.0F);
        binding.balanceText.setLayoutParams(layoutParams);
        binding.downloadFreeLayout.setVisibility(View.VISIBLE);
        binding.downloadFreeLayout.setOnClickListener(clickListener);
        mode = 0;
        refreshViews();

    }
    @Override
    public void onClick(View view) {
        // The free option downloads the whole book with flag 1, and this dialog receives the
        // download callbacks.
        if (view.getId() == R.id.ry_download_free) {
            //全部下载
            BatchSubscriber.subscribeWhole(context, chapterInfo, 1, this);
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (view.getId() == R.id.tv_rule) {
            binding.bookNameText.setText("批量下载规则");
            binding.buyMoreStub.getRoot().setVisibility(View.GONE);
            binding.downloadFreeLayout.setVisibility(View.GONE);
            binding.backButton.setVisibility(View.VISIBLE);
            // The rules stub is inflated on the first visit only. After that, getViewStub returns
            // null and the root that was already inflated is shown again.
            if (binding.ruleStub.getViewStub() != null) {
                binding.ruleStub.getViewStub().inflate();
            } else {
                binding.ruleStub.getRoot().setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.ruleStub.getRoot().getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(context, 385.0F);
            binding.ruleStub.getRoot().setLayoutParams(layoutParams);
            binding.balanceText.setVisibility(View.GONE);
            binding.ruleText.setVisibility(View.GONE);
        } else if (view.getId() == R.id.iv_back) {
            binding.bookNameText.setText("批量下载");
            binding.downloadFreeLayout.setVisibility(View.VISIBLE);
            binding.ruleStub.getRoot().setVisibility(View.GONE);
            binding.buyMoreStub.getRoot().setVisibility(View.VISIBLE);
            binding.backButton.setVisibility(View.GONE);
            binding.ruleText.setVisibility(View.VISIBLE);
            binding.balanceText.setVisibility(View.VISIBLE);
        } else {
            super.onClick(view);
        }
    }

    @Override
    protected void initViews() {
        // Points chapterInfo at the current chapter, then downloads chapterNum chapters starting
        // there. downloadWhole calls this once the buy request succeeds.
        chapterInfo.setChapter_id(currentChapter.getChapter_id());
        BatchSubscriber.subscribeFrom(context, chapterInfo, chapterNum, this);
    }

    @Override
    protected void buy() {
    }


    @Override
    protected void downloadWhole() {
        // Buys chapterNum chapters from the current chapter for the logged-in user, identified by
        // book id, chapter id and sort id. The download starts only when the reply has a body
        // whose flag is true; a false flag or a failed call starts nothing.
        ChapterBuyApi chapterBuyApi = ApiFactory.create(ChapterBuyApi.class);
        Call<HttpResult<Object>> buyCall = chapterBuyApi.doBuyMoreChapter(UserManager.getUserId(), UserManager.getSignature(), chapterInfo.getBook_id(), currentChapter.getChapter_id(), chapterInfo.getSortid(), chapterNum);
        buyCall.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                if (response.body() != null && response.body().isFlag()) {
                    initViews();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
            }
        });
    }

    /**
     * Each download callback shows its message string as a short toast.
     */
    @Override
    public void onStart(String start) {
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
