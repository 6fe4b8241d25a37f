/*
 * Lets the user tick up to four of seven category checkboxes and returns their 1-based positions
 * as a comma-separated string. findIDs gathers the boxes into checkBoxList in a fixed order, and
 * that order gives each box its number. Each toggle counts the ticked boxes and unticks the one
 * just checked once the count passes four. The select button posts the string as
 * HOME_SCENIC_MORE_TO_SCREEN and finishes.
 */
package com.dorrevio.railtravel.news.module.city;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.common.eventbus.UtilsEventBus;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScreenActivity extends BaseActivity {

    private Toolbar mToolBar;
    private TextView tv_title;

    private RecyclerView rv_screen;

    private CheckBox cb_popular;
    private CheckBox cb_parenting;
    private CheckBox cb_lovers;
    private CheckBox cb_season;
    private CheckBox cb_natural;
    private CheckBox cb_historical;
    private CheckBox cb_vacation;


    private Button bt_select;
    /**
     * List order sets the numbers getLabels emits: popular is 1 and vacation is 7.
     */
    List<CheckBox> checkBoxList = new ArrayList<>();


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_screen_condition);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        tv_title = mToolBar.findViewById(R.id.tv_title);

        rv_screen = findViewById(R.id.rv_screen);

        cb_popular = findViewById(R.id.cb_popular);
        cb_parenting = findViewById(R.id.cb_parenting);
        cb_lovers = findViewById(R.id.cb_lovers);
        cb_season = findViewById(R.id.cb_season);
        cb_natural = findViewById(R.id.cb_natural);
        cb_historical = findViewById(R.id.cb_historical);
        cb_vacation = findViewById(R.id.cb_vacation);

        bt_select = findViewById(R.id.bt_select);

        // Must be filled before any listener fires, since both the limit check and getLabels walk
        // this list.
        checkBoxList.add(cb_popular);
        checkBoxList.add(cb_parenting);
        checkBoxList.add(cb_lovers);
        checkBoxList.add(cb_season);
        checkBoxList.add(cb_natural);
        checkBoxList.add(cb_historical);
        checkBoxList.add(cb_vacation);
    }

    @Override
    protected void initData() {
        initToolBar();
    }

    @Override
    protected void setListener() {
        cb_popular.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_parenting.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_lovers.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_season.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_natural.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_historical.setOnCheckedChangeListener(onCheckedChangeListener);
        cb_vacation.setOnCheckedChangeListener(onCheckedChangeListener);

        bt_select.setOnClickListener(onClickListener);
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        tv_title.setText("筛选条件");
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The count includes the change just made, so a fifth tick sees 5 and is reverted.
     * setChecked(false) re-enters this listener with 4, which shows no toast.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
        int checkedCount = 0;
        for (int i = 0; i < checkBoxList.size(); i++) {
            if (checkBoxList.get(i).isChecked()) {
                checkedCount++;
            }
        }
        // Reached only on a check, because an uncheck cannot raise the count.
        if (checkedCount > 4) {
            ToastUtil.show(ScreenActivity.this, "最多选择四个");
            buttonView.setChecked(false);
        }
    };

    View.OnClickListener onClickListener = v -> {
        // Only bt_select is given this listener, so its case is the only one.
        switch (v.getId()) {
            case R.id.bt_select:
                UtilsEventBus.sendEvent(new Event<String>(EventCode.HOME_SCENIC_MORE_TO_SCREEN, getLabels()));
                finish();
                break;
        }
    };

    private String getLabels() {
        // For example, ticking boxes 2, 5 and 7 gives "2,5,7", and ticking none gives "".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < checkBoxList.size(); i++) {
            if (checkBoxList.get(i).isChecked()) {
                // A non-empty buffer marks the second and later numbers, which are the only ones
                // preceded by a comma.
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(",");
                    sb.append(String.valueOf(i + 1));
                } else {
                    sb.append(String.valueOf(i + 1));
                }
            }
        }
        return sb.toString();
    }


    private void getScenicMoreData() {
        RetrofitManager.getInstance().create(RequestInterface.class).lableselect().enqueue(new Callback<List<LabelModel>>() {
            @Override
            public void onResponse(Call<List<LabelModel>> call, Response<List<LabelModel>> response) {
            }

            @Override
            public void onFailure(Call<List<LabelModel>> call, Throwable t) {

            }
        });
    }

}
