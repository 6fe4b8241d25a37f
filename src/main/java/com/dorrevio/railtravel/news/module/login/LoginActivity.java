/*
 * Shows the login screen by inflating its layout; the view lookup, data setup and listener hooks
 * it overrides are left empty.
 */
package com.dorrevio.railtravel.news.module.login;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.activity.BaseActivity;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.login_layout);
    }

    @Override
    protected void findIDs() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
