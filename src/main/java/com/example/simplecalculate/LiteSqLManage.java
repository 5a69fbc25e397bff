/*
 * Static helpers that save one calculation record and rebuild four parallel history lists from
 * stored records.
 */
package com.example.simplecalculate;

import java.util.ArrayList;
import java.util.List;

class LiteSqLManage {

    // Add to database
    static void dataAdd(DataBaseCalculate dataBase, String expression, String display, String result) {

        dataBase.setCalculateExpression(expression);
        dataBase.setCalculateDisplay(display);
        dataBase.setCalculateResult(result);
        // The record is saved only after all three fields are set, so it stores the expression,
        // the display and the result together.
        dataBase.save();

    }

    // Fill the history lists from the stored records
    static void dataQueryHistory(List<DataBaseCalculate> history, ArrayList<String> historyTextList,
                                   List<String> historyExpression, List<String> historyDisplay,
                                   List<String> historyResult) {

        // Clear the history list
        historyTextList.clear();
        // Every list is emptied before refilling, so repeated calls do not duplicate entries.
        historyExpression.clear();
        historyDisplay.clear();
        historyResult.clear();

        // Entry i of each list comes from record i, keeping the four lists aligned; a display of
        // "1+2" with a result of "3" gives the text entry "1+2\n3".
        for (DataBaseCalculate record : history) {
            historyTextList.add(record.getCalculateDisplay() + "\n" + record.getCalculateResult());
            historyExpression.add(record.getCalculateExpression());
            historyDisplay.add(record.getCalculateDisplay());
            historyResult.add(record.getCalculateResult());
        }

    }


}
