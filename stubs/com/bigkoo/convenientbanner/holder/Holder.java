// Stand-in for the ConvenientBanner library's page holder; the same holder as b.b under its full names.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.b.b;

public interface Holder<T> extends b<T> {
    View createView(Context context);
    void UpdateUI(Context context, int position, T data);

    default View a(Context context) {
        return createView(context);
    }

    default void a(Context context, int position, T data) {
        UpdateUI(context, position, data);
    }
}
