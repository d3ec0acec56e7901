/*
 * Stand-in for TapTap anti-addiction's answer to a payment check.
 */
package com.tapsdk.antiaddiction.entities.response;

public class CheckPayResult {
    public final boolean status;
    public final String title;
    public final String description;

    public CheckPayResult(boolean status, String title, String description) {
        this.status = status;
        this.title = title;
        this.description = description;
    }
}
