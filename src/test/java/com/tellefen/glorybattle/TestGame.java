/*
 * Helpers for the Robolectric tests. start resets Main.Ins and the log and then launches
 * AppActivity through setup, which creates, starts and resumes it. idle runs the tasks waiting on
 * the main looper. js and logged read back what has been logged since the last start.
 */
package com.tellefen.glorybattle;

import android.os.Looper;

import com.tellefen.platforms.admob.Main;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts the app afresh and reads what reached the engine's JS. */
public class TestGame {
    public static AppActivity start() {
        // A fresh Main keeps ad helpers and splash state from an earlier test out of this one.
        // AppActivity forwards its callbacks to whatever Main.Ins holds.
        Main.Ins = new Main();
        // Clearing the log means js and logged only see output from this launch.
        ShadowLog.clear();
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> js() {
        List<String> scripts = new ArrayList<>();
        // Collects messages under the engine bridge's tag in log order. Tests compare this list
        // with the exact JS calls they expect.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    public static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The match is exact, so a message with extra text does not count.
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }
}
