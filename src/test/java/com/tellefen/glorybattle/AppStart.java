package com.tellefen.glorybattle;

import com.tellefen.platforms.admob.jsb.JSBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's example: does the host's part. It starts AppActivity, then makes each call of
 * -Dcalls ("method {json}; method {json}") on JSBridge.Ins as the game's JS would, runs the main
 * looper and prints the log, where the JS callbacks show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        TestGame.start();
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] parts = call.trim().split(" ", 2);
            if (parts[0].isEmpty()) {
                continue;
            }
            JSBridge.class.getMethod(parts[0], String.class).invoke(JSBridge.Ins, parts.length > 1 ? parts[1] : "");
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
        ShadowLog.stream = null;
    }
}
