/*
 * Exercises the mine tab and the screens it opens: profile edits including an avatar uploaded
 * through the crop screen, mobile change, addresses, coupons, collections, settings and feedback.
 * Screens are built either directly with open or from the intent a previous screen started, taken
 * from getNextStartedActivity or Screens.next. Results are checked on screen and, where data
 * changes, again by asking the backend through SendMessageManager and reading the answer with an
 * Events instance. Tests that change data register a fresh user, while read-only tests sign in as
 * the seeded student. Backend answers arrive later, so checks that depend on them wait with
 * Events.until.
 */
package com.norvinex.learn;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvinex.learn.activity.AboutUsActivity;
import com.norvinex.learn.activity.AddressAddOrUpadteActivity;
import com.norvinex.learn.activity.FeedBackActivity;
import com.norvinex.learn.activity.ImagePickerActivity;
import com.norvinex.learn.activity.ImagePreviewActivity;
import com.norvinex.learn.activity.LoginActivity;
import com.norvinex.learn.activity.MainActivity;
import com.norvinex.learn.activity.MineAddressActivity;
import com.norvinex.learn.activity.MineCollectedGoodsActivity;
import com.norvinex.learn.activity.MineCollectedLiveActivity;
import com.norvinex.learn.activity.MineCouponsActivity;
import com.norvinex.learn.activity.MineDownLoadActivity;
import com.norvinex.learn.activity.MineEnrollActivity;
import com.norvinex.learn.activity.MineEnrollOrdersActivity;
import com.norvinex.learn.activity.MineEnrollSActivity;
import com.norvinex.learn.activity.MineInfoActivity;
import com.norvinex.learn.activity.MineOrdersActivity;
import com.norvinex.learn.activity.SystemSettingsActivity;
import com.norvinex.learn.activity.UpdateMobileActivity;
import com.norvinex.learn.activity.UpdateNickNameActivity;
import com.norvinex.learn.bean.AddressDetailBean;
import com.norvinex.learn.bean.MineAddressBean;
import com.norvinex.learn.bean.MineOrdersBean;
import com.norvinex.learn.bean.OrderBean;
import com.norvinex.learn.bean.UserInfoBean;
import com.norvinex.learn.manager.SendMessageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.norvinex.learn.Screens.text;
import static com.norvinex.learn.Steps.app;
import static com.norvinex.learn.Steps.awaitDialogWith;
import static com.norvinex.learn.Steps.click;
import static com.norvinex.learn.Steps.toastIs;
import static com.norvinex.learn.Steps.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab, profile, addresses, coupons, collections, settings and feedback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MineTest {

    /**
     * Runs before every test, so each one starts without file provider roots kept from an earlier
     * one.
     */
    @Before
    public void forgetFileProviderRoots() {
        Steps.forgetFileProviderRoots();
    }

    /**
     * The first seeded user, the account Session.STUDENT signs in as.
     */
    private static JsonObject student() {
        return Screens.seed("users").get(0).getAsJsonObject();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        // Builds the screen from an explicit intent naming it, the way the app would start it.
        return Robolectric.buildActivity(screen, new Intent(app(), screen)).setup();
    }

    private static String fresh(String prefix) {
        // The prefix followed by the last eight digits of the microsecond clock, zero-padded. For
        // example "135" and a clock remainder of 4567 give 13500004567, an 11-digit number
        // unlikely to be taken already.
        return prefix + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    @Test
    public void theMineTabShowsTheProfileAndOrderCountsAndOpensEachEntry() {
        Session.login(Session.STUDENT);
        // the student's orders as the stand-in holds them now (the order tests move one to after-sale)
        Events answer = new Events();
        SendMessageManager.getInstance().getMineOrdersList(app(), new HashMap<String, String>());
        int[] counts = new int[4];
        // Tallies the orders by status, and the index is clamped to 3, so status 5 counts in
        // counts[3]. Indexes 0, 1 and 2 are compared below with the pending, paid and after-sale
        // counts.
        for (OrderBean order : answer.await(MineOrdersBean.class).getData()) {
            counts[Math.min(3, order.getStatus())]++;
        }
        answer.close();
        ActivityController<MainActivity> main = Screens.launch();
        MainActivity activity = main.get();
        click(activity, R.id.layout_mine);
        // Both the paid count and the nickname arrive from requests, so the test waits for both
        // before asserting.
        Events.until("no counts", () -> text(activity, R.id.mine_payed_count).equals(String.valueOf(counts[1]))
                && !text(activity, R.id.mine_nickname).isEmpty());
        assertEquals(student().get("nickname").getAsString(), text(activity, R.id.mine_nickname));
        assertEquals(Session.STUDENT, text(activity, R.id.mine_mobile));
        assertEquals(String.valueOf(counts[0]), text(activity, R.id.mine_prepay_count));
        assertEquals(String.valueOf(counts[2]), text(activity, R.id.mine_service_count));

        // A LinkedHashMap keeps insertion order, so the four order rows are tapped as all,
        // pending, paid, after-sale, the order the status list is compared in.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.mine_header, MineInfoActivity.class);
        entries.put(R.id.mine_all_orders, MineOrdersActivity.class);
        entries.put(R.id.mine_prepay_order, MineOrdersActivity.class);
        entries.put(R.id.mine_payed_order, MineOrdersActivity.class);
        entries.put(R.id.mine_service_order, MineOrdersActivity.class);
        entries.put(R.id.mine_coupons, MineCouponsActivity.class);
        entries.put(R.id.mine_collected_goods, MineCollectedGoodsActivity.class);
        entries.put(R.id.mine_collected_live, MineCollectedLiveActivity.class);
        entries.put(R.id.mine_download, MineDownLoadActivity.class);
        entries.put(R.id.mine_enroll, MineEnrollActivity.class);
        entries.put(R.id.mine_enrolls, MineEnrollSActivity.class);
        entries.put(R.id.mine_enroll_orders, MineEnrollOrdersActivity.class);
        entries.put(R.id.mine_address, MineAddressActivity.class);
        entries.put(R.id.mine_feedback, FeedBackActivity.class);
        entries.put(R.id.mine_settings, SystemSettingsActivity.class);
        List<Integer> orderStatus = new ArrayList<>();
        for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
            activity.findViewById(entry.getKey()).performClick();
            // Each tap is checked at once, so the next started intent is the one from that tap.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(entry.getValue().getName(), started.getComponent().getClassName());
            if (entry.getValue() == MineOrdersActivity.class) {
                // -9 marks an order screen started without a status extra.
                orderStatus.add(started.getIntExtra("status", -9));
            }
        }
        // The all-orders row passes -1, and the three status rows pass 0, 1 and 2.
        assertEquals("[-1, 0, 1, 2]", orderStatus.toString());
        main.pause().stop().destroy();
    }

    // ---------------------------------------------------------------- profile

    /** The profile screen as the mine tab opens it, once the user's data has arrived. */
    private static ActivityController<MineInfoActivity> profile(String mobile) {
        ActivityController<MineInfoActivity> info = open(MineInfoActivity.class);
        // The mobile label showing the user's number is the sign that the profile data has
        // arrived.
        Events.until("profile not loaded", () -> text(info.get(), R.id.mine_mobile).equals(mobile));
        return info;
    }

    @Test
    public void aNewNicknameIsStoredAndShown() {
        String mobile = Session.register();
        ActivityController<MineInfoActivity> info = profile(mobile);
        click(info.get(), R.id.mine_nickname);
        ActivityController<UpdateNickNameActivity> update = Screens.next(info.get(), UpdateNickNameActivity.class);
        // The prefix plus the last four digits of the 11-digit mobile, so 13612345678 gives a
        // nickname ending in 5678.
        String nickname = "学员" + mobile.substring(7);
        type(update.get(), R.id.mine_nick_name, nickname);
        // common_right_text is the title bar's save action on these edit screens.
        click(update.get(), R.id.common_right_text);
        Events.until("not saved", () -> update.get().isFinishing());
        assertEquals("修改成功", Screens.toast());
        update.pause().stop().destroy();

        // Pausing and resuming runs the profile's resume path again, which is where the new
        // nickname has to show up.
        info.pause().resume();
        Events.until("nickname not shown", () -> text(info.get(), R.id.mine_nickname).equals(nickname));
        info.pause().stop().destroy();
    }

    @Test
    public void theCardAndNicknameRowsTappedBeforeTheProfileHasLoadedDoNothing() {
        Session.login(Session.STUDENT);
        // opened offline, the profile has asked for nothing when the network comes back
        shadowOf((ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<MineInfoActivity> info = open(MineInfoActivity.class);
        network(ConnectivityManager.TYPE_WIFI);
        click(info.get(), R.id.mine_card);
        click(info.get(), R.id.mine_nickname);
        // Null means neither tap started a screen.
        assertNull(shadowOf(info.get()).getNextStartedActivity());
        info.pause().stop().destroy();
    }

    /** Opens the avatar sheet on the profile and taps one of its choices. */
    private static void chooseAvatar(MineInfoActivity info, int choice) {
        // The camera permission is granted first, so tapping the icon can go straight to the
        // choice sheet.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(info, R.id.mine_icon);
        // awaitDialogWith returns the dialog that contains the given view id, and that view is
        // then tapped.
        awaitDialogWith(choice).findViewById(choice).performClick();
    }

    /** A square JPEG of that many pixels, written where a picture would be. */
    private static void picture(File file, int size) throws Exception {
        // Creates the parent folders so ImageIO has somewhere to write.
        file.getParentFile().mkdirs();
        // A new TYPE_INT_RGB image is all black, and only its size matters for the crop checks.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /** Confirms the crop screen the profile has started and hands its result back; returns the cropped file. */
    private static File cropAndUpload(MineInfoActivity info, int width) throws Exception {
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen is asked for a 3:2 frame.
        assertEquals(3, crop.getIntExtra("aspectX", 0));
        assertEquals(2, crop.getIntExtra("aspectY", 0));
        ActivityController<ImagePreviewActivity> preview = Robolectric.buildActivity(ImagePreviewActivity.class, crop).setup();
        preview.get().findViewById(R.id.preview_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview.get()).getResultCode());
        // Hands the preview's result back to the profile, as returning from the crop screen would.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, shadowOf(preview.get()).getResultIntent());
        preview.pause().stop().destroy();

        // The outputPath extra names the file the crop wrote, and that file is what must have been
        // uploaded.
        File cropped = new File(crop.getStringExtra("outputPath"));
        BufferedImage image = ImageIO.read(cropped);
        assertEquals(width, image.getWidth());
        // A 3:2 crop makes the height two thirds of the width, so 300 gives 200 and 450 gives 300.
        assertEquals(width * 2 / 3, image.getHeight());
        return cropped;
    }

    /** The avatar the stand-in now holds for the signed-in user (a new user has none). */
    private static byte[] storedAvatar() throws Exception {
        // A one-element array, so the lambda below can store the icon URL.
        String[] icon = new String[1];
        // Asks for the user info again on each check until the icon URL is non-empty, since a new
        // user has none until the upload is stored.
        Events.until("avatar not stored", () -> {
            Events events = new Events();
            SendMessageManager.getInstance().getUserInfo(app(), new HashMap<String, Object>());
            icon[0] = events.await(UserInfoBean.class).getData().getInfo().getUserIcon();
            events.close();
            return !icon[0].isEmpty();
        });
        // Downloads the stored avatar in 8192-byte chunks until read returns -1 at the end of the
        // stream.
        try (InputStream in = new URL(icon[0]).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void anAvatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        String mobile = Session.register();
        ActivityController<MineInfoActivity> info = profile(mobile);
        chooseAvatar(info.get(), R.id.take_image);
        Intent picker = shadowOf(info.get()).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());

        // the picker's answer, as ImagePickerActivity returns a chosen photo
        File photo = new File(app().getExternalFilesDir(null), "gallery/photo.jpg");
        // The picked photo is 600 pixels square, and the crop below expects a width of 300.
        picture(photo, 600);
        Bundle chosen = new Bundle();
        // The picker's answer carries the path under the "imagePath" key.
        chosen.putSerializable("imagePath", photo.getPath());
        shadowOf(info.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtras(chosen));

        File cropped = cropAndUpload(info.get(), 300);
        // The uploaded bytes must match the cropped file exactly.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), storedAvatar());
        info.pause().stop().destroy();
    }

    @Test
    public void anAvatarFromTheCameraIsCroppedAndUploaded() throws Exception {
        String mobile = Session.register();
        ActivityController<MineInfoActivity> info = profile(mobile);
        chooseAvatar(info.get(), R.id.take_photo);
        Intent camera = shadowOf(info.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // the camera writes its shot where the content uri handed to it points
        android.net.Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture intent must point at a content URI from the app's file provider.
        assertEquals("com.norvinex.learn.fileprovider", output.getAuthority());
        // Writes the shot under external storage, named after the URI's last segment, where the
        // profile reads the camera's output after the result arrives.
        File shot = new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment());
        picture(shot, 450);
        // A camera result carries no data intent, so the profile has to read the file it pointed
        // the camera at.
        shadowOf(info.get()).receiveResult(camera, Activity.RESULT_OK, null);

        File cropped = cropAndUpload(info.get(), 450);
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), storedAvatar());
        info.pause().stop().destroy();
    }

    @Test
    public void theMobileChangesWithItsSmsCode() {
        String mobile = Session.register();
        int userId = Session.userId();
        ActivityController<MineInfoActivity> info = profile(mobile);
        click(info.get(), R.id.mine_mobile);
        ActivityController<UpdateMobileActivity> update = Screens.next(info.get(), UpdateMobileActivity.class);
        UpdateMobileActivity activity = update.get();

        // A fresh 135 number as the new mobile.
        String newMobile = fresh("135");
        type(activity, R.id.login_account, newMobile);
        int sent = Session.outbox().size();
        click(activity, R.id.get_code);
        String code = Session.smsCode(newMobile, sent);
        type(activity, R.id.login_password, Session.wrongCode(code));
        click(activity, R.id.common_right_text);
        toastIs("验证码错误");
        // A wrong code leaves the same user signed in.
        assertEquals(userId, Session.userId());

        type(activity, R.id.login_password, code);
        click(activity, R.id.common_right_text);
        // A successful change signs the user out and opens the login screen.
        Events.until("not changed", () -> Session.userId() == -1);
        assertEquals("修改成功,请重新登录", Screens.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        update.pause().stop().destroy();
        info.pause().stop().destroy();

        // the stand-in now knows the user by the new mobile
        Session.login(newMobile);
        // Signing in with the new number gives back the same user id.
        assertEquals(userId, Session.userId());
    }

    // ---------------------------------------------------------------- addresses

    /** Picks the first region of each level in the form's picker; returns the text it puts in the form. */
    private static String pickRegion(AddressAddOrUpadteActivity form) {
        // Tapping the region field opens the picker dialog.
        click(form, R.id.human_location);
        View picker = awaitDialogWith(R.id.address_picker_view).findViewById(R.id.address_picker_view);
        // The first ListView found inside the picker.
        ListView list = find(picker, ListView.class, null);
        StringBuilder region = new StringBuilder();
        // The same list is read and tapped three times, once for each region level, always taking
        // item 0. The names are joined with spaces, for example "A B C".
        for (int level = 0; level < 3; level++) {
            region.append(level == 0 ? "" : " ").append(list.getAdapter().getItem(0));
            list.performItemClick(null, 0, 0);
        }
        // The picker's confirm button is found by its label text.
        find(picker, TextView.class, "确定").performClick();
        // Lets queued work run so the chosen region reaches the form before it is read.
        Events.idleUntil(0);
        return region.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // Depth-first search that returns the first view of the given type, checking the root
        // before its children. When text is given, the view is cast to TextView and must match
        // that text exactly. Returns null when nothing matches.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Fills the address form the list has started and saves it; returns the region chosen. */
    private static String saveAddress(Activity list, String receiver, String detail, boolean isDefault) {
        // The form is built from the intent the list started when its add action was tapped.
        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityController<AddressAddOrUpadteActivity> form = Robolectric.buildActivity(AddressAddOrUpadteActivity.class, intent).setup();
        type(form.get(), R.id.account_name, receiver);
        // A fixed contact number, which the list later shows masked as 139****5678.
        type(form.get(), R.id.account_mobile, "13912345678");
        String region = pickRegion(form.get());
        assertEquals(region, text(form.get(), R.id.human_location));
        type(form.get(), R.id.address_detail, detail);
        // The checkbox sets whether the address is saved as the default.
        form.get().chooseStatus.setChecked(isDefault);
        click(form.get(), R.id.common_right_text);
        Events.until("not saved", () -> form.get().isFinishing());
        // A saved form finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(form.get()).getResultCode());
        form.pause().stop().destroy();
        return region;
    }

    private static List<AddressDetailBean> storedAddresses() {
        Events events = new Events();
        SendMessageManager.getInstance().getMineAddressList(app(), new HashMap<String, String>());
        List<AddressDetailBean> stored = events.await(MineAddressBean.class).getData();
        events.close();
        return stored;
    }

    /** The address list as the mine tab opens it, once the stand-in's addresses are in. */
    private static ActivityController<MineAddressActivity> addresses(int count) {
        ActivityController<MineAddressActivity> list = open(MineAddressActivity.class);
        RecyclerView view = list.get().findViewById(R.id.address_list);
        // For an empty list, waits for the no-data view. Otherwise it waits until the adapter has
        // items and the row at position 1, the first address after the header, is bound.
        Events.until("addresses not loaded", () -> count == 0 ? list.get().noDataContainer.isShown()
                : view.getAdapter().getItemCount() > 0 && view.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    @Test
    public void anAddressAddedWithTheRegionPickerIsTheDefault() {
        Session.register();
        // A freshly registered user starts with no addresses.
        ActivityController<MineAddressActivity> list = addresses(0);
        click(list.get(), R.id.common_right_text);
        String region = saveAddress(list.get(), "王小二", "幸福路 1 号", false);
        list.pause().stop().destroy();

        list = addresses(1);
        // item 0 of the list view is the pull-to-refresh header
        View item = ((RecyclerView) list.get().findViewById(R.id.address_list)).findViewHolderForAdapterPosition(1).itemView;
        String shown = Screens.text(item);
        assertTrue(shown, shown.contains("王小二"));
        assertTrue(shown, shown.contains("139****5678"));
        // The list shows the region without spaces, followed directly by the detail.
        assertTrue(shown, shown.contains(region.replace(" ", "") + "幸福路 1 号"));
        // The only address becomes the default and carries the default label, even though it was
        // saved with the box unchecked.
        assertTrue(item.findViewById(R.id.current_status).isShown());
        assertEquals("默认", ((TextView) item.findViewById(R.id.current_status)).getText().toString());
        list.pause().stop().destroy();
    }

    @Test
    public void addressesAreEditedMadeDefaultAndDeleted() {
        Session.register();
        ActivityController<MineAddressActivity> list = addresses(0);
        click(list.get(), R.id.common_right_text);
        saveAddress(list.get(), "王小二", "幸福路 1 号", false);
        list.pause().stop().destroy();

        // a second address made the default goes first; the first loses its label
        list = addresses(1);
        click(list.get(), R.id.common_right_text);
        saveAddress(list.get(), "李小三", "光明路 2 号", true);
        list.pause().stop().destroy();
        list = addresses(2);
        RecyclerView view = list.get().findViewById(R.id.address_list);
        // Waits until the second address row is bound before reading it.
        Events.until("second address not shown", () -> view.findViewHolderForAdapterPosition(2) != null);
        View first = view.findViewHolderForAdapterPosition(1).itemView;
        View second = view.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(Screens.text(first).contains("李小三"));
        assertTrue(first.findViewById(R.id.current_status).isShown());
        assertFalse(second.findViewById(R.id.current_status).isShown());

        // edit the other one's detail
        second.findViewById(R.id.address_edit).performClick();
        // The edit form is built from the intent the row's edit button started, and it comes
        // prefilled.
        ActivityController<AddressAddOrUpadteActivity> form = Robolectric.buildActivity(AddressAddOrUpadteActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup();
        assertEquals("王小二", text(form.get(), R.id.account_name));
        type(form.get(), R.id.address_detail, "幸福路 9 号");
        click(form.get(), R.id.common_right_text);
        Events.until("edit not saved", () -> form.get().isFinishing());
        form.pause().stop().destroy();
        // Asked again from the backend, the edited, non-default address is at index 1.
        List<AddressDetailBean> stored = storedAddresses();
        assertEquals(2, stored.size());
        assertEquals("幸福路 9 号", stored.get(1).getParticulars());

        // and delete it
        ActivityController<AddressAddOrUpadteActivity> delete = Robolectric.buildActivity(AddressAddOrUpadteActivity.class,
                new Intent(app(), AddressAddOrUpadteActivity.class).putExtra("bundle", bundle(stored.get(1)))).setup();
        click(delete.get(), R.id.delete_address);
        // Deleting asks for confirmation first.
        awaitDialogWith(R.id.btn_agree_high_opion).findViewById(R.id.btn_agree_high_opion).performClick();
        Events.until("not deleted", () -> delete.get().isFinishing());
        assertEquals("删除成功", Screens.toast());
        delete.pause().stop().destroy();
        stored = storedAddresses();
        assertEquals(1, stored.size());
        // Only the default address is left.
        assertEquals("李小三", stored.get(0).getReceiver());
        list.pause().stop().destroy();
    }

    /** The extras AddressAddOrUpadteActivity.newInstance puts for an address to edit. */
    private static Bundle bundle(AddressDetailBean address) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressDetailBean", address);
        return bundle;
    }

    // ---------------------------------------------------------------- coupons, collections

    @Test
    public void couponsAreListedByStatus() {
        Session.login(Session.STUDENT);
        Map<Integer, List<String>> byTab = new HashMap<>();
        for (int tab = 0; tab < 3; tab++) {
            byTab.put(tab, new ArrayList<String>());
        }
        // Sorts the seeded coupons into tabs: "_used" goes to tab 1, an expirationTime starting
        // with "@-" goes to tab 2, and anything else goes to tab 0.
        for (JsonElement item : student().getAsJsonArray("_coupons")) {
            JsonObject coupon = item.getAsJsonObject();
            int status = coupon.has("_used") ? 1 : coupon.get("expirationTime").getAsString().startsWith("@-") ? 2 : 0;
            byTab.get(status).add(coupon.get("name").getAsString());
        }
        ActivityController<MineCouponsActivity> coupons = open(MineCouponsActivity.class);
        // Tab views in the same order as the status indexes above.
        int[] tabs = {R.id.unused_coupons, R.id.userd_conpons, R.id.outtime_coupons};
        for (int tab = 0; tab < 3; tab++) {
            coupons.get().findViewById(tabs[tab]).performClick();
            List<String> expected = byTab.get(tab);
            View list = coupons.get().findViewById(R.id.coupons_list);
            // Passes only when every seeded coupon name is shown exactly when it belongs to this
            // tab, so a coupon from another tab also fails it.
            Events.until("tab " + tab + " shows not " + expected, () -> {
                String shown = Screens.text(list);
                for (List<String> names : byTab.values()) {
                    for (String name : names) {
                        if (shown.contains(name) != expected.contains(name)) {
                            return false;
                        }
                    }
                }
                return true;
            });
        }
        // a tab switched while the one before is still loading shows its own coupons alone
        coupons.get().findViewById(tabs[0]).performClick();
        coupons.get().findViewById(tabs[2]).performClick();
        // After the idle, the expired tab must show no unused coupon.
        Events.idleUntil(1500);
        String shown = Screens.text(coupons.get().findViewById(R.id.coupons_list));
        for (String unused : byTab.get(0)) {
            assertFalse(shown, shown.contains(unused));
        }
        coupons.pause().stop().destroy();
    }

    @Test
    public void collectedGoodsAndLivesAreListed() {
        Session.login(Session.STUDENT);
        List<String> goodsIds = new ArrayList<>();
        // The "_goods" and "_lives" arrays hold the ids of the items the student has collected.
        for (JsonElement id : student().getAsJsonArray("_goods")) {
            goodsIds.add(id.getAsString());
        }
        List<String> liveIds = new ArrayList<>();
        for (JsonElement id : student().getAsJsonArray("_lives")) {
            liveIds.add(id.getAsString());
        }
        checkCollected(MineCollectedGoodsActivity.class, "goods", "name", goodsIds);
        checkCollected(MineCollectedLiveActivity.class, "lives", "title", liveIds);
    }

    private static void checkCollected(Class<? extends Activity> screen, String seed, String field, List<String> ids) {
        ActivityController<? extends Activity> collected = open(screen);
        View list = collected.get().findViewById(R.id.goods_list);
        // Every seeded item must be shown exactly when its id is in the collected list. Goods are
        // matched by name and lives by title, and both screens use the goods_list view.
        Events.until(seed + " not listed", () -> {
            String shown = Screens.text(list);
            for (JsonElement item : Screens.seed(seed)) {
                JsonObject o = item.getAsJsonObject();
                if (shown.contains(o.get(field).getAsString()) != ids.contains(o.get("id").getAsString())) {
                    return false;
                }
            }
            return true;
        });
        collected.pause().stop().destroy();
    }

    // ---------------------------------------------------------------- settings, feedback

    @Test
    public void theWifiOnlySwitchIsConfirmedAndKept() {
        ActivityController<SystemSettingsActivity> settings = open(SystemSettingsActivity.class);
        // The WiFi-only switch starts off.
        assertFalse(settings.get().wifiStatus.isChecked());
        click(settings.get(), R.id.btn_wifi_status);
        Dialog confirm = awaitDialogWith(R.id.btn_agree_high_opion);
        assertEquals("开启后您只能在WiFi环境下下载，确认开启？", ((TextView) confirm.findViewById(R.id.confirm_title)).getText().toString());
        confirm.findViewById(R.id.btn_agree_high_opion).performClick();
        assertTrue(settings.get().wifiStatus.isChecked());
        settings.pause().stop().destroy();

        // A newly built settings screen still shows it checked, so the choice was kept.
        settings = open(SystemSettingsActivity.class);
        assertTrue(settings.get().wifiStatus.isChecked());
        settings.pause().stop().destroy();
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        File cached = new File(app().getCacheDir(), "pages/page.html");
        cached.getParentFile().mkdirs();
        // Writes 3 * 1024 bytes, which the settings screen shows as "3KB".
        Files.write(cached.toPath(), new byte[3 * 1024]);
        ActivityController<SystemSettingsActivity> settings = open(SystemSettingsActivity.class);
        assertEquals("3KB", text(settings.get(), R.id.cache_code));
        click(settings.get(), R.id.cache_container);
        awaitDialogWith(R.id.btn_agree_high_opion).findViewById(R.id.btn_agree_high_opion).performClick();
        // After clearing, the label reads "0K" and the file is gone.
        assertEquals("0K", text(settings.get(), R.id.cache_code));
        assertFalse(cached.exists());
        settings.pause().stop().destroy();
    }

    @Test
    public void aboutShowsTheAppsVersion() throws Exception {
        String version = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        ActivityController<SystemSettingsActivity> settings = open(SystemSettingsActivity.class);
        click(settings.get(), R.id.about_us_container);
        ActivityController<AboutUsActivity> about = Screens.next(settings.get(), AboutUsActivity.class);
        assertEquals("关于我们", text(about.get(), R.id.common_title));
        // The version label is "V", a tab character, then the package's versionName.
        assertEquals("V\t" + version, text(about.get(), R.id.app_version));
        about.pause().stop().destroy();
        settings.pause().stop().destroy();
    }

    @Test
    public void feedbackIsSent() {
        String mobile = Session.register();
        ActivityController<FeedBackActivity> feedback = open(FeedBackActivity.class);
        FeedBackActivity activity = feedback.get();
        // The mobile is masked as its first three digits, four stars and its last four digits, so
        // 13612345678 shows as 136****5678.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(activity, R.id.mobile_phone));
        click(activity, R.id.common_right_text);
        // Sending with no description is refused.
        assertEquals("请描述下您的问题", Screens.toast());

        type(activity, R.id.suggest_content, "视频播放时偶尔卡顿");
        // A scene option is chosen before sending.
        click(activity, R.id.scene_two);
        click(activity, R.id.common_right_text);
        Events.until("not sent", () -> activity.isFinishing());
        assertEquals("我们已经收到您的反馈，将及时做出响应！", Screens.toast());
        // The recorded request to portal/feedback must carry the description and the user's
        // mobile.
        String sent = Session.requests("portal/feedback").toString();
        assertTrue(sent, sent.contains("description=视频播放时偶尔卡顿") && sent.contains("mobileNum=" + mobile));
        feedback.pause().stop().destroy();
    }

    @Test
    public void feedbackAnsweredWhileTheScreenIsStoppedStillClosesIt() {
        Session.register();
        ActivityController<FeedBackActivity> feedback = open(FeedBackActivity.class);
        FeedBackActivity activity = feedback.get();
        type(activity, R.id.suggest_content, "视频播放时偶尔卡顿");
        click(activity, R.id.scene_two);
        // A bare performClick followed at once by pause and stop means the answer arrives while
        // the screen is stopped.
        activity.findViewById(R.id.common_right_text).performClick();
        feedback.pause().stop();
        Events.until("not closed", () -> activity.isFinishing());
        assertEquals("我们已经收到您的反馈，将及时做出响应！", Screens.toast());
        feedback.destroy();
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void anEmptyNicknameIsRefused() {
        // The edit screen opens prefilled through the NICK_NAME extra, and the field is then
        // cleared.
        ActivityController<UpdateNickNameActivity> update = Robolectric.buildActivity(UpdateNickNameActivity.class,
                new Intent(app(), UpdateNickNameActivity.class).putExtra(UpdateNickNameActivity.NICK_NAME, "学员")).setup();
        type(update.get(), R.id.mine_nick_name, "");
        click(update.get(), R.id.common_right_text);
        assertEquals("昵称不能为空！", Screens.toast());
        assertFalse(update.get().isFinishing());
        update.pause().stop().destroy();
    }

    @Test
    public void anAddressNeedsEveryField() {
        ActivityController<AddressAddOrUpadteActivity> form = open(AddressAddOrUpadteActivity.class);
        AddressAddOrUpadteActivity activity = form.get();
        // Each tap on save reports the first field still missing or wrong, in form order.
        click(activity, R.id.common_right_text);
        assertEquals("收货人不能为空！", Screens.toast());
        type(activity, R.id.account_name, "王小二");
        click(activity, R.id.common_right_text);
        assertEquals("联系电话不能为空！", Screens.toast());
        // Eleven digits starting with 12 are refused as a contact number.
        type(activity, R.id.account_mobile, "12345678901");
        click(activity, R.id.common_right_text);
        assertEquals("请输入正确的联系电话", Screens.toast());
        type(activity, R.id.account_mobile, "13912345678");
        click(activity, R.id.common_right_text);
        assertEquals("所在地区不能为空！", Screens.toast());
        pickRegion(activity);
        click(activity, R.id.common_right_text);
        assertEquals("详细地址不能为空！", Screens.toast());
        assertFalse(activity.isFinishing());
        form.pause().stop().destroy();
    }

    @Test
    public void theWifiOnlyFlagLimitsDownloadsToWifi() {
        ActivityController<SystemSettingsActivity> settings = open(SystemSettingsActivity.class);
        SystemSettingsActivity activity = settings.get();
        network(ConnectivityManager.TYPE_MOBILE);
        // With the flag off, a mobile network is allowed for downloads.
        assertTrue(activity.isDownloadNetAvailable());

        click(activity, R.id.btn_wifi_status);
        awaitDialogWith(R.id.btn_agree_high_opion).findViewById(R.id.btn_agree_high_opion).performClick();
        // With the flag on, a mobile network is refused and WiFi is allowed.
        assertFalse(activity.isDownloadNetAvailable());
        network(ConnectivityManager.TYPE_WIFI);
        assertTrue(activity.isDownloadNetAvailable());
        settings.pause().stop().destroy();
    }

    private static void network(int type) {
        // A connected, available network of the given type with subtype 0, set as the active
        // network.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }
}
