/*
 * Tracks reading time in the "pelvalia" preferences and claims a one-hour reading task from the
 * server. recordReadTime stores the start of a span and checks the running total, and
 * accumulateReadTime adds the time since that start. For example, a start at 10:00 and an
 * accumulate at 10:40 add 2,400,000 ms. Once the total reaches 3,600,000 ms, the next
 * recordReadTime sends the reward request and resets the total to 0.
 */
package com.valvovio.pelvalia.reading.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.comment.http.RetrofitCreate;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.reading.view.api.ReadApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReadTimeTracker {

    /**
     * 累计阅读时常
     */
    public static void accumulateReadTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences("pelvalia", Context.MODE_PRIVATE);

        long lastUpdateTime = settings.getLong("key_last_update_time", 0);
        long readSumTime = settings.getLong("key_read_sum_time", 0);

        // Milliseconds since the start time that recordReadTime last stored.
        long currentReadTime = System.currentTimeMillis() - lastUpdateTime;
        readSumTime += currentReadTime;

        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("key_read_sum_time", readSumTime);
        editor.commit();
    }

    /**
     * 记录阅读时常
     */
    public static void recordReadTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences("pelvalia", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        String userId = settings.getString("key_user_id", "0");
        long readSumTime = settings.getLong("key_read_sum_time", 0);
        // The total belongs to the stored user: a different login restarts it at 0, so time is not
        // credited to another account. Until a user id is saved, the stored id reads as "0".
        if (!UserManager.getUserId().equals(userId)) {
            readSumTime = 0;
            editor.putLong("key_read_sum_time", 0);
            editor.commit();
        }
        editor.putLong("key_last_update_time", System.currentTimeMillis());
        editor.commit();

        editor.putString("key_user_id", UserManager.getUserId());
        editor.commit();
        // Checks the total as it was before this call. The reset happens right after the request
        // is queued, without waiting for the reply, so the hour is consumed even if the request
        // fails.
        if (readSumTime >= DateUtils.HOUR_IN_MILLIS) {
            sendBookwormReward(context);
            editor.putLong("key_read_sum_time", 0);
            editor.commit();
        }
    }

    /**
     * 上报阅读满1小时的任务
     */
    private static void sendBookwormReward(final Context ctx) {
        // The base URL is taken from the pelvalia.task.url system property when it is set. Only a
        // reply whose flag is true shows the toast, and failures are ignored.
        RetrofitCreate retrofitCreate = new RetrofitCreate(System.getProperty("pelvalia.task.url", "https://m.novel-site.example/Other/"));
        ReadApi api = retrofitCreate.getApi(ReadApi.class);
        Call<HttpResult<Object>> call = api.getReadTask(UserManager.getUserId(), UserManager.getSignature(), "1");
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                HttpResult<Object> result = response.body();
                if (result != null && result.isFlag()) {
                    Toast.makeText(ctx, "恭喜你已完成\"我是书虫\"任务", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {

            }
        });
    }

}
