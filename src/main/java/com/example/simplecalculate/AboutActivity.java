/*
 * Shows an about screen fixed to portrait and opens this app's detail page in a given app store
 * when its button is pressed. The theme follows the system light or dark setting. onCreate reads
 * the night bits of the current configuration once to choose a light status bar.
 * onConfigurationChanged applies the new night mode locally and recreates the activity.
 * launchMarketApp builds the store intent and fires it.
 */
package com.example.simplecalculate;

import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {
    /**
     * Night bits of uiMode, which is UI_MODE_NIGHT_NO, UI_MODE_NIGHT_YES or
     * UI_MODE_NIGHT_UNDEFINED; it stays -1 until first read.
     */
    private int mSysThemeConfig = -1;
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //在此处进行深色或浅色设置，即与系统保持
        int uiMode = newConfig.uiMode;
        // The mask drops the other uiMode bits, such as the UI mode type, so the switch compares
        // only against the night constants.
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
        // The activity is recreated on every change delivered here, even when the bits match
        // neither case, so the views are rebuilt from the current resources.
        recreate();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置屏幕固定为竖直方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_about);
        // Read here too, because no configuration callback fires when the activity first starts.
        mSysThemeConfig = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        //系统为浅色且 Android 6.0 以上时使用浅色状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mSysThemeConfig == Configuration.UI_MODE_NIGHT_NO) {
            //浅色状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        //跳转到华为应用商店
        @SuppressLint("ObsoleteSdkInt") Button button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing this app's own package id makes the store open this app's page,
                // restricted to the named store package.
                launchMarketApp(getPackageName(),"com.huawei.appmarket");
            }
        });
    }

    //打开应用市场的详情页
    public void launchMarketApp(String pkgName,String marketPkgName) {
        try {
            // A null or empty package id returns without launching anything.
            if (TextUtils.isEmpty(pkgName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkgName)) {
                //指定应用市场
                intent.setPackage(marketPkgName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // Any failure is only logged and the user sees nothing, for example when no installed
            // app handles the intent for that package.
            e.printStackTrace();
        }
    }


}
