package com.bratelio.plane.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

/**
 * 分享：发给 pkg/cls 指定的应用，二者为空时弹出选择器
 * */
public class ShareMgt {
    public static void shareText(Activity activity, String text, String title, String subject, String pkg, String cls) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        send(activity, intent, title, pkg, cls);
    }

    // 图片先放入媒体库，以便其他应用读取
    public static void shareImg(Activity activity, String path, String title, String text, String pkg, String cls)
            throws FileNotFoundException {
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), path, title, text);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send(activity, intent, title, pkg, cls);
    }

    private static void send(Activity activity, Intent intent, String title, String pkg, String cls) {
        if (pkg.isEmpty() || cls.isEmpty()) {
            activity.startActivity(Intent.createChooser(intent, title));
        } else {
            intent.setComponent(new ComponentName(pkg, cls));
            activity.startActivity(intent);
        }
    }
}
