/*
 * Shows a page under a toolbar titled 红包攻略 with the up button enabled; everything else comes from
 * the activity_red_envelope_strategy layout, and no data is loaded.
 */
package com.dorrevio.railtravel.news.module.my;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.activity.BaseActivity;

import java.util.Objects;

public class RedEnvelopeStrategyActivity extends BaseActivity {
    private Toolbar mToolBar;
    private TextView tv_title;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_red_envelope_strategy);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        tv_title= mToolBar.findViewById(R.id.tv_title);
    }

    @Override
    protected void initData() {
        initToolBar();
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        tv_title.setText("红包攻略");
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * Nothing is registered here; the toolbar's up button is enabled in initToolBar.
     */
    @Override
    protected void setListener() {

    }
}
