package com.norvinex.learn;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norvinex.learn.activity.MainActivity;
import com.norvinex.learn.utils.ConstantUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The steps a test takes through the app's screens: start them as Android would, tap what a user
 * taps, wait for the backend stand-in, and close what was started (call close() in @After).
 */
class Steps {

    private final List<ActivityController<?>> started = new ArrayList<>();

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The intent Android starts the app with. */
    static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** MainActivity from the launcher intent. */
    MainActivity launch() {
        return (MainActivity) open(launcher());
    }

    /** Starts the activity an intent names, as Android would, and lets it settle. */
    @SuppressWarnings("unchecked")
    Activity open(Intent intent) {
        try {
            Activity activity = start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
            Events.idleUntil(0);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts a screen with the intent that names it, as Android would. */
    <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertNotNull("no intent for " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts a screen and waits until the stand-in's answer it asked for has reached it. */
    <T extends Activity> T start(Class<T> screen, Intent intent, Class<?> answer) {
        Events events = new Events();
        T activity = start(screen, intent);
        events.await(answer);
        events.close();
        Events.idleUntil(200);
        return activity;
    }

    /** The screen that from has just started, which must be of that class. */
    <T extends Activity> T next(Activity from, Class<T> screen) {
        T activity = start(screen, nextIntent(from, screen));
        Events.idleUntil(0);
        return activity;
    }

    /** The screen that from has just started, once the stand-in's answer it asked for has come. */
    <T extends Activity> T next(Activity from, Class<T> screen, Class<?> answer) {
        return start(screen, nextIntent(from, screen), answer);
    }

    /** The intent from has just started, which must name that screen. */
    static Intent nextIntent(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent() == null ? intent.toString() : intent.getComponent().getClassName());
        return intent;
    }

    /** The controller of a screen started here. */
    ActivityController<?> controller(Activity screen) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == screen) {
                return controller;
            }
        }
        throw new AssertionError("not started here: " + screen);
    }

    /** Pauses, stops and destroys one screen started here. */
    void close(Activity screen) {
        ActivityController<?> controller = controller(screen);
        started.remove(controller);
        controller.close();
    }

    /** Pauses, stops and destroys every screen started here, last first. */
    void close() {
        Events.idleUntil(300);
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).close();
        }
        started.clear();
    }

    /** Forgets FileProvider's roots, which it keeps from an earlier test's application (call in @Before). */
    static void forgetFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** A click as a user makes it; idles so that ButterKnife's debounce lets the next one through. */
    static void click(View view) {
        view.performClick();
        Events.idleUntil(300);
    }

    /** Clicks a view a user can see, then lets ButterKnife's click debounce settle. */
    static void press(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        Events.idleUntil(100);
    }

    /** Clicks the shown view with that id and lets ButterKnife's click debounce settle. */
    static void click(Activity activity, int id) {
        press(activity.findViewById(id));
    }

    /** Clicks and waits until the stand-in's answer of that type has come back to the screen. */
    static void clickFor(View view, Class<?> answer) {
        Events events = new Events();
        view.performClick();
        events.await(answer);
        events.close();
        Events.idleUntil(300);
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

    /** Types text into the TextView with that id. */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Idles until the latest toast says expected. */
    static void toastIs(String expected) {
        Events.until("toast " + expected + ", got " + Screens.toast(), () -> Screens.toast().equals(expected));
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

    /** The latest shown dialog holding a view with that id, or null. */
    static Dialog dialogWith(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /** The latest shown dialog holding a view with that id, once one is shown. */
    static Dialog awaitDialogWith(int id) {
        Events.until("no dialog", () -> dialogWith(id) != null);
        return dialogWith(id);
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
        Intent intent = new Intent(app(), entry);
        intent.putExtras(fields);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        return intent;
    }
}
