/*
 * Holds one history entry's text, which the history adapter shows as a row's label.
 */
package com.example.simplecalculate;

public class HistoryList {
    private String history_result;

    public void setHistory_result(String history_result) {
        this.history_result = history_result;
    }

    public String getHistory_result() {
        return history_result;
    }
}
