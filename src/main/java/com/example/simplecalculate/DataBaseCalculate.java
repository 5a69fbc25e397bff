/*
 * A LitePal model in which each instance maps to one table row holding an id, the shown text, the
 * expression text and the result text. Rows are saved and queried through the inherited
 * LitePalSupport methods, and HistoryActivity deletes them all at once.
 */
package com.example.simplecalculate;

import org.litepal.crud.LitePalSupport;

//Litepal 新建数据库的类，每加一列数据都要创建一个get和set
public class DataBaseCalculate extends LitePalSupport {

  public void setId(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  /**
   * LitePal treats a field named id as the primary key and assigns it when a row is saved.
   */
  private int id;
  private String calculateDisplay;

  public void setCalculateDisplay(String calculateDisplay) {
    this.calculateDisplay = calculateDisplay;
  }

  public String getCalculateDisplay() {
    return calculateDisplay;
  }

  private String calculateExpression;

  public void setCalculateExpression(String calculateExpression) {
    this.calculateExpression = calculateExpression;
  }

  public String getCalculateExpression() {
    return calculateExpression;
  }

  private String calculateResult;

  public void setCalculateResult(String calculateResult) {
    this.calculateResult = calculateResult;
  }

  public String getCalculateResult() {
    return calculateResult;
  }

}
