/*
 * Two keypad pages in a ViewPager send every button press to onKey. onKey edits two parallel
 * buffers through ExpressionTransition: the text the user sees and the text the evaluator reads.
 * equal picks one of two ExpressionCalculate paths, stores a successful row through LiteSqLManage,
 * and reloads four index-aligned history lists from LitePal. A pick made in HistoryActivity comes
 * back through static DataIndex state, which onResume checks. A day/night change recreates the
 * activity.
 */
package com.example.simplecalculate;

import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Calculator screen: the keypad pages edit the display and the expression together, "=" evaluates
 * and saves the calculation, and the options menu opens the history and the About screen.
 */
public class MainActivity extends AppCompatActivity {
    public static final char SYMBOL_CHAR_LEFT_BRACKET = '(';
    public static final char SYMBOL_CHAR_RIGHT_BRACKET = ')';
    public static final char SYMBOL_CHAR_DOT = '.';
    public static final char SYMBOL_CHAR_ADD = '+';
    public static final char SYMBOL_CHAR_SUB = '-';
    public static final char SYMBOL_CHAR_MUL = '*';
    public static final char SYMBOL_CHAR_DIV = '/';
    /**
     * Display forms of * and /. expressionForm maps the same two symbols back by string literals,
     * not through these constants.
     */
    public static final char SYMBOL_DISPLAY_CHAR_MUL = '×';
    public static final char SYMBOL_DISPLAY_CHAR_DIV = '÷';

    /**
     * Shared by onKey, equal and onResume. It edits both buffers and also carries a result value,
     * which is loaded from history or reset to "0" after a failed evaluation.
     */
    private final ExpressionTransition transition = new ExpressionTransition();
    private final ExpressionCalculate calculate = new ExpressionCalculate();
    /**
     * What inputTextView shows, e.g. "2×π". expression holds the same input as
     * "2*3.14159265358979323846". Both are emptied by C and after each evaluation.
     */
    private final StringBuilder display = new StringBuilder();
    private final StringBuilder expression = new StringBuilder();
    private TextView inputTextView;
    private TextView resultTextView;

    //历史记录，四个列表按索引对应
    private final ArrayList<String> historyTextList = new ArrayList<>();
    private final List<String> historyExpression = new ArrayList<>();
    private final List<String> historyDisplay = new ArrayList<>();
    private final List<String> historyResult = new ArrayList<>();

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the night bits of uiMode decide the branch, and any other value leaves the local
        // mode untouched. recreate still runs either way, and the rebuilt activity starts with
        // empty buffers.
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                getDelegate().setLocalNightMode(MODE_NIGHT_NO);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                getDelegate().setLocalNightMode(MODE_NIGHT_YES);
                break;
            default:
                break;
        }
        recreate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        // The light status bar flag exists from API 23 and gives dark status icons, so it is set
        // only in day mode there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        inputTextView = findViewById(R.id.input_textView);
        resultTextView = findViewById(R.id.result_textView);
        ArrayList<View> pages = new ArrayList<>();
        // Every direct child of both keypad pages gets onKey, which casts it to Button, so a page
        // may hold only Buttons at its top level.
        for (int layout : new int[]{R.layout.keypad_basic, R.layout.keypad_science}) {
            ViewGroup page = (ViewGroup) getLayoutInflater().inflate(layout, null);
            for (int i = 0; i < page.getChildCount(); i++) {
                page.getChildAt(i).setOnClickListener(this::onKey);
            }
            pages.add(page);
        }
        ViewPager viewPager = findViewById(R.id.calculate_viewPager);
        viewPager.setAdapter(new ViewPagerCalculate(pages));
        // Loads the stored history so the lists are filled before the history menu is used.
        queryHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // HistoryActivity sets the flag after a pick or after clearing the history.
        if (DataIndex.isRefreshBool()) {
            queryHistory();
            int index = DataIndex.getIndex_history();
            // The range check skips restoring when no entry was picked, such as when the index is
            // still the list size written before opening the history.
            if (index >= 0 && index < historyDisplay.size()) {
                display.replace(0, display.length(), historyDisplay.get(index));
                expression.replace(0, expression.length(), historyExpression.get(index));
                transition.setResult(historyResult.get(index));
                inputTextView.setText(display);
                resultTextView.setText(historyResult.get(index));
            }
            // Clearing the flag makes later resumes skip the reload until HistoryActivity sets it
            // again.
            DataIndex.setRefreshBool(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_history) {
            // An index equal to the list size is out of range, so onResume restores nothing unless
            // HistoryActivity overwrites it with a picked entry.
            DataIndex.setIndex_history(historyTextList.size());
            HistoryActivity.actionStart(this, historyTextList);
            return true;
        } else if (item.getItemId() == R.id.menu_about) {
            startActivity(new Intent(this, AboutActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onKey(View key) {
        String label = ((Button) key).getText().toString();
        if (label.equals("=")) {
            equal();
            return;
        }
        if (label.equals("C")) {
            display.setLength(0);
            expression.setLength(0);
        } else if (label.equals("DEL")) {
            transition.deleteExpression(display, expression);
        } else {
            // A tag overrides the label as the display form, letting a button show one text and
            // insert another.
            String shown = key.getTag() != null ? key.getTag().toString() : label;
            String before = display.toString();
            transition.replace(display, shown);
            // The expression takes only what the display took.
            if (!before.contentEquals(display)) {
                transition.replace(expression, expressionForm(shown));
            }
        }
        inputTextView.setText(display);
    }

    /** The expression form of a key whose display form ExpressionCalculate cannot read. */
    private static String expressionForm(String shown) {
        switch (shown) {
            case "×":
                return "*";
            case "÷":
                return "/";
            case "%":
                // Percent becomes division by 100, so display "50%" is evaluated as "50/100", i.e.
                // 0.5.
                return "/100";
            case "π":
                return "3.14159265358979323846";
            case "e":
                return "2.71828182845904523536";
            case "lg(":
                return "log10(";
            case "ln(":
                return "log(";
            default:
                return shown;
        }
    }

    private void equal() {
        // Pressing "=" on an empty display does nothing and keeps the last result on screen.
        if (display.length() == 0) {
            return;
        }
        // Both buffers get "=" through the same replace so they stay matched. The saved display
        // and expression are the text left after this step.
        transition.replace(display, "=");
        transition.replace(expression, "=");
        String result;
        try {
            // When transition.isJudgeLetter accepts the display text, evaluation goes through
            // complexExceptionResult and then resultJudge; otherwise getExceptionResult handles
            // it. Both paths read the expression buffer, not the display.
            result = transition.isJudgeLetter(display.toString())
                    ? transition.resultJudge(calculate.complexExceptionResult(transition, expression.toString()))
                    : calculate.getExceptionResult(transition, expression.toString());
        } catch (RuntimeException e) {
            // Input the engine cannot evaluate: nothing is saved and the next one starts from 0.
            result = null;
            transition.setResult("0");
        }
        if (result != null) {
            // Only a successful result is stored. Re-querying afterwards keeps the four history
            // lists aligned with the database, including the new row.
            LiteSqLManage.dataAdd(new DataBaseCalculate(), expression.toString(), display.toString(), result);
            queryHistory();
        }
        inputTextView.setText(display);
        resultTextView.setText(result != null ? result : getString(R.string.error));
        // Both buffers are cleared even on error, so the next key press starts a fresh input.
        display.setLength(0);
        expression.setLength(0);
    }

    private void queryHistory() {
        // Passes every stored DataBaseCalculate row and the four lists to
        // LiteSqLManage.dataQueryHistory. Within this class the lists change only through this
        // call.
        LiteSqLManage.dataQueryHistory(LitePal.findAll(DataBaseCalculate.class), historyTextList,
                historyExpression, historyDisplay, historyResult);
    }
}
