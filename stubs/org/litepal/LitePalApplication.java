/*
 * Stand-in for LitePal's LitePalApplication (org.litepal.guolindev:core is served by no registry
 * here), written from this app's callers: it keeps the application context for the database.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    static Context getContext() {
        return context;
    }
}
