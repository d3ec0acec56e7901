/*
 * Builds and immediately shows a titled alert with a single positive button, returning the shown
 * dialog; the listener runs when that button is pressed.
 */
package com.bratelio.plane.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框
 * */
public class DialogMgt {
    // 带一个确认按钮的对话框
    public static AlertDialog Confirm(Context context, String title, String message, String okText,
                                      DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, listener)
                .show();
    }
}
