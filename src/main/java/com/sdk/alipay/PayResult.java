/*
 * The outcome of one Alipay payment, read from the map that PayTask.payV2 returns.
 */
package com.sdk.alipay;

import java.util.Map;

/**
 * Keeps the three string values of one result, fixed at construction; a key absent from rawResult
 * leaves its field null.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // One-line summary, with memo placed between status and result.
        return "resultStatus: " + resultStatus + ", memo: " + memo + ", result: " + result;
    }
}
