/*
 * Working replacement for the Polyv SDK's bundled com.easefun.polyv.thirdpart.blankj.utilcode.util
 * ToastUtils (AndroidUtilCode): a short toast on the main thread, in the running application's
 * context, with an optional message colour.
 */
package com.easefun.polyv.thirdpart.blankj.utilcode.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {
    private static final int COLOR_DEFAULT = 0xFEFFFFFF;
    private static int msgColor = COLOR_DEFAULT;

    private ToastUtils() {
    }

    /** A colour value (not a resource id) for the message text. */
    public static void setMsgColor(int color) {
        msgColor = color;
    }

    public static void showShort(final CharSequence text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context app = currentApplication();
                if (app == null) {
                    return;
                }
                Toast toast = Toast.makeText(app, text == null ? "null" : text, Toast.LENGTH_SHORT);
                TextView message = toast.getView() == null ? null
                        : (TextView) toast.getView().findViewById(android.R.id.message);
                if (message != null && msgColor != COLOR_DEFAULT) {
                    message.setTextColor(msgColor);
                }
                toast.show();
            }
        });
    }

    /** The library finds the running application through the framework's ActivityThread. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
