/*
 * Shows the user's orders on two swipeable pages, train tickets and then admission tickets, kept
 * in step with two radio buttons, and on opening asks the server whether a red envelope is
 * waiting. The radio buttons drive the ViewPager through onCheckedChangeListener, and swipes drive
 * the buttons back through onPageSelected. Index 0 is the train ticket page and index 1 the
 * admission page, fixed by the order in which initViewPager fills fragList. The red envelope check
 * uses the user's token and can only show a dialog that opens MyRedEnvelopesActivity.
 */
package com.dorrevio.railtravel.news.module.my;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.module.my.adapter.MyOrderPagerAdapter;
import com.dorrevio.railtravel.news.module.my.fragment.AdmissionTicketFragment;
import com.dorrevio.railtravel.news.module.my.fragment.TrainTicketsFragment;
import com.dorrevio.railtravel.news.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderActivity extends BaseActivity {
    private ViewPager vp_order;

    private RadioButton rb_train_ticket, rb_admission_ticket;
    /**
     * Holds the two pages in order; their positions are the page indices that both listeners below
     * rely on.
     */
    private List<Fragment> fragList = new ArrayList<>();

    private Toolbar mToolBar;
    private TextView tv_title;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_order);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        tv_title = mToolBar.findViewById(R.id.tv_title);

        rb_train_ticket = findViewById(R.id.rb_train_ticket);
        rb_admission_ticket = findViewById(R.id.rb_admission_ticket);
        vp_order = findViewById(R.id.vp_order);
    }

    @Override
    protected void initData() {
        initToolBar();
        initViewPager();

        // The reply arrives asynchronously, so the pages are shown before any dialog appears.
        getSelectData();
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        mToolBar.setTitle("");
        tv_title.setText("我的订单");
        setSupportActionBar(mToolBar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        fragList.add(TrainTicketsFragment.newInstance());
        fragList.add(AdmissionTicketFragment.newInstance());
        MyOrderPagerAdapter adapter = new MyOrderPagerAdapter(getSupportFragmentManager(), fragList);
        vp_order.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // One listener serves both buttons and tells them apart by view id.
        rb_train_ticket.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_admission_ticket.setOnCheckedChangeListener(onCheckedChangeListener);
        vp_order.addOnPageChangeListener(onPageChangeListener);
    }

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Each branch sets the pager and both buttons so that exactly one is checked. Setting
            // a button fires this listener again only when its state actually changes, so the
            // calls stop. For example, checking admission moves to page 1 and unchecks train;
            // train's callback with isChecked false then asks for page 1 and states already in
            // place, and nothing changes further.
            if (compoundButton.getId() == R.id.rb_train_ticket) {
                if (isChecked) {
                    // Changing the page also fires onPageSelected, which sets the same button
                    // states again.
                    vp_order.setCurrentItem(0);
                    rb_train_ticket.setChecked(true);
                    rb_admission_ticket.setChecked(false);
                } else {
                    vp_order.setCurrentItem(1);
                    rb_train_ticket.setChecked(false);
                    rb_admission_ticket.setChecked(true);
                }
            }

            if (compoundButton.getId() == R.id.rb_admission_ticket) {
                if (isChecked) {
                    vp_order.setCurrentItem(1);
                    rb_train_ticket.setChecked(false);
                    rb_admission_ticket.setChecked(true);
                } else {
                    vp_order.setCurrentItem(0);
                    rb_train_ticket.setChecked(true);
                    rb_admission_ticket.setChecked(false);
                }
            }
        }
    };

    /**
     * ViewPager滑动监听
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Any position other than 0 is treated as the admission page, since only two pages
            // exist.
            if (position == 0) {
                rb_train_ticket.setChecked(true);
                rb_admission_ticket.setChecked(false);
            } else {
                rb_train_ticket.setChecked(false);
                rb_admission_ticket.setChecked(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 查询是否有红包
     */
    private void getSelectData() {
        RetrofitManager.getInstance().create(RequestInterface.class).isRedPackage(CustomApplication.userBean.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    JsonObject object = response.body();
                    try {
                        // An is_have of 1 offers the dialog, and any other value does nothing. A
                        // missing key or a non-numeric value throws and is ignored by the catch,
                        // and a null body is skipped entirely.
                        if (object.get("is_have").getAsInt() == 1) {
                            new CommonDialog.Builder(MyOrderActivity.this).setContent("恭喜您获得一个火车票购票红包，是否进入?").setConfirm("", new CommonDialog.DialogOnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Only confirming opens the red envelope screen, and this
                                    // screen stays below it.
                                    startActivity(new Intent(MyOrderActivity.this, MyRedEnvelopesActivity.class));
                                }
                            }).show();
                        }
                    } catch (Exception e) {

                    }
                }
            }

            // A failed request is ignored: no message is shown and the order pages work as usual.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }
}
