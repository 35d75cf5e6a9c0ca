/*
 * Builds its whole UI in code: a header with 确定, one tab per level and a ListView of the current
 * level's options. Everything is driven by selected, which holds the chosen region object for each
 * level. Choosing an option stores it, clears deeper choices and moves to the next level, while
 * tapping a tab reopens that level. sure checks that every level is chosen, then passes names and
 * codes to onSure, which subclasses may override.
 */
package com.norvinex.learn.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvinex.learn.utils.ToastShowUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Region picker (province, city, area) over assets/region.json, a list of
 * {"code", "name", "children"}. Tabs show the choices so far (tap one to choose again), the list
 * the options of the current level; "确定" reports a full choice.
 */
public class AddressPickerView extends LinearLayout {

    private static final int GREEN = Color.parseColor("#24CF74");

    private final int levels;
    /**
     * selected[i] is the region chosen at level i, or null. Once one entry is null, every deeper
     * entry is null too, because choose clears them and show refuses a level whose parent is
     * unchosen.
     */
    private final JSONObject[] selected;
    private final TextView[] tabs;
    /**
     * items and names run in parallel. names feeds the adapter, and items holds the matching JSON
     * object for a clicked position.
     */
    private final List<JSONObject> items = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private JSONArray regions = new JSONArray();
    /**
     * Index of the level whose options the list currently shows.
     */
    private int level;
    private OnAddressPickerSureListener onAddressPickerSureListener;

    public AddressPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 3);
    }

    /**
     * Protected so subclasses can set the depth. levels sizes selected and tabs and limits how far
     * choose advances.
     */
    protected AddressPickerView(Context context, AttributeSet attrs, int levels) {
        super(context, attrs);
        this.levels = levels;
        selected = new JSONObject[levels];
        tabs = new TextView[levels];
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(15);

        LinearLayout header = new LinearLayout(context);
        header.setPadding(pad, pad, pad, pad);
        header.addView(text("选择所在地区", Color.parseColor("#333333")), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView sure = text("确定", GREEN);
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sure();
            }
        });
        header.addView(sure);
        addView(header);

        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setPadding(pad, 0, pad, 0);
        for (int i = 0; i < levels; i++) {
            final int index = i;
            tabs[i] = text("", Color.parseColor("#333333"));
            tabs[i].setPadding(0, 0, pad, pad);
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(index);
                }
            });
            tabRow.addView(tabs[i]);
        }
        addView(tabRow);

        ListView listView = new ListView(context);
        ViewCompat.setNestedScrollingEnabled(listView, true);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(300)));

        // Reads the whole asset into memory before parsing. On any error regions stays an empty
        // array and the first list is empty.
        try {
            InputStream in = context.getAssets().open("region.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            regions = new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        show(0);
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        onAddressPickerSureListener = listener;
    }

    private void show(int index) {
        // A tab can't open a level whose parent is still unchosen, so such taps are ignored.
        if (index > 0 && selected[index - 1] == null) {
            return;
        }
        level = index;
        // Level 0 lists the top of the file, and deeper levels list the parent choice's children.
        // A missing children array gives an empty list.
        JSONArray options = index == 0 ? regions : selected[index - 1].optJSONArray("children");
        items.clear();
        names.clear();
        for (int i = 0; options != null && i < options.length(); i++) {
            items.add(options.optJSONObject(i));
            names.add(options.optJSONObject(i).optString("name"));
        }
        adapter.notifyDataSetChanged();
        for (int i = 0; i < levels; i++) {
            boolean chosen = selected[i] != null;
            // Tabs up to the current level, plus any already chosen, stay visible. The current tab
            // is green, and unchosen ones read 请选择.
            tabs[i].setVisibility(i <= index || chosen ? VISIBLE : GONE);
            tabs[i].setText(chosen ? selected[i].optString("name") : "请选择");
            tabs[i].setTextColor(i == index ? GREEN : Color.parseColor("#333333"));
        }
    }

    private void choose(int position) {
        // Setting a level invalidates every deeper choice; changing the province clears both city
        // and area.
        selected[level] = items.get(position);
        for (int i = level + 1; i < levels; i++) {
            selected[i] = null;
        }
        // At the last level the list stays in place, so the user can change the final choice or
        // press 确定.
        show(level < levels - 1 ? level + 1 : level);
    }

    private void sure() {
        String[] regionNames = new String[levels];
        String[] codes = new String[levels];
        StringBuilder address = new StringBuilder();
        for (int i = 0; i < levels; i++) {
            // Any unchosen level stops here with a toast, and nothing is reported.
            if (selected[i] == null) {
                ToastShowUtils.showToastMessage(getContext(), "请选择完整的地区");
                return;
            }
            regionNames[i] = selected[i].optString("name");
            codes[i] = selected[i].optString("code");
            // A space goes before every name except the first.
            address.append(i == 0 ? "" : " ").append(regionNames[i]);
        }
        onSure(address.toString(), regionNames, codes);
    }

    /**
     * address is the names joined by single spaces, e.g. "湖北省 武汉市 洪山区".
     */
    protected void onSure(String address, String[] regionNames, String[] codes) {
        // Indexes three names, matching the default of three levels; the two-level subclass
        // overrides this method.
        if (onAddressPickerSureListener != null) {
            onAddressPickerSureListener.onSureClick(address, regionNames[0], regionNames[1], regionNames[2]);
        }
    }

    private TextView text(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    private int dp(int dp) {
        // Truncates toward zero: 15dp at density 2.75 gives 41px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String province, String city, String area);
    }
}
