package com.norvinex.learn;

import android.app.Activity;
import android.widget.EditText;

import com.norvinex.learn.activity.LoginActivity;
import com.norvinex.learn.activity.RegisterActivity;
import com.norvinex.learn.utils.SharePreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signs a user in the way a person does: LoginActivity (or RegisterActivity) asks the backend
 * stand-in for an SMS code, the code is read from the stand-in's SMS outbox and typed in.
 */
public class Session {

    /** Seed user with a bound student, orders, coupons and addresses. */
    public static final String STUDENT = "13800000001";

    public static void login(String mobile) {
        signIn(LoginActivity.class, mobile);
    }

    /** Registers a new user with a fresh mobile and returns it. */
    public static String register() {
        String mobile = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
        signIn(RegisterActivity.class, mobile);
        return mobile;
    }

    private static void signIn(Class<? extends Activity> screen, String mobile) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        Activity activity = controller.get();
        ((EditText) activity.findViewById(R.id.login_account)).setText(mobile);
        int sent = outbox().size();
        activity.findViewById(R.id.get_code).performClick();
        String code = smsCode(mobile, sent);
        ((EditText) activity.findViewById(R.id.login_password)).setText(code);
        activity.findViewById(R.id.login_layout).performClick();
        long end = System.currentTimeMillis() + 15000;
        while (userId() == -1 && System.currentTimeMillis() < end) {
            Events.idleUntil(50);
        }
        controller.pause().stop().destroy();
        assertNotEquals("not signed in", -1, userId());
        // what the sign-in screen started (the home after registering) is not the test's: the
        // queue of started screens is shared by the whole app
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    public static int userId() {
        return SharePreferencesUtils.getInt(RuntimeEnvironment.getApplication(), "userId");
    }

    /** The stand-in's SMS outbox, one line a code. */
    public static List<String> outbox() {
        try {
            return Files.readAllLines(Paths.get("stubs/server/target/sms.log"), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /** The code the stand-in wrote for that mobile after the first {@code sent} lines. */
    public static String smsCode(String mobile, int sent) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Events.idleUntil(50);
            List<String> lines = outbox();
            for (int i = lines.size() - 1; i >= sent; i--) {
                if (lines.get(i).contains("mobile=" + mobile + " ")) {
                    return lines.get(i).replaceAll(".*code=(\\d+).*", "$1");
                }
            }
        }
        fail("no SMS code for " + mobile);
        return null;
    }

    /** The requests to that endpoint (e.g. "user/signUp") that the stand-in answered with code 0, from its request log. */
    public static List<String> requests(String endpoint) {
        List<String> found = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get("stubs/server/target/requests.log"), StandardCharsets.UTF_8)) {
                if (line.contains(" /" + endpoint + " ") && line.endsWith("-> 0")) {
                    found.add(line);
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return found;
    }

    /** The code with each digit turned, so it is wrong. */
    public static String wrongCode(String code) {
        StringBuilder wrong = new StringBuilder();
        for (char c : code.toCharArray()) {
            wrong.append((char) ('0' + (c - '0' + 1) % 10));
        }
        return wrong.toString();
    }
}
