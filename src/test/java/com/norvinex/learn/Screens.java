package com.norvinex.learn;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvinex.learn.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;


/**
 * What a screen shows, and the backend stand-in's seed data to compare it with.
 */
public class Screens {

    /** The texts of the shown TextViews under root, in layout order, one a line. */
    public static String text(View root) {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** One seed file of the stand-in, stubs/server/data/NAME.json. */
    public static JsonArray seed(String name) {
        try {
            String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/" + name + ".json")), StandardCharsets.UTF_8);
            return new JsonParser().parse(json).getAsJsonArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The values of one field of the seed items whose field flag (a "_" key) is true, or of all. */
    public static List<String> seedValues(String name, String field, String flag) {
        List<String> values = new ArrayList<>();
        for (JsonElement item : seed(name)) {
            JsonElement mark = flag == null ? null : item.getAsJsonObject().get(flag);
            if (flag == null || (mark != null && mark.getAsBoolean())) {
                values.add(item.getAsJsonObject().get(field).getAsString());
            }
        }
        return values;
    }

    /** MainActivity started from the launcher intent, as Android starts the app. */
    public static ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class, Steps.launcher()).setup();
    }

    /** Starts the screen that from has just started, with the Intent it built. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, Steps.nextIntent(from, screen)).setup();
    }

    /** The text of the latest toast, "" when none (the app's toasts carry their text in a custom view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView()).trim();
    }

    /** The shown child of a list whose texts contain that text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && text(child).contains(text)) {
                return child;
            }
        }
        throw new AssertionError("no row " + text + " in\n" + text(list));
    }

    /** The text of the TextView with that id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with that id on a screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Whether the view with that id is on the screen and shown. */
    public static boolean shown(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * The rows of a list as its adapter binds them, one text per row, the pull-to-refresh header
     * and the load-more footer of an LRecyclerView included.
     */
    @SuppressWarnings("unchecked")
    public static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // onCreateViewHolder: the header and footer rows hand back their one shown view
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            rows.add(text(holder.itemView));
        }
        return rows;
    }

    /** Counts the rows that the list's adapter announces as inserted from now on. */
    public static AtomicInteger insertions(RecyclerView list) {
        AtomicInteger inserted = new AtomicInteger();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.addAndGet(count);
            }
        });
        return inserted;
    }

    /** The first item of a seed file whose field has that value (a JSON value or its text). */
    public static JsonObject seedItem(String name, String field, Object value) {
        String wanted = value instanceof JsonElement ? ((JsonElement) value).getAsString() : value.toString();
        for (JsonElement item : seed(name)) {
            JsonElement found = item.getAsJsonObject().get(field);
            if (found != null && found.getAsString().equals(wanted)) {
                return item.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + name + " with " + field + " " + wanted);
    }
}
