/*
 * Checks the calculator screen through key presses alone. JUnit builds a new activity for each
 * test, and within a test every calculate call continues on the same screen, so results and inputs
 * carry over from one call to the next, as the tests on "=", DEL, C and errors rely on.
 */
package com.example.simplecalculate;

import static com.example.simplecalculate.Launch.press;
import static com.example.simplecalculate.Launch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The calculator screen driven by its keys, as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private String calculate(String keys) {
        press(activity, keys);
        return text(activity, R.id.result_textView);
    }

    @Test
    public void startsPortraitOnTwoKeypadPages() {
        ViewPager viewPager = activity.findViewById(R.id.calculate_viewPager);
        assertTrue(viewPager.getAdapter() instanceof ViewPagerCalculate);
        // Two pages, one for each keypad layout inflated in onCreate.
        assertEquals(2, viewPager.getAdapter().getCount());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void arithmeticShowsInputAndResult() {
        // The "()" key enters a bracket on each press, giving (1+2)×3 on the display.
        assertEquals("9", calculate("() 1 + 2 () × 3 ="));
        assertEquals("(1+2)×3", text(activity, R.id.input_textView));
    }

    @Test
    public void scientificKeysGoThroughTheFunctionPath() {
        // lg, ln and √ cover the branch of equal that ends in resultJudge.
        assertEquals("2", calculate("lg 1 0 0 ="));
        assertEquals("1", calculate("ln e ="));
        assertEquals("4", calculate("√ 1 6 ="));
    }

    @Test
    public void deleteAndClearEditDisplayAndExpressionTogether() {
        // DEL removes the "+", so 12×3 gives 36.
        assertEquals("36", calculate("1 2 + DEL × 3 ="));
        assertEquals("2", calculate("5 C 2 ="));
        // A lone "=" on an empty display keeps the previous result, 2.
        assertEquals("2", calculate("="));
    }

    @Test
    public void operatorOnEmptyDisplayStartsFromLastResult() {
        // 7 is shown after the first "=", and "+ 1" then continues from it.
        assertEquals("8", calculate("7 = + 1 ="));
    }

    @Test
    public void precedenceBracketsAndUnaryMinus() {
        assertEquals("5", calculate("- () 1 + 2 × - 3 () ="));
        assertEquals("14", calculate("2 + 3 × 4 ="));
        assertEquals("3", calculate("8 - 3 - 2 ="));
        assertEquals("3", calculate("() 1 + () 2 ="));
        assertEquals("-6", calculate("2 × - 3 ="));
        assertEquals("0.5", calculate("5 0 % 2 . ="));
    }

    @Test
    public void resultsAreFormatted() {
        // Results show at most eleven decimal places here.
        assertEquals("0.33333333333", calculate("1 ÷ 3 ="));
        // Division by zero gives a signed infinity rather than an error, while 0 ÷ 0 below is an
        // error.
        assertEquals("∞", calculate("5 ÷ 0 ="));
        assertEquals("-∞", calculate("- 5 ÷ 0 ="));
        assertEquals("2", calculate("+ 2 ="));
    }

    @Test
    public void deleteTakesWholeFunctionsAndConstants() {
        // DEL removes π as a whole, so "2π" becomes "2" and the 3 makes 23.
        assertEquals("23", calculate("2 π DEL 3 ="));
        assertEquals("6", calculate("2 × π DEL 3 ="));
        assertEquals("4", calculate("3 + sin DEL 1 ="));
        assertEquals("3", calculate("lg DEL 3 ="));
    }

    @Test
    public void inputTheEngineCannotEvaluateShowsAnError() {
        assertEquals("Error", calculate("2 + sin 0 ="));
        assertEquals("Error", calculate("0 ÷ 0 ="));
        assertEquals("Error", calculate("2 × () ="));
        // After the error the input field still shows "2×".
        assertEquals("2×", text(activity, R.id.input_textView));
        // The error path set the result to 0, so "+ 1" gives 1.
        assertEquals("1", calculate("+ 1 ="));
    }
}
