// Stand-in for the Baidu ad banner view: loads no ad, so it stays an empty view.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placeId) {
        super(context);
    }
}
