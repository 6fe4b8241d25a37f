/*
 * Screen opened from the xie button of SettingActivity in the root package, with no extras.
 * initData only wires the backIv icon to finish the activity.
 */
package com.dorrevio.railtravel.wxapi;

import android.os.Bundle;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.annotation.BindContent;
import com.dorrevio.railtravel.base.BaseActivity;

/**
 * 根包 SettingActivity 的 xie 按钮打开的页面（无附加数据），只有返回
 */
@BindContent(R.layout.activity_read)
public class ReadActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.backIv).setOnClickListener(v -> finish());
    }
}
