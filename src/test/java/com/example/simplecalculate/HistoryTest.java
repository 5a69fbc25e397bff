/*
 * Drives the history flow end to end. Each test starts a fresh main screen with the DataIndex flag
 * cleared, calculates by key presses, then opens HistoryActivity through the menu intent with
 * openHistory and reads its rows with rows. Picking a row and clearing the list are checked on
 * both screens, with pause and resume on the main screen standing in for returning to it.
 */
package com.example.simplecalculate;

import static com.example.simplecalculate.Launch.press;
import static com.example.simplecalculate.Launch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Saving, listing, picking and clearing calculations, through the two screens. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private ActivityController<MainActivity> main;

    @Before
    public void startApp() {
        // DataIndex lives as long as the process, which a new app starts afresh.
        DataIndex.setRefreshBool(false);
        // The main screen is built only after the flag is cleared, so its first onResume does not
        // restore anything.
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Builds HistoryActivity from the intent the menu actually started, then idles the main looper
     * so the RecyclerView lays out its rows.
     */
    private ActivityController<HistoryActivity> openHistory() {
        shadowOf(main.get()).clickMenuItem(R.id.menu_history);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<HistoryActivity> history = Robolectric.buildActivity(HistoryActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return history;
    }

    /**
     * Reads the text of each laid-out row, in screen order.
     */
    private static List<String> rows(HistoryActivity history) {
        RecyclerView list = history.findViewById(R.id.history_recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    @Test
    public void calculationsAreSavedAndSurviveARestart() {
        press(main.get(), "1 + 1 = 2 × 3 =");
        // Index 1 is the second saved row, the 2×3 calculation.
        DataBaseCalculate saved = LitePal.findAll(DataBaseCalculate.class).get(1);
        // The display keeps ×, while the stored expression has * for the evaluator.
        assertEquals(Arrays.asList("2×3", "2*3", "6"), Arrays.asList(saved.getCalculateDisplay(),
                saved.getCalculateExpression(), saved.getCalculateResult()));
        // A new main screen has only the database to read, so the extra proves the rows were
        // saved.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clickMenuItem(R.id.menu_history);
        // Each entry is the display and the result joined by a newline, oldest first in the extra.
        assertEquals(Arrays.asList("1+1\n2", "2×3\n6"),
                shadowOf(main.get()).getNextStartedActivity().getStringArrayListExtra("data"));
    }

    @Test
    public void historyListsTheCalculationsNewestFirst() {
        press(main.get(), "1 + 1 = 2 × 3 = 9 - 4 =");
        // The screen shows the same entries in reverse order.
        assertEquals(Arrays.asList("9-4\n5", "2×3\n6", "1+1\n2"), rows(openHistory().get()));
    }

    @Test
    public void pickedRowComesBackToTheMainScreen() {
        press(main.get(), "1 + 1 = 2 × 3 = 9 - 4 =");
        HistoryActivity history = openHistory().get();
        RecyclerView list = history.findViewById(R.id.history_recyclerView);
        // In newest-first order, child 1 is the 2×3 row.
        list.getChildAt(1).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        // The resume runs onResume, which restores the picked entry.
        main.pause().resume();
        assertEquals("2×3", text(main.get(), R.id.input_textView));
        assertEquals("6", text(main.get(), R.id.result_textView));
        // The keys append to the restored display 2×3, so 2×3+1 gives 7.
        press(main.get(), "+ 1 =");
        assertEquals("7", text(main.get(), R.id.result_textView));
    }

    @Test
    public void clearingEmptiesTheListTheTableAndTheNextHistory() {
        press(main.get(), "1 + 1 =");
        HistoryActivity history = openHistory().get();
        View row = ((RecyclerView) history.findViewById(R.id.history_recyclerView)).getChildAt(0);
        history.findViewById(R.id.button_emptyFab).performClick();
        // A tap on the old row before the list is laid out again does nothing.
        row.performClick();
        assertNull(shadowOf(history).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // After layout the list is empty, and so is the table.
        assertEquals(0, rows(history).size());
        assertEquals(0, LitePal.findAll(DataBaseCalculate.class).size());
        main.pause().resume();
        // Resuming reloads the now-empty lists, so a new history screen lists nothing.
        assertEquals(0, rows(openHistory().get()).size());
    }
}
