/*
 * Shows toast messages. One overload passes a color and text to the ToastUtils library; the other
 * three share one custom Toast built lazily from layout_common_toast. Those three write the
 * message into that layout's common_title TextView on each call. Since the toast and text view are
 * static and reused, a new call changes the text and duration of the same toast object instead of
 * making another.
 */
package com.norvinex.learn.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyv.thirdpart.blankj.utilcode.util.ToastUtils;
import com.norvinex.learn.R;

public class ToastShowUtils {

    /**
     * Created once, from the application context, by whichever show method runs first; every later
     * call reuses it.
     */
    private static Toast toast;
    /**
     * Assigned in the same block as toast, so it is non-null whenever toast is.
     */
    private static TextView textView;

    public static void showToastMessage(int color, String msg) {
        // The color goes through a static setter before the message is shown, so it is in place
        // when showShort runs.
        ToastUtils.setMsgColor(color);
        ToastUtils.showShort(msg);
    }

    public static void showToastMessage(Context context,String msg){
        if(toast == null){
            // Only the application context is kept, so the static toast holds no reference to the
            // caller's context.
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_common_toast, null);
            textView = (TextView)view.findViewById(R.id.common_title);
            toast = new Toast(context.getApplicationContext());
            toast.setView(view);
        }
        // The toast is shared, so the duration is set on every call
        toast.setDuration(Toast.LENGTH_SHORT);
        textView.setText(msg);
        toast.show();

    }



    public static void showLongToastMessage(Context context, String msg) {
        if(toast == null){
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_common_toast, null);
            textView = (TextView)view.findViewById(R.id.common_title);
            toast = new Toast(context.getApplicationContext());
            toast.setView(view);
        }
        // This replaces any short duration an earlier call left on the shared toast.
        toast.setDuration(Toast.LENGTH_LONG);
        textView.setText(msg);
        toast.show();
    }

//show network  disconnect

    public static void showNetWorkMessage(Context context) {
        if(toast == null){
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_common_toast, null);
            textView = (TextView)view.findViewById(R.id.common_title);
            toast = new Toast(context.getApplicationContext());
            toast.setView(view);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        // The context is used only if no earlier call built the toast.
        textView.setText("无网络连接，请查看网络");
        toast.show();
    }

}
