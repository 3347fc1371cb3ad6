/*
 * Holds the one ShopServer for the test JVM and the looper-driving wait that every UI test uses.
 * start is synchronized and keeps the server, so repeated calls from several classes share one
 * instance and set the system properties once.
 */
package com.velvania.shopper;

import static org.junit.Assert.assertTrue;


import com.velvania.standin.ShopServer;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: the stand-in shop server, started once on a free port of 127.0.0.1, with the
 * settings that point the app at it; and a wait that runs the main looper until a condition holds.
 */
public final class StandInShop {

    private static ShopServer server;

    private StandInShop() {
    }

    /** Call before the app starts, e.g. from @BeforeClass. */
    public static synchronized ShopServer start() {
        if (server == null) {
            // Port 0 lets the system pick a free port, and url() then carries the real one.
            server = ShopServer.start(0);
            System.setProperty("velvania.Marasmarket.url", server.url());
            System.setProperty("velvania.Marasmarket.user", "mobileapi");
            // These properties are set only on the first start, so a test that changes one must
            // put it back.
            System.setProperty("velvania.Marasmarket.pass", "api-pass-123");
        }
        return server;
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // Idling first runs the work posted to the main thread, so a condition set by a
            // callback can become true. The condition is checked once even after the deadline has
            // passed.
            ShadowLooper.shadowMainLooper().idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                // The short sleep lets background threads make progress between tries.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
