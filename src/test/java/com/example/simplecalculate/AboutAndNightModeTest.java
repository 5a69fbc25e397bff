/*
 * Checks the About screen and the night-mode handling under Robolectric. One test opens About from
 * the main menu, taps its button and inspects the market intent it starts, then makes unresolvable
 * intents unstartable and checks that a second tap starts nothing. The other builds each of the
 * three screens and, through nightModeAfter, feeds each one a configuration change to night and
 * back to day, reading the local night mode each time.
 */
package com.example.simplecalculate;

import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AboutAndNightModeTest {

    @Test
    public void aboutOpensFromTheMenuAndItsButtonAsksTheMarket() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_about);
        Intent started = shadowOf(main).getNextStartedActivity();
        // The menu item must start AboutActivity, and that same intent is used to build the About
        // screen.
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        about.findViewById(R.id.button).performClick();
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.simplecalculate", market.getDataString());
        // The intent targets one fixed market package, with NEW_TASK set.
        assertEquals("com.huawei.appmarket", market.getPackage());
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // No market app is installed: the click does nothing.
        shadowOf(about.getApplication()).checkActivities(true);
        about.findViewById(R.id.button).performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void everyScreenFollowsTheSystemNightMode() {
        // HistoryActivity is given the "data" extra the main screen passes it, here empty.
        Intent history = new Intent().putStringArrayListExtra("data", new ArrayList<>());
        for (ActivityController<? extends AppCompatActivity> screen : new ActivityController[]{
                Robolectric.buildActivity(MainActivity.class).setup(),
                Robolectric.buildActivity(HistoryActivity.class, history).setup(),
                Robolectric.buildActivity(AboutActivity.class).setup()}) {
            // Robolectric's default configuration is day mode, so every screen must have set the
            // light status bar flag in onCreate.
            assertTrue((screen.get().getWindow().getDecorView().getSystemUiVisibility()
                    & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
            assertEquals(MODE_NIGHT_YES, nightModeAfter(screen, Configuration.UI_MODE_NIGHT_YES));
            assertEquals(MODE_NIGHT_NO, nightModeAfter(screen, Configuration.UI_MODE_NIGHT_NO));
        }
    }

    private static int nightModeAfter(ActivityController<? extends AppCompatActivity> screen, int night) {
        Configuration config = new Configuration(screen.get().getResources().getConfiguration());
        // Replaces only the night bits, keeping the rest of uiMode, so the change differs from the
        // current configuration in night mode alone.
        config.uiMode = night | (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
        screen.configurationChange(config);
        // The local mode is read after configurationChange has run the screen's
        // onConfigurationChanged.
        return screen.get().getDelegate().getLocalNightMode();
    }
}
