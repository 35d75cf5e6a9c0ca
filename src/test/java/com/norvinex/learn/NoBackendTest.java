/*
 * Checks that a version-info request made when nothing answers at learn.host ends in an ErrorBean.
 * The Events instance exists before the request is sent, so the awaited error bean is the one this
 * request produces.
 */
package com.norvinex.learn;

import com.norvinex.learn.bean.ErrorBean;
import com.norvinex.learn.manager.SendMessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertNotNull;

/**
 * Runs in its own surefire execution, with learn.host pointing at a port where nothing listens.
 */
@RunWith(RobolectricTestRunner.class)
public class NoBackendTest {

    @Test
    public void aBackendThatIsNotRunningEndsInTheErrorFlag() {
        Events events = new Events();
        // An empty parameter map is enough, since the request only has to fail.
        SendMessageManager.getInstance().getVersionInfo(RuntimeEnvironment.getApplication(), new HashMap<String, String>());
        assertNotNull(events.await(ErrorBean.class));
        events.close();
    }
}
