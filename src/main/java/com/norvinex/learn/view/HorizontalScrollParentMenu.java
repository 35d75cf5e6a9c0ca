/*
 * Builds a horizontally scrolling row of radio buttons from CategoryBean names, where the checked
 * button is shown in larger green text and the others in smaller grey text. initView or
 * notifyDataSetChanged rebuilds the buttons in list order, into both the RadioGroup and rb_items.
 * The checked-change listener restyles every button and passes the checked index to an
 * OnItemCheckedListener. It then scrolls the checked button toward the centre of the screen width
 * and sets that index's flag in mVisitStatus. setCheckedPosition needs the buttons to exist first.
 */
package com.norvinex.learn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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

public class HorizontalScrollParentMenu extends LinearLayout {
    private RadioGroup rg_items;
    /**
     * Same order as the group's children and the item list, so a position here is the index that
     * is reported to the listener.
     */
    private List<RadioButton> rb_items = new ArrayList<>();
    private HorizontalScrollView hsv_menu;
    private Context mContext;
    private List<CategoryBean> mItems;
    /**
     * Visit flags, one per item, set when an item is checked; initView allocates a new array,
     * which clears them all.
     */
    private boolean[] mVisitStatus;
    private OnItemCheckedListener onItemCheckedListener;
    private int mPaddingLeft = 25;
    private int mPaddingTop = 25;
    private int mPaddingRight = 25;
    private int mPaddingBottom = 25;

    public HorizontalScrollParentMenu(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the lookups below find the inflated RadioGroup and
        // HorizontalScrollView inside this layout.
        View layout = inflater.inflate(R.layout.horizontal_scroll_parent_menu, this, true);
        rg_items = (RadioGroup) layout.findViewById(R.id.rg_items);
        hsv_menu = (HorizontalScrollView) layout.findViewById(R.id.hsv_menu);

    }

    public void setOnItemCheckedListener(OnItemCheckedListener onItemCheckedListener) {
        this.onItemCheckedListener = onItemCheckedListener;
    }

    public HorizontalScrollParentMenu(Context context) {
        this(context, null);
    }

    public HorizontalScrollParentMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initView(List<CategoryBean> items) {
        mItems = items;
        // A null list throws here, before the null check in initMenuItems is reached.
        mVisitStatus = new boolean[mItems.size()];
        initMenuItems(mItems);
    }

    public void notifyDataSetChanged(List<CategoryBean> items) {
        // Removing the old buttons from both the group and rb_items keeps their indices aligned
        // after the rebuild.
        rg_items.removeAllViews();
        rb_items.clear();
        initView(items);
    }

    private void initMenuItems(List<CategoryBean> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        // The listener is attached only when the list has items.
        rg_items.setOnCheckedChangeListener(mItemListener);
        for (CategoryBean item : items) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.horizontal_scroll_menu_item, null);
            radioButton.setTextColor(getResources().getColor(R.color.color_999999));
            radioButton.setText(item.getName());
            radioButton.setPadding(0, 0, 0, 0);
            // Buttons fill the row height and use 30 px side margins, with padding forced to 0
            // just above.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.setMargins(30, 0, 30, 0);
            rg_items.addView(radioButton, params);
            rb_items.add(radioButton);
        }
    }

    public void setCheckedPosition(int pos) {
        // Triggers mItemListener through the RadioGroup; pos outside 0 to size - 1 throws.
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
        // Example: a 1080 px screen and a button at x 100 with width 120 gives 100 + 60 - 540 =
        // -380, which scrolls 380 px to the left.
        hsv_menu.smoothScrollBy(center[0] + w / 2 - width / 2, 0);
    }

    private void setMenuItemsNullBackground() {
        if (rg_items == null) {
            return;
        }
        for (int i = 0; i < rg_items.getChildCount(); i++) {
        }
    }

    /**
     * 菜单项选中事件
     */
    private RadioGroup.OnCheckedChangeListener mItemListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton rb = (RadioButton) group.findViewById(checkedId);
            rb.setPadding(0, 0, 0, 0);
            // Stays 0 if the checked button is not in rb_items.
            int currentPosition = 0;
            for (int i = 0; i < rb_items.size(); i++) {
                if (rb_items.get(i) == rb) {
                    currentPosition = i;
                    rb_items.get(i).setTextColor(getResources().getColor(R.color.color_24CF74));
                    // The checked button gets 16 sp green text and every other button gets 14 sp
                    // grey text, so button widths can change on each check.
                    rb_items.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    if (onItemCheckedListener != null) {
                        // Reports the index before the scroll and before the visit flag is set.
                        onItemCheckedListener.onOtemCheckedListener(i);
                    }
                } else {
                    rb_items.get(i).setTextColor(getResources().getColor(R.color.color_999999));
                    rb_items.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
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
