/*
 * Runs the main screen under Robolectric for manual use and lends key-pressing helpers to the
 * other tests. press finds each named key by searching the window's view tree depth first through
 * key, taps it, and fails on an unknown label; text reads a TextView by id.
 */
package com.example.simplecalculate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, taps the keys named by their labels and prints the fields:
 * mvn -q test -Dtest=Launch -Dkeys="() 1 + 2 () × 3 ="
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the keys property nothing is pressed and only the starting fields print.
        press(activity, System.getProperty("keys", ""));
        System.out.println("input:  " + text(activity, R.id.input_textView));
        System.out.println("result: " + text(activity, R.id.result_textView));
    }

    /** Taps the keypad keys whose labels the text names, separated by spaces. */
    static void press(Activity activity, String keys) {
        // Idles the main looper first so pending layout is done before keys are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        for (String label : keys.trim().split("\\s+")) {
            // Splitting an empty string yields one empty label, which is skipped here.
            if (!label.isEmpty()) {
                Button key = key(activity.getWindow().getDecorView(), label);
                if (key == null) {
                    // Fails the test on a misspelled label instead of skipping the key.
                    throw new IllegalArgumentException("no key " + label);
                }
                key.performClick();
            }
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first Button with that exact label in depth-first view order, or null when none
     * matches.
     */
    private static Button key(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button key = key(((ViewGroup) view).getChildAt(i), label);
            if (key != null) {
                return key;
            }
        }
        return null;
    }
}
