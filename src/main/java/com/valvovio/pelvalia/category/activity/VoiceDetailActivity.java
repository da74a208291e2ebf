package com.valvovio.pelvalia.category.activity;

import android.content.Context;
import android.content.Intent;

import com.valvovio.pelvalia.comment.activity.BaseActivity;

/** Voice book detail (action fylook_voice_datail, extra "bookid"); its player is not in the tree. */
public class VoiceDetailActivity extends BaseActivity {

    public static void start(Context context, String bookId) {
        context.startActivity(new Intent(context, VoiceDetailActivity.class).putExtra("bookid", bookId));
    }
}
