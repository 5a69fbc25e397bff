package com.example.simplecalculate;

//Litepal 索引重置
public class DataIndex {

  /**
   * HistoryActivity 中点击到 MainActivity 的索引
   */
  private static int index_history;

  /**
   * Static state shared between HistoryActivity and MainActivity. It lives only as long as the
   * process and starts at 0 and false.
   */
  public static void setIndex_history(int index_history) {
    DataIndex.index_history = index_history;
  }

  public static int getIndex_history() {
    return index_history;
  }

  /**
   * HistoryActivity 中点击到 MainActivity 的索引的刷新状态
   * <p>
   * true 刷新
   * false 不刷新
   */
  private static boolean refreshBool;

  public static void setRefreshBool(boolean refreshBool) {
    DataIndex.refreshBool = refreshBool;
  }

  public static boolean isRefreshBool() {
    return refreshBool;
  }

}
