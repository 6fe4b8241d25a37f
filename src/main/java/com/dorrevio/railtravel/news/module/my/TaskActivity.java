/*
 * Shows a task checklist and marks each task as done or still to do, from the signed-in user and
 * two server calls. initData styles the register task from CustomApplication.userBean. When a user
 * is present, it starts getInviteUserNum and autoLogin, whose callbacks restyle the invitation and
 * ticket tasks. A TASK_TO_LOGIN event repeats that work after a login made from this screen. One
 * shared onClickListener routes every task button to the login, ticket, share or strategy screen
 * by view id.
 */
package com.dorrevio.railtravel.news.module.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.dorrevio.railtravel.LogInActivity;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.module.my.model.AutoLoginModel;
import com.dorrevio.railtravel.news.module.webview.ShareRedEnvelopeActivity;
import com.dorrevio.railtravel.news.module.webview.TicketWebViewActivity;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskActivity extends BaseActivity {
    private Toolbar mToolBar;
    private TextView tv_title;
    private TextView tv_register_state;
    private TextView tv_ticket_state;
    private TextView tv_invitation_state;
    private TextView tv_invitation_count;
    private TextView tv_multiple_ticketing_state;
    private TextView tv_invitation_tickets_state;
    private TextView tv_red_envelope_strategy;
    /**
     * Holds the count from the latest autoLogin response; a value above zero marks the ticket task
     * done.
     */
    private int packetNum = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_task);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        tv_title = (TextView) mToolBar.findViewById(R.id.tv_title);
        tv_register_state = (TextView) findViewById(R.id.tv_register_state);
        tv_ticket_state = (TextView) findViewById(R.id.tv_ticket_state);
        tv_invitation_state = (TextView) findViewById(R.id.tv_invitation_state);
        tv_invitation_count = (TextView) findViewById(R.id.tv_invitation_count);
        tv_multiple_ticketing_state = (TextView) findViewById(R.id.tv_multiple_ticketing_state);
        tv_invitation_tickets_state = (TextView) findViewById(R.id.tv_invitation_tickets_state);
        tv_red_envelope_strategy = (TextView) findViewById(R.id.tv_red_envelope_strategy);
    }

    @Override
    protected void initData() {
        initToolBar();

        // With no user, the two server calls are skipped, so the ticket and invitation buttons
        // keep their layout look and get no click listener from this class.
        if (CustomApplication.userBean != null) {
            getInviteUserNum();
            autoLogin();

            // Clearing the listener makes the finished register task inert; the red branch below
            // attaches one so a tap opens login.
            tv_register_state.setOnClickListener(null);
            tv_register_state.setText("已完成");
            tv_register_state.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_task_black));
            tv_register_state.setTextColor(ContextCompat.getColor(this, R.color.tv_home_scenic));
        } else {
            tv_register_state.setText("去完成");
            tv_register_state.setOnClickListener(onClickListener);
            tv_register_state.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_task_red));
            tv_register_state.setTextColor(ContextCompat.getColor(this, R.color.tv_pink));
        }
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        tv_title.setText("任务中心");
        setSupportActionBar(mToolBar);
        // requireNonNull fails fast if setSupportActionBar did not install the toolbar; the
        // unchecked second call relies on that.
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void setListener() {
        // These three buttons are always clickable. The register, ticket and invitation buttons
        // get the shared listener only while their task is still open.
        tv_multiple_ticketing_state.setOnClickListener(onClickListener);
        tv_invitation_tickets_state.setOnClickListener(onClickListener);
        tv_red_envelope_strategy.setOnClickListener(onClickListener);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // 3008: login finished
        if (event.getCode() == EventCode.TASK_TO_LOGIN) {
            // Both calls read CustomApplication.userBean, so they need a user to be present once
            // this event arrives. The register button is then styled the same as in initData's
            // logged-in branch.
            getInviteUserNum();
            autoLogin();

            tv_register_state.setOnClickListener(null);
            tv_register_state.setText("已完成");
            tv_register_state.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_task_black));
            tv_register_state.setTextColor(ContextCompat.getColor(this, R.color.tv_home_scenic));
        }
    }

    /**
     * A button whose listener was cleared never reaches this switch, so finished tasks do nothing
     * on tap. Ids with no case are ignored.
     */
    View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_register_state:
                // This re-check skips opening login when a user appeared after the listener was
                // attached.
                if (CustomApplication.userBean == null) {
                    Intent intent = new Intent(this, LogInActivity.class);
                    intent.putExtra("type", 8);
                    startActivity(intent);
                }
                break;
            case R.id.tv_ticket_state:
            case R.id.tv_multiple_ticketing_state:
                Intent ticketIntent = new Intent(this, TicketWebViewActivity.class);
                startActivity(ticketIntent);
                break;
            case R.id.tv_invitation_state:
            case R.id.tv_invitation_tickets_state:
                Intent shareIntent = new Intent(this, ShareRedEnvelopeActivity.class);
                startActivity(shareIntent);
                break;
            case R.id.tv_red_envelope_strategy:
                Intent strategyIntent = new Intent(this, RedEnvelopeStrategyActivity.class);
                startActivity(strategyIntent);
                break;
        }
    };

    private void autoLogin() {
        // Retrofit on Android runs these callbacks on the main thread, which lets them change
        // views directly. A failure or an empty body leaves the ticket button as it was.
        RetrofitManager.getInstance().create(RequestInterface.class).autoLogin(CustomApplication.userBean.getPhoneNum())
                .enqueue(new Callback<AutoLoginModel>() {
                    @Override
                    public void onResponse(Call<AutoLoginModel> call, Response<AutoLoginModel> response) {
                        if (response.body() != null) {
                            packetNum = response.body().getPacketNum();
                            // For example, packetNum 2 marks the task done and drops its listener;
                            // 0 or a negative value keeps it red and clickable.
                            if (packetNum > 0) {
                                tv_ticket_state.setText("已完成");
                                tv_ticket_state.setOnClickListener(null);
                                tv_ticket_state.setBackground(ContextCompat.getDrawable(TaskActivity.this, R.drawable.bg_task_black));
                                tv_ticket_state.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.tv_home_scenic));
                            } else {
                                tv_ticket_state.setText("去完成");
                                tv_ticket_state.setOnClickListener(onClickListener);
                                tv_ticket_state.setBackground(ContextCompat.getDrawable(TaskActivity.this, R.drawable.bg_task_red));
                                tv_ticket_state.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.tv_pink));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AutoLoginModel> call, Throwable t) {

                    }
                });
    }

    private void getInviteUserNum() {
        RetrofitManager.getInstance().create(RequestInterface.class).getInviteUserNum(CustomApplication.userBean.getPhoneNum())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.body() != null) {
                            JsonObject object = response.body();
                            try {
                                // A missing "userNum" key makes get return null, and a non-numeric
                                // value makes getAsInt throw. Either way the catch leaves every
                                // view unchanged.
                                int userNumInt = object.get("userNum").getAsInt();
                                // For example, userNum 1 gives "已完成1/3".
                                String formatUserNum = String.format("已完成%s/3", userNumInt);
                                tv_invitation_count.setText(formatUserNum);
                                // Three invitations finish the task: 3 or more shows the done
                                // style, while 2 keeps the button red and clickable. That branch
                                // changes no text, so the label stays as the layout set it.
                                if (userNumInt >= 3) {
                                    tv_invitation_state.setText("已完成");
                                    tv_invitation_state.setOnClickListener(null);
                                    tv_invitation_state.setBackground(ContextCompat.getDrawable(TaskActivity.this, R.drawable.bg_task_black));
                                    tv_invitation_state.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.tv_home_scenic));
                                } else {
                                    tv_invitation_state.setOnClickListener(onClickListener);
                                    tv_invitation_state.setBackground(ContextCompat.getDrawable(TaskActivity.this, R.drawable.bg_task_red));
                                    tv_invitation_state.setTextColor(ContextCompat.getColor(TaskActivity.this, R.color.tv_pink));
                                }
                            } catch (Exception e) {
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });
    }
}
