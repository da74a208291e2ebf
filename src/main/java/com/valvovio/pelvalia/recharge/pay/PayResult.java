/*
 * Wraps the pay result map and reads its resultStatus entry; call parse before getResultStatus,
 * which stays null until then or when the map is null.
 */
package com.valvovio.pelvalia.recharge.pay;

import java.util.Map;

/** The result map of PayTask.payV2. */
public class PayResult {
    private final Map<String, String> rawResult;
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        if (rawResult != null) resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
