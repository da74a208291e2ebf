/*
 * Second message hub, which fetches counts directly through a Retrofit call instead of the base
 * network helper. initView finds the rows, initListener finds the count badges and wires clicks,
 * and initData enqueues mineNews asynchronously. The callback reads three counts from the untyped
 * JSON content and shows each as a badge number or hides it. Taps open the notification screen, or
 * the reply or like list by action with a type extra, and hide the matching badge.
 */
package com.valvovio.pelvalia.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.my.R;
import com.valvovio.pelvalia.my.api.IMyApi;
import com.google.gson.internal.LinkedTreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 综合消息界面
 */

public class MineMessageActivity extends BaseActivity implements View.OnClickListener {


    RelativeLayout notificationItem;

    RelativeLayout replyItem;
    RelativeLayout likeItem;

    RelativeLayout attentionItem;

    RelativeLayout myEvaluateItem;
    TextView notificationSign;
    TextView replySign;
    TextView likeSign;
    TextView commentSign;


    @Override
    protected void initListener() {
        // The callback in initData writes to these badges, so they must be found before a response
        // arrives.
        notificationSign = findViewById(R.id.iv_notification_sign);
        replySign = findViewById(R.id.iv_reply_sign);
        likeSign = findViewById(R.id.iv_like_sign);
        commentSign = findViewById(R.id.iv_comment_sign);
        notificationItem.setOnClickListener(this);
        replyItem.setOnClickListener(this);
        likeItem.setOnClickListener(this);
        attentionItem.setOnClickListener(this);
        myEvaluateItem.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        IMyApi api = ApiFactory.create(IMyApi.class);
        // The call runs asynchronously; on Android, Retrofit delivers the callback on the main
        // thread, so views are updated directly.
        Call<HttpResult<Object>> call = api.mineNews(UserManager.getUserId(), UserManager.getSignature(), "1");
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                HttpResult<Object> result = response.body();
                // A missing body or a false flag leaves the badges as the layout defines them.
                if (result == null || !result.isFlag()) {
                    return;
                }
                // n1：通知数，n2：回复数，n3：赞数
                LinkedTreeMap mine = (LinkedTreeMap) result.getContent();
                Double n1 = (Double) mine.get("n1");
                Double n2 = (Double) mine.get("n2");
                Double n3 = (Double) mine.get("n3");
                // Example: n1 of 3.0 shows the badge with "3"; 0.0 hides it.
                if (n1 > 0) {
                    notificationSign.setVisibility(View.VISIBLE);
                    notificationSign.setText(String.valueOf(n1.intValue()));
                } else {
                    notificationSign.setVisibility(View.GONE);
                }
                if (n2 > 0) {
                    replySign.setVisibility(View.VISIBLE);
                    replySign.setText(String.valueOf(n2.intValue()));
                } else {
                    replySign.setVisibility(View.GONE);
                }
                if (n3 > 0) {
                    likeSign.setVisibility(View.VISIBLE);
                    likeSign.setText(String.valueOf(n3.intValue()));
                } else {
                    likeSign.setVisibility(View.GONE);
                }

            }

            // Failures are ignored, so the badges keep their layout state.
            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {

            }
        });

    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_message);
        notificationItem = findViewById(R.id.ly_notification);
        replyItem = findViewById(R.id.ly_reply);
        likeItem = findViewById(R.id.ly_like);
        attentionItem = findViewById(R.id.ly_attention);
        myEvaluateItem = findViewById(R.id.ly_myevaluate);
    }


    @Override
    public void onClick(View v) {
        if (v == notificationItem) {
            startActivity(new Intent(this, NotificationActivity.class));
            findViewById(R.id.iv_notification_sign).setVisibility(View.GONE);
        } else if (v == replyItem) {
            Intent intent = new Intent("android.intent.action.fylook_book_reply");
            // Replies and likes use the same action; the "type" extra, 1 or 2, selects the list.
            intent.putExtra("type", 1);
            startActivity(intent);
            findViewById(R.id.iv_reply_sign).setVisibility(View.GONE);
        } else if (v == likeItem) {
            Intent intent = new Intent("android.intent.action.fylook_book_reply");
            intent.putExtra("type", 2);
            startActivity(intent);
            findViewById(R.id.iv_like_sign).setVisibility(View.GONE);
        }
        else if (v == myEvaluateItem) {
            startActivity(new Intent("android.intent.action.fylook_evaluate"));
        }
    }
}
