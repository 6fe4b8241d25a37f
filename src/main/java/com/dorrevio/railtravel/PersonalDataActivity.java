/*
 * Shows the logged-in user's phone, birthday, location and sex, and saves edits to the server.
 * Edits go into a copy of CustomApplication.userBean. Only after the server confirms the change
 * does the copy replace the global user and the saved login JSON, and then the page closes.
 */
package com.dorrevio.railtravel;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorrevio.railtravel.annotation.BindContent;
import com.dorrevio.railtravel.base.BaseActivity;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.entity.UserBean;
import com.dorrevio.railtravel.utils.SPUtils;
import com.dorrevio.railtravel.utils.ToastUtil;
import com.dorrevio.railtravel.utils.VolleyUtil;

/**
 * 个人资料：生日、所在地、性别（"1"男 "2"女）
 * (视图在 initData 中查找：构建中没有 ButterKnife 注解处理器，新页面没有 _ViewBinding 类)
 */
@BindContent(R.layout.activity_personal_data)
public class PersonalDataActivity extends BaseActivity {
    private EditText et_birthday;
    private EditText et_locus;
    private RadioButton rb_male;
    private RadioButton rb_female;

    @Override
    public void initData(Bundle savedInstanceState) {
        UserBean user = CustomApplication.userBean;
        // Without a logged-in user there is nothing to show, so the page closes before any view is
        // looked up.
        if (user == null) {
            finish();
            return;
        }
        et_birthday = findViewById(R.id.et_birthday);
        et_locus = findViewById(R.id.et_locus);
        rb_male = findViewById(R.id.rb_male);
        rb_female = findViewById(R.id.rb_female);
        ((TextView) findViewById(R.id.tv_phone)).setText(user.getPhoneNum());
        et_birthday.setText(user.getBirthday());
        et_locus.setText(user.getLocus());
        // Any other sex value leaves both buttons unchecked.
        rb_male.setChecked("1".equals(user.getSex()));
        rb_female.setChecked("2".equals(user.getSex()));
        findViewById(R.id.backIv).setOnClickListener(v -> finish());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void save() {
        // A JSON round trip produces a separate object, so a failed save leaves the global user
        // unchanged.
        final UserBean user = JSON.parseObject(JSON.toJSONString(CustomApplication.userBean), UserBean.class);
        user.setBirthday(et_birthday.getText().toString().trim());
        user.setLocus(et_locus.getText().toString().trim());
        // If neither button is checked, the previous value is kept rather than cleared.
        user.setSex(rb_male.isChecked() ? "1" : rb_female.isChecked() ? "2" : user.getSex());
        VolleyUtil.getInstance().userInfoAlter(user, new VolleyUtil.AlterUserInfoCallback() {
            @Override
            public void alter_success(Boolean aBoolean) {
                // A false reply keeps the page open with the form as entered.
                if (!aBoolean) {
                    ToastUtil.show(PersonalDataActivity.this, "保存失败");
                    return;
                }
                CustomApplication.userBean = user;
                // This is the same key LogInActivity writes, so the stored login picks up the
                // edits.
                SPUtils.put(PersonalDataActivity.this, "auto_login_userInfo", JSON.toJSONString(user));
                ToastUtil.show(PersonalDataActivity.this, "保存成功");
                finish();
            }

            @Override
            public void alter_Fail(String msg) {
                ToastUtil.show(PersonalDataActivity.this, "网络请求失败");
            }
        });
    }
}
