// Stand-in for the Baidu ad SDK's (obfuscated) start-up call: does nothing.
package com.baidu.mobads;

import android.content.Context;

public class d_2 {
    public static void a(Context context) {
    }
}
