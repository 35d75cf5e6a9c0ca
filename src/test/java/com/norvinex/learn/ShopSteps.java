package com.norvinex.learn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvinex.learn.activity.MainActivity;
import com.norvinex.learn.utils.ConstantUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The steps GoodsTest and OrdersTest take through the shop's screens: start them as Android
 * would, tap what a user taps, wait for the backend stand-in, and close what was started.
 */
class ShopSteps {

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** MainActivity from the launcher intent. */
    MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (MainActivity) open(launcher);
    }

    /** Starts the activity an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            Events.idleUntil(0);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that from has just started, which must be of that class. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent() == null ? intent.toString() : intent.getComponent().getClassName());
        return (T) open(intent);
    }

    /** Pauses, stops and destroys every screen started here, last first. */
    void close() {
        Events.idleUntil(100);
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).close();
        }
        started.clear();
    }

    /** Idles until the condition holds, at most 15 s. */
    static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("still not: " + what);
            }
            Events.idleUntil(50);
        }
    }

    /** Taps the nearest tappable view around the shown text under root, then lets it settle. */
    static void tap(View root, String text) {
        View view = shown(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        while (!view.hasOnClickListeners() && !(view instanceof CompoundButton)) {
            assertNotNull("nothing tappable around \"" + text + "\"", view.getParent());
            view = (View) view.getParent();
        }
        view.performClick();
        Events.idleUntil(100);
    }

    /** Clicks a view and lets ButterKnife's click debounce settle. */
    static void click(Activity activity, int id) {
        press(activity.findViewById(id));
    }

    /** Clicks a view a user can see, then lets the click settle. */
    static void press(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        Events.idleUntil(100);
    }

    /** The first shown TextView under root whose text contains text, or null. */
    static TextView shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shown(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The rows of a list as its adapter binds them, one text per row, the pull-to-refresh header
     * and the load-more footer of an LRecyclerView included.
     */
    @SuppressWarnings("unchecked")
    static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // onCreateViewHolder: the header and footer rows hand back their one shown view
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            rows.add(Screens.text(holder.itemView));
        }
        return rows;
    }

    /** The text of the last toast shown (the app's toasts have their own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(R.id.common_title);
        return text.getText().toString();
    }

    /** The row of a list shown on screen with that text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows \"" + text + "\": " + Screens.text(list));
    }

    /**
     * The intent WeChat sends back to the app's entry activity with its reply: the reply's fields
     * and the message envelope the WeChat SDK checks (token, sender, checksum).
     */
    static Intent weChatReply(Class<? extends Activity> entry, BaseResp reply) {
        Bundle fields = new Bundle();
        reply.toBundle(fields);
        String content = "weixin://sendresp?appid=" + ConstantUtil.WECHAT_APP_ID;
        int sdkVersion = 638058496;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), entry);
        intent.putExtras(fields);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        return intent;
    }

    /** The seed item of the stand-in whose field has that value. */
    static JsonObject seedItem(String name, String field, String value) {
        for (JsonElement item : Screens.seed(name)) {
            JsonElement found = item.getAsJsonObject().get(field);
            if (found != null && found.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + name + " with " + field + " " + value);
    }
}
