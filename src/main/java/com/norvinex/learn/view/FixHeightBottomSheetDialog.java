/*
 * Shows a bottom sheet dialog whose window height and peek height are both fixed to two thirds of
 * the screen height minus the navigation bar height. onCreate computes that value into maxHeight,
 * and show then applies it as the sheet's peek height. The order holds because show calls
 * super.show first, which runs onCreate before the bottom sheet view is looked up.
 */
package com.norvinex.learn.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.norvinex.learn.R;
import com.norvinex.learn.alivideo.utils.ScreenUtils;

public class FixHeightBottomSheetDialog extends BottomSheetDialog {

    /**
     * Pixel height shared by onCreate, which writes it, and show, which reads it; it stays 0 until
     * onCreate has run.
     */
    private int maxHeight = 0;

    public FixHeightBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public FixHeightBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected FixHeightBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int naviHeight = ScreenUtils.getNavigationBarHeight(getContext());
        int height = ScreenUtils.getHeight(getContext());
        // Falls back to 1920 px when the screen height reads as 0, so the window height is not
        // derived from zero.
        if(height==0){
            height=1920;
        }
        Window window = getWindow();
        // Integer division happens before the multiply. Example: height 1920 and a 120 px
        // navigation bar give 1920 / 3 = 640, then 640 * 2 = 1280, then 1280 - 120 = 1160 px.
        maxHeight = height / 3 * 2 - naviHeight;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void show() {
        // super.show must come first so that onCreate has set maxHeight and the
        // design_bottom_sheet view exists before findViewById.
        super.show();
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(maxHeight);
    }
}
