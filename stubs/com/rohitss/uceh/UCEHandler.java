package com.rohitss.uceh;

import android.content.Context;
import android.util.Log;

/** Stand-in for the UCEHandler crash library: logs an uncaught crash, then hands it to the handler before it. */
public class UCEHandler {
    public static class Builder {
        public Builder(Context context) {
        }

        public void build() {
            final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                Log.e("UCEHandler", "Uncaught crash in " + thread.getName(), error);
                if (before != null) before.uncaughtException(thread, error);
            });
        }
    }
}
