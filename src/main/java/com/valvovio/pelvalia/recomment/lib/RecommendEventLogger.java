/*
 * Maps a recommendation type id to a named Umeng analytics event and records it through
 * MobclickAgent with the given context.
 */
package com.valvovio.pelvalia.recomment.lib;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class RecommendEventLogger {
    public static void logEvent(Context context, int typeid){
        // Only ids 101 to 107 are mapped; any other id matches no case and records nothing.
        switch (typeid) {
            case 101:
                MobclickAgent.onEvent(context,"um_event_recomment_editor");
                break;
            case 106:
                MobclickAgent.onEvent(context, "um_event_recommend_baijin");
                break;
            case 105:
                MobclickAgent.onEvent(context, "um_event_recommend_free");
                break;
            case 104:
                MobclickAgent.onEvent(context, "um_event_recommend_man");
                break;
            case 103:
                MobclickAgent.onEvent(context, "um_event_recommend__female");
                break;
            case 102:
                MobclickAgent.onEvent(context, "um_event_recommend_person");
                break;
            case 107:
                MobclickAgent.onEvent(context, "um_event_recommend_new");
                break;
        }
    }
}
