/*
 * Builds a horizontally scrolling row of radio buttons, one per CategoryBean name, and restyles
 * the row whenever the checked button changes. initView or notifyDataSetChanged fills the
 * RadioGroup from a list and keeps rb_items in the same order. A single checked-change listener
 * resets every background and sets the checked button's text and background colours. It then
 * reports the checked index to the OnItemCheckedListener, scrolls that button toward the
 * horizontal centre of the screen and marks its index in mVisitStatus. setCheckedPosition works
 * only after the buttons exist, because it indexes rb_items.
 */
package com.norvinex.learn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norvinex.learn.R;
import com.norvinex.learn.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平滚动菜单
 */

public class HorizontalScrollChildMenu extends LinearLayout {
    private RadioGroup rg_items;
    /**
     * Buttons in the same order as the list items, so an index here is that item's position. The
     * listener and setMenuItemsNullBackground both rely on this order matching the group's
     * children.
     */
    private List<RadioButton> rb_items = new ArrayList<>();
    private HorizontalScrollView hsv_menu;
    private Context mContext;
    private List<CategoryBean> mItems;
    /**
     * One flag per item, set to true once that item has been checked; initView replaces the array,
     * which clears every flag.
     */
    private boolean[] mVisitStatus;
    private OnItemCheckedListener onItemCheckedListener;
    /**
     * Raw pixel padding values, because setPadding takes pixels. They are applied to each button
     * when it is created and again to the checked one.
     */
    private int mPaddingLeft = 30;
    private int mPaddingTop = 10;
    private int mPaddingRight = 30;
    private int mPaddingBottom = 10;

    public HorizontalScrollChildMenu(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with attachToRoot true, so the returned view is this layout, and the lookups
        // below search the inflated children.
        View layout = inflater.inflate(R.layout.horizontal_scroll_child_menu, this, true);
        rg_items = (RadioGroup) layout.findViewById(R.id.rg_items);
        hsv_menu = (HorizontalScrollView) layout.findViewById(R.id.hsv_menu);

    }

    public void setOnItemCheckedListener(OnItemCheckedListener onItemCheckedListener) {
        this.onItemCheckedListener = onItemCheckedListener;
    }

    public HorizontalScrollChildMenu(Context context) {
        this(context, null);
    }

    public HorizontalScrollChildMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initView(List<CategoryBean> items) {
        mItems = items;
        // A null list throws here, before the null check in initMenuItems is reached; an empty
        // list gives a zero-length array and no buttons.
        mVisitStatus = new boolean[mItems.size()];
        initMenuItems(mItems);
    }

    public void notifyDataSetChanged(List<CategoryBean> items) {
        // Both the group and the parallel list are cleared before the rebuild, so index i in
        // rb_items keeps matching child i of the group.
        rg_items.removeAllViews();
        rb_items.clear();
        initView(items);
    }

    private void initMenuItems(List<CategoryBean> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        // The listener is attached only when there is at least one item.
        rg_items.setOnCheckedChangeListener(mItemListener);
        for (CategoryBean item : items) {
            // Inflated without a parent; its layout comes from the RadioGroup.LayoutParams passed
            // to addView below, with 20 px side margins.
            RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.horizontal_scroll_child_menu_item, null);
            radioButton.setTextColor(getResources().getColor(R.color.color_999999));
            radioButton.setText(item.getName());
            radioButton.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 0, 20, 0);
            rg_items.addView(radioButton, params);
            rb_items.add(radioButton);
        }
    }

    public void setCheckedPosition(int pos) {
        // Checking a button fires mItemListener, which does all of the styling, scrolling and
        // callback work. pos must lie between 0 and size - 1, or get throws.
        rb_items.get(pos).setChecked(true);
    }

    /**
     * 将菜单项居中显示
     *
     * @param rb
     */
    private void moveItemToCenter(RadioButton rb) {
        int[] center = new int[2];
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        rb.getLocationInWindow(center);
        int w = rb.getWidth();
        // Scroll distance is the button's centre x in the window minus half the screen width.
        // Example: screen 1080 px, button left edge at 900, width 200 gives 900 + 100 - 540 = 460
        // px to the right; a negative result scrolls left.
        hsv_menu.smoothScrollBy(center[0] + w / 2 - width / 2, 0);
    }

    /**
     * 私有方法，设置菜单选项空背景
     */
    private void setMenuItemsNullBackground() {
        if (rg_items == null) {
            return;
        }
        // Counts the group's children but reads the buttons from rb_items by the same index, so
        // both must hold the same number of entries.
        for (int i = 0; i < rg_items.getChildCount(); i++) {
            View v = rg_items.getChildAt(i);
            RadioButton rb = rb_items.get(i);
            rb.setBackgroundResource(R.drawable.course_category_child_normal);
        }
    }

    /**
     * 菜单项选中事件
     */
    private RadioGroup.OnCheckedChangeListener mItemListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton rb = (RadioButton) group.findViewById(checkedId);
            setMenuItemsNullBackground();
            // Other buttons get all their styling from the normal background reset above and the
            // colour loop below.
            rb.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
            // Stays 0 if the checked button is not found in rb_items.
            int currentPosition = 0;
            for (int i = 0; i < rb_items.size(); i++) {
                if (rb_items.get(i) == rb) {
                    currentPosition = i;
                    // The checked button gets white text and the selected background; every other
                    // button keeps the normal background set by setMenuItemsNullBackground.
                    rb_items.get(i).setTextColor(getResources().getColor(R.color.white));
                    rb_items.get(i).setBackgroundResource(R.drawable.course_category_child_selected);
                    if (onItemCheckedListener != null) {
                        // Called from inside the loop with the checked index, before the scroll
                        // and before the visit flag is set.
                        onItemCheckedListener.onOtemCheckedListener(i);
                    }
                } else {
                    rb_items.get(i).setTextColor(getResources().getColor(R.color.color_24CF74));
                }
            }
            moveItemToCenter(rb);
            mVisitStatus[currentPosition] = true;

        }
    };

    public interface OnItemCheckedListener {
        void onOtemCheckedListener(int index);
    }

}
