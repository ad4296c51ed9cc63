/*
 * Stand-in for com.android.awsomedemo.DemoTool, an outside library that no package registry serves.
 * Only the five members RequestWorker calls: getCpuName() reads the CPU name from /proc/cpuinfo; the
 * four socialE* calls take their argument and do nothing visible.
 */
package com.android.awsomedemo;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class DemoTool {

    public static void socialEJanna(Context context) {
    }

    public static void socialEKatarina(Runtime runtime) {
    }

    public static void socialEAkali(Context context) {
    }

    public static void socialEAnnie(Context context) {
    }

    // "model name" (x86) / "Hardware" / "Processor" (Arm) line of /proc/cpuinfo; "" when there is none
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon).trim();
                if (key.equals("model name") || key.equals("Hardware") || key.equals("Processor")) {
                    return line.substring(colon + 1).trim();
                }
            }
        } catch (IOException ignored) {
        }
        return "";
    }
}
