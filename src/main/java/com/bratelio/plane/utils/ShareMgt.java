/*
 * Builds ACTION_SEND intents for plain text or for an image file and passes both to one
 * dispatcher, send. For an image, the file is first copied into a new MediaStore image entry, and
 * that entry's content Uri goes in EXTRA_STREAM with a read grant instead of the file path.
 */
package com.bratelio.plane.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

    // 图片先复制到媒体库，以便其他应用读取
    public static void shareImg(Activity activity, String path, String title, String text, String pkg, String cls)
            throws IOException {
        File file = new File(path);
        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        // insert creates an empty image entry named after the file; its bytes are streamed in
        // below.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1; both streams close when the block ends,
            // and an IOException reaches the caller before any intent is sent.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Lets the receiving app open the content Uri it is given.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send(activity, intent, title, pkg, cls);
    }

    private static void send(Activity activity, Intent intent, String title, String pkg, String cls) {
        // pkg and cls must be non-null since isEmpty is called on both; if either is empty, a
        // chooser titled by title is shown instead of a named component.
        if (pkg.isEmpty() || cls.isEmpty()) {
            activity.startActivity(Intent.createChooser(intent, title));
        } else {
            intent.setComponent(new ComponentName(pkg, cls));
            activity.startActivity(intent);
        }
    }
}
