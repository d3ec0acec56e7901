/*
 * Stand-in for TapTap anti-addiction's one-shot answer callback.
 */
package com.tapsdk.antiaddictionui;

public interface Callback<T> {
    void onSuccess(T result);

    void onError(Throwable throwable);
}
