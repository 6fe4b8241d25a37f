/*
 * Shows an "about" screen. The base activity's hooks first inflate the layout, then bind the
 * toolbar title and version label, then fill them: the toolbar gets an up arrow and the label gets
 * a fixed prefix followed by this app's installed version name.
 */
package com.dorrevio.railtravel.news.module.my;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.activity.BaseActivity;

import java.util.Objects;

/**
 * 关于我们
 * */
public class AboutUsActivity extends BaseActivity {


    private Toolbar mToolBar;
    private TextView tv_title,tv_version_number;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        tv_title = mToolBar.findViewById(R.id.tv_title);
        tv_version_number = findViewById(R.id.tv_version_number);
    }

    @Override
    protected void initData() {
        initToolBar();

        // packageCode is passed this activity, so it looks up the version of this app's own
        // package.
        tv_version_number.setText("高铁之旅" + packageCode(this));
    }
    private void initToolBar(){
        mToolBar.setTitle("");
        tv_title.setText("关于我们");
        setSupportActionBar(mToolBar);
        // requireNonNull throws if setSupportActionBar produced no action bar, so the unchecked
        // call on the next line reuses a bar already known to exist.
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    protected void setListener() {

    }

    public static String packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        String code = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            code = "1.0";
        }
        return code;
    }

}
