package com.norvinex.learn;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Catches what the app posts on EventBus and idles the main looper until the answer of the
 * backend stand-in has come back through HttpChannel and ReceiveMessageManager.
 */
public class Events {

    private final List<Object> events = new ArrayList<>();

    public Events() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /** The first event of that class, waiting up to 15 s for it. */
    public <T> T await(Class<T> type) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idleUntil(0);
            for (Object event : events) {
                if (type.isInstance(event)) {
                    events.remove(event);
                    return type.cast(event);
                }
            }
            sleep(20);
        }
        fail("no " + type.getSimpleName() + " arrived, only " + events);
        return null;
    }

    /**
     * Lets the main looper (its clock moving along) and the network threads run for about that
     * many milliseconds.
     */
    public static void idleUntil(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    public void close() {
        EventBus.getDefault().unregister(this);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Idles as idleUntil does until the condition holds, failing after 15 s. */
    public static void idleUntil(String what, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            idleUntil(50);
        }
    }
}
