/*
 * Stand-in for TapTap sign-in's error, handed to the login callback.
 */
package com.taptap.sdk;

public class AccountGlobalError extends Exception {
    public AccountGlobalError(String message) {
        super(message);
    }
}
