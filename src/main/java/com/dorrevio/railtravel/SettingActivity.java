/*
 * Settings screen with a back button, a cache clear, an edit-profile entry and two extra buttons.
 * Clearing the cache goes through a confirmation dialog that only its buttons can close. Editing
 * the profile requires CustomApplication.userBean, set by a successful login; without it only a
 * prompt appears. The "xie" button opens ReadActivity. Click methods are wired through
 * SettingActivity_ViewBinding, and onCreate also calls ButterKnife.bind.
 */
package com.dorrevio.railtravel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevio.railtravel.annotation.BindContent;
import com.dorrevio.railtravel.base.BaseActivity;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.utils.UtilsDataClean;
import com.dorrevio.railtravel.utils.ToastUtil;
import com.dorrevio.railtravel.wxapi.ReadActivity;

@BindContent(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView backIv;
    @BindView(R.id.clearAllCache)
    RelativeLayout clearAllCache;
    @BindView(R.id.alterUserInfo)
    RelativeLayout alterUserInfo;//修改用户信息

    @BindView(R.id.tv_setting)
    TextView tvSetting;

    @BindView(R.id.cha)
    Button cha;
    @BindView(R.id.xie)
    Button xie;

    @Override
    public void initData(Bundle savedInstanceState) {
        cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Opens ReadActivity on top of this screen without closing it.
        xie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, ReadActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 完成界面
     */
    @OnClick(R.id.back)
    public void finishActivity(){
        finish();
    }

    /**
     * 清理缓存
     */
    @OnClick(R.id.clearAllCache)
    public void clearAllCache(){
        // setCancelable(false) means the dialog closes only through its two buttons; the cache is
        // cleared only on the confirm button.
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        builder.setTitle("清理缓存")
                .setMessage("清楚应用的所有缓存数据")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Uses the application context, so the clear does not depend on this
                        // activity's lifetime.
                        UtilsDataClean.clearAllCache(getApplicationContext());
                        ToastUtil.show("清理成功");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).setCancelable(false).show();
    }

    /**
     * 修改用户信息
     */
    @OnClick(R.id.alterUserInfo)
    public void alterUserInfo(){
        // userBean is null until a login succeeds in this process, so the profile screen is never
        // opened for a guest.
        if (CustomApplication.userBean == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
            builder.setTitle("登录")
                    .setMessage("请先登录后完善个人资料！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).setCancelable(true).show();
                    // The confirm button only closes the prompt; this return keeps
                    // PersonalDataActivity from opening.
                    return;
        }

        startActivity(PersonalDataActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind(this) finds views under the window's decor view, so it comes after super.onCreate;
        // if the layout is not in place by then, the required lookups throw.
        ButterKnife.bind(this);
    }
}
