// Stand-in for the Alipay SDK: no Alipay app here, so every payment answers resultStatus "6001" (cancelled, unpaid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Only resultStatus is set; Alipay also returns result and memo, which are null here.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        return result;
    }

    /** For tests only: the status later payments answer ("9000" = paid). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }
}
