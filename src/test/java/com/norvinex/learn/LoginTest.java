/*
 * Drives the login and register screens under Robolectric against the backend that the Session
 * helper talks to. It checks SMS code sending, sign-in, registration, logout and the input checks.
 * Before tapping "get code", tests read the size of Session.outbox() and pass it to
 * Session.smsCode, so the code they read is one sent after that point. Sign-in state is read back
 * through Session.userId, where the asserts treat -1 as signed out, and through the values
 * SharePreferencesUtils holds. Each test builds its screen through an ActivityController and ends
 * it with pause, stop and destroy.
 */
package com.norvinex.learn;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvinex.learn.activity.LoginActivity;
import com.norvinex.learn.activity.MainActivity;
import com.norvinex.learn.activity.RegisterActivity;
import com.norvinex.learn.activity.SystemSettingsActivity;
import com.norvinex.learn.bean.MineInfoBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.HashMap;

import static com.norvinex.learn.Screens.text;
import static com.norvinex.learn.Steps.app;
import static com.norvinex.learn.Steps.click;
import static com.norvinex.learn.Steps.toastIs;
import static com.norvinex.learn.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SMS code, login, registration and logout, through the login and register screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void smsCodeIsSentAndTheButtonCountsDown() {
        // Registering a fresh number and then clearing the preferences leaves a number the backend
        // knows, while the login screen opens with no stored session.
        String mobile = Session.register();
        SharePreferencesUtils.clear(app());
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();

        // Swaps the first three digits for 137 and keeps the last eight, giving an 11-digit number
        // the test expects not to be registered, so the screen refuses to send a code.
        type(activity, R.id.login_account, "137" + mobile.substring(3));
        click(activity, R.id.get_code);
        toastIs("该手机号尚未注册，请先注册");

        type(activity, R.id.login_account, mobile);
        // Taken just before the send, so smsCode reads the code for this request and not an older
        // one.
        int sent = Session.outbox().size();
        click(activity, R.id.get_code);
        assertTrue(Session.smsCode(mobile, sent).matches("\\d{6}"));
        toastIs("验证码已发送");
        // The button's label becomes a countdown, digits followed by "s后重新获取", and the actual
        // label is shown as the assert message if it doesn't match.
        assertTrue(text(activity, R.id.get_code), text(activity, R.id.get_code).matches("\\d+s后重新获取"));
        assertFalse(activity.getCode.isClickable());

        // Advances the main looper 61 seconds, past the countdown, after which the button must
        // show its resend label and accept taps again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", text(activity, R.id.get_code));
        assertTrue(activity.getCode.isClickable());
        controller.pause().stop().destroy();
    }

    @Test
    public void theRightCodeSignsInAndClosesTheScreen() {
        // The first seeded user is the account behind Session.STUDENT, and its id, nickname and
        // studentId are compared with what the session stores after sign-in.
        JsonObject student = Screens.seed("users").get(0).getAsJsonObject();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        type(activity, R.id.login_account, Session.STUDENT);
        int sent = Session.outbox().size();
        click(activity, R.id.get_code);
        String code = Session.smsCode(Session.STUDENT, sent);

        // each digit turned, so the code is wrong
        type(activity, R.id.login_password, Session.wrongCode(code));
        // On this screen login_layout is the submit button.
        click(activity, R.id.login_layout);
        toastIs("验证码错误");
        // A wrong code must leave no session stored.
        assertEquals(-1, Session.userId());

        type(activity, R.id.login_password, code);
        click(activity, R.id.login_layout);
        // Sign-in completes only after the backend answers, so the asserts below wait until a user
        // id has been stored.
        Events.until("not signed in", () -> Session.userId() != -1);
        assertEquals(student.get("id").getAsInt(), Session.userId());
        assertEquals(student.get("nickname").getAsString(), SharePreferencesUtils.getString(app(), "nickName"));
        assertEquals(student.get("studentId").getAsString(), SharePreferencesUtils.getString(app(), "studentId"));
        // A successful login closes the screen instead of opening another one.
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aNewMobileRegistersAndOpensTheHomeWithTheGift() {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity activity = controller.get();
        // The register screen reuses the login screen's view ids, and its submit button reads
        // "注册".
        assertEquals("注册", text(activity, R.id.login_layout));

        // Recorded before the already-registered attempt, so the assert below proves no SMS went
        // out for it, and it still marks where the new number's code starts.
        int sent = Session.outbox().size();
        type(activity, R.id.login_account, Session.STUDENT);
        click(activity, R.id.get_code);
        toastIs("该手机号已注册");
        assertEquals(sent, Session.outbox().size());

        // "136" plus the last eight digits of the microsecond clock, zero-padded to eight. For
        // example nanoTime 1234567890123456 gives 1234567890123, and modulo 10^8 that is 67890123,
        // so the number is 13667890123.
        String mobile = "136" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
        type(activity, R.id.login_account, mobile);
        click(activity, R.id.get_code);
        type(activity, R.id.login_password, Session.smsCode(mobile, sent));
        click(activity, R.id.login_layout);
        Events.until("not registered", () -> Session.userId() != -1);

        // The intent the register screen started once registration succeeded, which must open
        // MainActivity with fromRegister set to 1.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The default of 0 makes a missing extra fail this assert.
        assertEquals(1, home.getIntExtra("fromRegister", 0));
        assertTrue(SharePreferencesUtils.getBoolean(app(), "fromRegister"));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        // the stored session is the new user's
        Events events = new Events();
        // Asks the backend for the signed-in user's info with no parameters, and the Events
        // instance opened just before picks up the MineInfoBean answer.
        SendMessageManager.getInstance().getMineInfo(app(), new HashMap<String, Object>());
        MineInfoBean mine = events.await(MineInfoBean.class);
        events.close();
        assertEquals(mobile, mine.getData().getMobile());
        assertEquals(Session.userId(), mine.getData().getId());
    }

    @Test
    public void logoutFromSettingsEndsTheSession() {
        Session.register();
        // The id and token are kept so the ended session can be replayed at the end of the test.
        int userId = Session.userId();
        String token = SharePreferencesUtils.getString(app(), "token");
        ActivityController<MainActivity> main = Screens.launch();
        click(main.get(), R.id.layout_mine);
        main.get().findViewById(R.id.mine_settings).performClick();
        // Screens.next opens the settings screen that the mine tab's settings row started.
        ActivityController<SystemSettingsActivity> settings = Screens.next(main.get(), SystemSettingsActivity.class);
        Events.idleUntil(500);

        // Tapping logout raises a confirmation AlertDialog whose title is checked before it is
        // confirmed.
        click(settings.get(), R.id.logout_layout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出登录吗？", ((TextView) dialog.findViewById(R.id.confirm_title)).getText().toString());
        // btn_agree_high_opion is the dialog's confirm button.
        dialog.findViewById(R.id.btn_agree_high_opion).performClick();
        Events.until("still signed in", () -> Session.userId() == -1);
        // After logout the token is stored as an empty string, and the settings screen starts
        // MainActivity.
        assertEquals("", SharePreferencesUtils.getString(app(), "token"));
        assertEquals(MainActivity.class.getName(), shadowOf(settings.get()).getNextStartedActivity().getComponent().getClassName());
        settings.pause().stop().destroy();
        main.pause().stop().destroy();

        // the old token is refused: the stand-in answers 1001, which the app turns into its logout broadcast
        SharePreferencesUtils.put(app(), "userId", userId);
        SharePreferencesUtils.put(app(), "token", token);
        SendMessageManager.getInstance().getMineInfo(app(), new HashMap<String, Object>());
        // Scans every broadcast the app has sent. The first one with the logout action decides the
        // result, and it passes only when its code extra is 1001. Until such a broadcast appears,
        // the condition stays false.
        Events.until("no logout broadcast", () -> {
            for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
                if ("com.norvinex.learn.logout".equals(intent.getAction())) {
                    return intent.getIntExtra("code", 0) == 1001;
                }
            }
            return false;
        });
    }

    @Test
    public void mobileChecksRefuseAShortOrWronglyStartingNumberAndSendNothing() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        int sent = Session.outbox().size();
        // Dropping the first digit leaves 10 digits, which trips the length check.
        type(activity, R.id.login_account, Session.STUDENT.substring(1));
        click(activity, R.id.get_code);
        assertEquals("手机号位数为11位", Screens.toast());
        // Eleven digits again, but starting with 2, which trips the format check instead.
        type(activity, R.id.login_account, "2" + Session.STUDENT.substring(1));
        click(activity, R.id.get_code);
        assertEquals("请输入正确的手机号码", Screens.toast());
        // After a short idle the outbox size must be unchanged, so neither refused number caused a
        // send.
        Events.idleUntil(500);
        assertEquals(sent, Session.outbox().size());
        controller.pause().stop().destroy();
    }

    @Test
    public void codeChecksRefuseAnEmptyOrShortCode() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        type(activity, R.id.login_account, Session.STUDENT);
        // With the code field empty, the tap must stop at the empty-code check.
        click(activity, R.id.login_layout);
        assertEquals("短信验证码不能为空", Screens.toast());
        // Five digits trip the six-digit rule.
        type(activity, R.id.login_password, "12345");
        click(activity, R.id.login_layout);
        assertEquals("短信验证码为6位", Screens.toast());
        Events.idleUntil(500);
        // No session and the screen still open show that neither check let a login request
        // through.
        assertEquals(-1, Session.userId());
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
