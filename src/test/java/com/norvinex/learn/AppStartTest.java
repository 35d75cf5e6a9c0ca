/*
 * Robolectric tests of app start-up: the application class is created from the manifest and is the
 * instance LearnApplication.getInstance returns, and a version check goes to the backend and its
 * reply matches the first entry of the seed data.
 */
package com.norvinex.learn;

import com.google.gson.Gson;
import com.norvinex.learn.bean.VersionBean;
import com.norvinex.learn.manager.SendMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LearnApplication);
        assertSame(RuntimeEnvironment.getApplication(), LearnApplication.getInstance());
    }

    @Test
    public void versionCheckGoesToTheBackendAndBack() throws Exception {
        // The path is relative to the test's working directory; the file holds a JSON array whose
        // first entry is the expected version.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/data/version.json")), StandardCharsets.UTF_8);
        VersionBean newest = new Gson().fromJson(seed, VersionBean[].class)[0];
        Events events = new Events();
        SendMessageManager.getInstance().getVersionInfo(RuntimeEnvironment.getApplication(), new HashMap<String, String>());
        // Waits for the VersionBean delivered after the request; the compared values sit under
        // getData() of that reply.
        VersionBean version = events.await(VersionBean.class);
        events.close();
        assertNotNull(version.getData());
        assertEquals(newest.getVersionCode(), version.getData().getVersionCode());
        assertEquals(newest.getVersionName(), version.getData().getVersionName());
    }
}
