package com.norvinex.learn.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Moves a tab underline: the screen width is split into tabCount tabs, the line spans one tab
 * less margin on each side and slides to the chosen tab.
 */
public class ImageViewAnimationHelper {

    private final ImageView line;
    private final float tabWidth;
    private final int margin;

    public ImageViewAnimationHelper(Activity activity, ImageView line, float tabCount, int margin) {
        this.line = line;
        this.margin = margin;
        tabWidth = activity.getResources().getDisplayMetrics().widthPixels / tabCount;
        ViewGroup.LayoutParams params = line.getLayoutParams();
        if (params != null) {
            params.width = (int) tabWidth - 2 * margin;
            line.setLayoutParams(params);
        }
        line.setTranslationX(margin);
    }

    public void startAnimation(int index) {
        line.animate().translationX(index * tabWidth + margin).setDuration(200).start();
    }
}
