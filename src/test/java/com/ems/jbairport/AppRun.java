package com.ems.jbairport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ems.jbairport.v2.MainActivityV2;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ContentServer;

/** Test helper: the stand-in content server, and the app started as a user starts it. */
public class AppRun {
    private static HttpServer server;

    /** Starts the stand-in server once, on a free loopback port, and points the app at it. */
    public static String server() throws Exception {
        if (server == null) {
            server = ContentServer.start(0, new File("stubs/server"));
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(Const.SERVER_URL_PROPERTY, url);
        return url;
    }

    /** Runs the main looper, its clock keeping pace with real time, until the condition holds, for at most the given seconds. */
    public static boolean idleUntil(int seconds, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Runs the splash to its end and returns the intent it starts, or null. */
    public static Intent runSplash(ActivityController<SplashActivity> splash) throws Exception {
        server();
        splash.setup();
        final Intent[] next = new Intent[1];
        idleUntil(60, () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the app from its launcher activity against the stand-in server, up to the main screen. */
    public static MainActivityV2 startMain() throws Exception {
        Intent next = runSplash(Robolectric.buildActivity(SplashActivity.class));
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
