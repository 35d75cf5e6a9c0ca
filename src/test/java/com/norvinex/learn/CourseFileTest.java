/*
 * Robolectric tests of course materials, each signing in as the student, driving screens through
 * Steps and waiting with Events until the expected state shows. Expected values come from the seed
 * data read through Screens.seed, such as the student's _courses and the materials with each
 * courseId. Downloaded files are compared byte for byte with what the server returns for the same
 * URL, fetched again with OkHttp in served. Steps is closed after each test.
 */
package com.norvinex.learn;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvinex.learn.activity.CommonImageViewActivity;
import com.norvinex.learn.activity.CourseFileDetailActivity;
import com.norvinex.learn.activity.MainActivity;
import com.norvinex.learn.activity.ViewFileActivity;
import com.norvinex.learn.utils.ConstantUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.norvinex.learn.Screens.seedItem;
import static com.norvinex.learn.Steps.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The materials of the enrollment's courses, a course's files downloaded and opened, and an
 * image material viewed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CourseFileTest {

    /**
     * Launches the screens of one test; closeScreens closes them after it.
     */
    private final Steps steps = new Steps();
    /** The enrollment's first course, from the seed. */
    private final JsonObject course = course();

    @After
    public void closeScreens() {
        steps.close();
    }

    @Test
    public void materialsListTheCoursesWithTheirFileCounts() {
        Session.login(Session.STUDENT);
        MainActivity main = steps.launch();
        // The pauses give each tab's screen time to lay out before the next view lookup and click.
        Events.idleUntil(1000);
        main.findViewById(R.id.layout_study).performClick();
        Events.idleUntil(500);
        main.findViewById(R.id.mine_education).performClick();
        Events.until("the enrollment", () -> main.findViewById(R.id.files_container) != null
                && main.findViewById(R.id.files_container).isShown());
        main.findViewById(R.id.files_container).performClick();
        List<String> rows = new ArrayList<>();
        // One expected row per course of the student, in _courses order: the course name, a line
        // break, then 数量： and the number of seed materials with that courseId, so a course with
        // three materials ends in 数量：3.
        for (JsonElement id : student().getAsJsonArray("_courses")) {
            int count = 0;
            for (JsonElement m : Screens.seed("materials")) {
                // JsonElement.equals compares JSON values, so a numeric courseId matches an equal
                // numeric id.
                count += m.getAsJsonObject().get("courseId").equals(id) ? 1 : 0;
            }
            rows.add(seedItem("courses", "id", id).get("name").getAsString() + "\n数量：" + count);
        }
        View education = main.findViewById(R.id.course_view_ll);
        // Waits until the last expected row shows, then checks every row.
        Events.until("the materials", () -> materials(education) != null
                && Screens.text(materials(education)).contains(rows.get(rows.size() - 1)));
        ViewGroup list = materials(education);
        for (String row : rows) {
            // The message is the whole list text, so a failure shows what was on screen.
            assertTrue(Screens.text(list), Screens.text(list).contains(row));
        }

        Screens.row(list, course.get("name").getAsString()).performClick();
        // getNextStartedActivity takes the start request Robolectric recorded; nothing is really
        // launched.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseFileDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(course.get("id").getAsInt(), detail.getIntExtra("materialId", -1));
    }

    @Test
    public void aTappedFileIsDownloadedAndOpened() throws Exception {
        Session.login(Session.STUDENT);
        CourseFileDetailActivity detail = openMaterial();
        JsonObject file = material(".pdf");
        Screens.row(detail.courseList, file.get("fileName").getAsString()).performClick();
        // peekNextStartedActivity leaves the request queued, so it is still there for steps.next
        // below.
        Events.until("the file opened", () -> shadowOf(detail).peekNextStartedActivity() != null);

        ViewFileActivity viewer = steps.next(detail, ViewFileActivity.class);
        assertEquals(file.get("fileName").getAsString(), viewer.commonTitle.getText().toString());
        String path = viewer.getIntent().getStringExtra("filePath");
        // The stored copy must equal the bytes the server returns for the same material URL.
        assertArrayEquals(served(file), Files.readAllBytes(new File(path).toPath()));
        assertTrue(viewer.webViewGroup.getChildCount() > 0);
    }

    @Test
    public void aFileThatCannotBeStoredIsReportedAndTheScreenIsFreed() throws Exception {
        Session.login(Session.STUDENT);
        CourseFileDetailActivity detail = openMaterial();
        JsonObject file = material(".docx");
        // a plain file where the material's folder goes: the download cannot be stored
        File folder = new File(ConstantUtil.getFilePath(detail, "files", file.get("id").getAsString()));
        folder.getParentFile().mkdirs();
        // createNewFile returns false when something already exists at that path, so the assert
        // proves the blocking file is new.
        assertTrue(folder.createNewFile());
        Screens.row(detail.courseList, file.get("fileName").getAsString()).performClick();
        Events.until("the failure told", () -> "打开文件失败，请重试".equals(Screens.toast()));
        // The last dialog the screen showed must have been dismissed, and no viewer may have been
        // started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void anImageMaterialIsShown() throws Exception {
        Session.login(Session.STUDENT);
        CourseFileDetailActivity detail = openMaterial();
        JsonObject image = material(".png");
        Screens.row(detail.courseList, image.get("fileName").getAsString()).performClick();
        Events.idleUntil(300);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The viewer gets an absolute URL: BASE_URL followed by the material's url without its
        // first character.
        assertEquals(ConstantUtil.BASE_URL + image.get("url").getAsString().substring(1), intent.getStringExtra("urlPath"));

        CommonImageViewActivity viewer = steps.start(CommonImageViewActivity.class, intent);
        byte[] served = served(image);
        Bitmap expected = BitmapFactory.decodeByteArray(served, 0, served.length);
        // The top-left pixel of the decoded server image is the colour the shown drawable must
        // reach.
        int colour = expected.getPixel(0, 0);
        // the served image, not the loading or error picture
        Events.until("the image", () -> corner(viewer.commonImageView.getDrawable()) == colour);
    }

    /**
     * Top-left pixel of a bitmap drawable; 0 for any other drawable and for null, since instanceof
     * is false for null.
     */
    private static int corner(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
        return shown.getPixel(0, 0);
    }

    // ------------------------------------------------------------------ helpers

    /** CourseFileDetailActivity as CourseFileFragment opens it for a course of the enrollment. */
    private CourseFileDetailActivity openMaterial() {
        // what signing in started is not this screen's
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // getNextStartedActivity removes each request it returns, so this empty body just
            // repeats until the queue is empty.
            continue;
        }
        // The cast picks putExtra(String, String) for the null projectType, which would otherwise
        // be an ambiguous call.
        CourseFileDetailActivity detail = steps.start(CourseFileDetailActivity.class, new Intent(app(), CourseFileDetailActivity.class)
                .putExtra("materialId", course.get("id").getAsInt()).putExtra("materialName", course.get("name").getAsString())
                .putExtra("projectType", (String) null).putExtra("isMall", -1));
        // The course's .pdf material showing is taken as the sign that the list has loaded.
        Events.until("the files", () -> Screens.text(detail.courseList).contains(material(".pdf").get("fileName").getAsString()));
        // Each of this course's seed materials is then looked up as a row of the list.
        for (JsonElement m : Screens.seed("materials")) {
            if (m.getAsJsonObject().get("courseId").equals(course.get("id"))) {
                Screens.row(detail.courseList, m.getAsJsonObject().get("fileName").getAsString());
            }
        }
        return detail;
    }

    /**
     * The materials list of the 资料 tab, once it is there: the topmost shown course_list, as a tab
     * added the first time covers the one shown before.
     */
    private static ViewGroup materials(View view) {
        if (view.getId() == R.id.course_list && view.isShown()) {
            return (ViewGroup) view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched last to first, so the view drawn on top is found before the
            // ones it covers; null when no shown course_list exists.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                ViewGroup found = materials(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * First material of this course whose file name ends with the given suffix; a seed without one
     * fails the test here.
     */
    private JsonObject material(String ending) {
        for (JsonElement m : Screens.seed("materials")) {
            JsonObject o = m.getAsJsonObject();
            if (o.get("courseId").equals(course.get("id")) && o.get("fileName").getAsString().endsWith(ending)) {
                return o;
            }
        }
        throw new AssertionError("no " + ending + " material");
    }

    /**
     * The student record of the first seeded user, matched by studentId.
     */
    private static JsonObject student() {
        JsonElement id = Screens.seed("users").get(0).getAsJsonObject().get("studentId");
        for (JsonElement s : Screens.seed("students")) {
            if (s.getAsJsonObject().get("studentId").equals(id)) {
                return s.getAsJsonObject();
            }
        }
        throw new AssertionError("no student " + id);
    }

    private static JsonObject course() {
        return seedItem("courses", "id", student().getAsJsonArray("_courses").get(0));
    }

    /**
     * Fetches the material on the calling thread; try-with-resources closes the response after the
     * whole body is read.
     */
    private byte[] served(JsonObject material) throws IOException {
        Request request = new Request.Builder().url(ConstantUtil.BASE_URL + material.get("url").getAsString().substring(1)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().bytes();
        }
    }

}
