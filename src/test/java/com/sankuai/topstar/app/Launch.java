/*
 * Command-line entry that runs LaunchApp through JUnit and prints each failure's trace and a
 * one-line result. It then ends the JVM with exit code 0 or 1. An optional first argument becomes
 * the launch.uri system property that LaunchApp reads.
 */
package com.sankuai.topstar.app;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: {@code mvn -q test-compile exec:exec [-Dlaunch.uri=URI]}. Runs {@link LaunchApp} in
 * Robolectric; an optional URI opens that manifest route instead of the launcher.
 */
public final class Launch {
    /**
     * Only main is used; there are no instances.
     */
    private Launch() {
    }

    public static void main(String[] args) {
        // A non-empty first argument overrides any -Dlaunch.uri given on the command line.
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("launch.uri", args[0]);
        }
        // LaunchApp is run as a JUnit test because the Robolectric runner must set up the Android
        // environment.
        Result r = new JUnitCore().run(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.out.println("FAILED: " + f.getTrace());
        }
        // getRunTime is in milliseconds.
        System.out.println("Launch " + (r.wasSuccessful() ? "OK" : "FAILED") + " in " + r.getRunTime() + " ms");
        // Robolectric leaves a non-daemon main-looper thread running: leave the JVM explicitly.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
