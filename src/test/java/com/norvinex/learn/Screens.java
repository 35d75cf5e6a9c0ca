package com.norvinex.learn;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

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

    /** The text of the latest toast: ToastShowUtils shows its own layout, with the text in common_title. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        TextView text = toast.getView().findViewById(R.id.common_title);
        return text == null ? collectText(toast.getView()) : text.getText().toString();
    }

    private static String collectText(View view) {
        return text(view).trim();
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
}
