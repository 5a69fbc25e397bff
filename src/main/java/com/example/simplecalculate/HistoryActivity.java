/*
 * Shows past calculation results, newest first, in a list fixed to portrait whose theme follows
 * the system light or dark setting. The results arrive as a string list extra, packed by
 * actionStart and read once by initListHistory into listsHistory, the same list the adapter
 * displays. The clear button empties that list and every stored DataBaseCalculate row. Tapping an
 * entry opens MainActivity and passes the chosen entry through the static fields of DataIndex,
 * setting its refresh flag.
 */
package com.example.simplecalculate;

import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class HistoryActivity extends AppCompatActivity {
    /**
     * 16 浅色模式
     * 32 深色模式
     * -1 尚未获取
     */
    private int mSysThemeConfig = -1;
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //在此处进行深色或浅色设置，即与系统保持
        int uiMode = newConfig.uiMode;
        // Masking keeps only the night bits, so the switch can tell light from dark.
        mSysThemeConfig = uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (mSysThemeConfig) {
            //浅色模式
            case Configuration.UI_MODE_NIGHT_NO:
                getDelegate().setLocalNightMode(MODE_NIGHT_NO);
                break;
            //深色模式
            case Configuration.UI_MODE_NIGHT_YES:
                getDelegate().setLocalNightMode(MODE_NIGHT_YES);
                break;
            default:
                break;
        }
        // The activity is recreated after every change delivered here, so it is rebuilt with the
        // current resources.
        recreate();
    }
    private HistoryAdapterRecycler historyAdapterRecycler;
    /**
     * This list instance is handed to the adapter, so changes made here show after the adapter is
     * notified.
     */
    private List<HistoryList> listsHistory = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置屏幕固定为竖直方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_history_recycle);
        mSysThemeConfig = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        //系统为浅色且 Android 6.0 以上时使用浅色状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mSysThemeConfig == Configuration.UI_MODE_NIGHT_NO) {
            //浅色状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // This must run before the adapter is created, so the first layout already shows the
        // entries.
        initListHistory();
        //以下为RecyclerView
        RecyclerView recyclerView = findViewById(R.id.history_recyclerView);
        //清空按钮
        FloatingActionButton emptyFloatingActionButton = findViewById(R.id.button_emptyFab);
        emptyFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list leaves the database and the flags untouched.
                if (listsHistory.isEmpty()) {
                }else {
                    listsHistory.clear();
                    historyAdapterRecycler.notifyDataSetChanged();
                    // Every stored row is deleted, not only the ones shown, and the flag tells
                    // MainActivity to refresh.
                    LitePal.deleteAll(DataBaseCalculate.class);
                    DataIndex.setRefreshBool(true);
                }
            }
        });
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The divider between rows is drawn from a drawable resource.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_history));
        recyclerView.addItemDecoration(itemDecoration);
        //设置排列方式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        historyAdapterRecycler = new HistoryAdapterRecycler(listsHistory);
        recyclerView.setAdapter(historyAdapterRecycler);
        //定义点击事件并落实
        historyAdapterRecycler.setOnItemClickListener(new HistoryAdapterRecycler.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击后跳转至MainActivity，并记录需要刷新的历史索引
                Intent intent = new Intent(HistoryActivity.this, MainActivity.class);
                // startActivity only queues the launch, so the index and flag set below are in
                // place before MainActivity is created.
                startActivity(intent);
                // The list is reversed, so position 0 is the newest entry. With 5 entries (index 5)
                // and position 2 the new index is 2.
                DataIndex.setIndex_history(DataIndex.getIndex_history() - position - 1);
                DataIndex.setRefreshBool(true);
                Log.d("MainActivityPositionR",String.valueOf(DataIndex.getIndex_history()));
            }
        });
    }
    //读取传入的历史结果
    public void initListHistory(){
        Intent intentHistory = getIntent();
        // The extra must be present, as actionStart ensures, because size() is called on what it
        // returns. The list is copied in reverse, so [a, b, c] shows c, b, a.
        ArrayList<String> intentHistoryList = intentHistory.getStringArrayListExtra("data");
        //按倒序排列结果
        for(int indexForHistory = intentHistoryList.size() - 1; intentHistoryList.size() > 0 && indexForHistory >= 0; indexForHistory--){
            HistoryList historyList = new HistoryList();
            historyList.setHistory_result(intentHistoryList.get(indexForHistory));
            listsHistory.add(historyList);
        }
    }

    /**
     * This is the entry point other screens use; it stores the list under the "data" key that
     * initListHistory reads.
     */
    public static void actionStart(Context context , ArrayList<String> data){
        Intent intent = new Intent(context , HistoryActivity.class);
        intent.putStringArrayListExtra("data" , data);
        context.startActivity(intent);
    }
}
