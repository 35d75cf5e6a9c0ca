/*
 * Parses HTML with Html.fromHtml and saves each picture's base64 data URI as a PNG file in a
 * folder under dir. Each drawable is then loaded from its file, and the styled text is handed to
 * the ToHtml callback. Files are named by order of appearance, so the same html and name map each
 * picture to the same file on later calls.
 */
package com.norvinex.learn.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

/**
 * HTML text whose pictures are inline base64 data URIs (question titles, answers, analyses).
 */
public class TextToHtmlUtils {

    public interface ToHtml {
        void toFile(CharSequence charSequence);
    }

    /**
     * Each picture is written once to the files folder dir as name.png (name_1.png, ... for
     * further pictures) and shown from there; the styled text goes to toHtml.
     */
    @SuppressWarnings("deprecation")
    public static void getBitmap(ToHtml toHtml, String html, final Context context, String dir, String name) {
        final String folder = ConstantUtil.getFilePath(context, dir);
        new File(folder).mkdirs();
        // A trailing .png is dropped so the numbering goes before the extension: "q1.png" gives
        // q1.png, q1_1.png, q1_2.png.
        final String base = name.endsWith(".png") ? name.substring(0, name.length() - 4) : name;
        // A one-element array lets the anonymous getter advance the count across calls. fromHtml
        // asks for images in document order.
        final int[] index = {0};
        CharSequence text = Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                File file = new File(folder + base + (index[0] == 0 ? "" : "_" + index[0]) + ".png");
                index[0]++;
                // An existing file is reused without decoding the source again. A source that is
                // not a data URI loads only if a file with that name already exists.
                if (!file.exists() && source != null && source.startsWith("data:image/")) {
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            // Everything after the first comma is the base64 payload.
                            out.write(Base64.decode(source.substring(source.indexOf(',') + 1), Base64.DEFAULT));
                        } finally {
                            out.close();
                        }
                    } catch (Exception e) {
                        file.delete();
                        return null;
                    }
                }
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                // A file that can't be decoded gives a null drawable for that picture.
                if (bitmap == null) {
                    return null;
                }
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                // Bounds are set to the intrinsic size because a drawable's default bounds are
                // empty, which would draw it at zero size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        }, null);
        // The callback runs synchronously on the calling thread, after every picture has been
        // written or skipped.
        toHtml.toFile(text);
    }
}
