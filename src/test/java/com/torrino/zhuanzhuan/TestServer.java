package com.torrino.zhuanzhuan;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;


import apiserver.ApiServer;

import org.robolectric.RuntimeEnvironment;

import com.jiutian.jiutianapp.ciy.R;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The API server stand-in with the stubs/ data file, on the port of the app's base_url, started
 * once; and a wait that runs the main looper while requests answer on other threads.
 */
public class TestServer {
    /**
     * One server for the whole JVM. start() returns the running one instead of opening the port
     * again.
     */
    private static ApiServer server;

    public static synchronized ApiServer start() throws Exception {
        if (server == null) {
            // The port comes from base_url, so the app's own requests reach this server unchanged.
            Uri base = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url));
            server = new ApiServer(base.getPort(), new File("stubs/api-data.json"));
        }
        return server;
    }

    /**
     * Until the next start, requests to the server fail.
     */
    public static synchronized void stop() {
        // Throws NullPointerException if the server is not running.
        server.stop();
        server = null;
    }

    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Fails after 15 s so a missing event cannot hang the test run.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each pass advances the main looper 50 ms to deliver posted and delayed callbacks.
            // The short sleep lets request threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }
}
