/*
 * Base class for the app's fragments: it inflates the layout id a subclass returns, then, once the
 * view exists, runs findIDs, initData and setListener in that fixed order. A subclass opts in to
 * EventBus by overriding isRegisterEventBus; registration happens in onActivityCreated and removal
 * in onDestroy. Both plain and sticky events reach the receive hooks on the main thread, with null
 * events dropped, and back presses are passed to UtilsHandleBack.
 */
package com.dorrevio.railtravel.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorrevio.railtravel.news.common.HandleBackInterface;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.UtilsEventBus;
import com.dorrevio.railtravel.news.utils.UtilsHandleBack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description ：fragment基类
 */
public abstract class BaseFragment extends Fragment implements HandleBackInterface {

    public abstract int setContentView();

    protected abstract void findIDs(View view);

    public abstract void initData();

    protected abstract void setListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(setContentView(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so any sticky event delivered on
        // registration finds the views and data already set up.
        if (isRegisterEventBus()) {
            UtilsEventBus.register(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order matters: initData may use views bound by findIDs, and setListener may use
        // objects built in initData, as with TicketFragment's adapter.
        super.onViewCreated(view, savedInstanceState);
        //绑定id
        findIDs(view);

        /***
         *初始化数据
         */
        initData();

        /***
         *设置监听器
         */
        setListener();
    }

    /**
     * description ：eventBus是否注册
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * description ：接收消息事件
     */
    protected void receiveEvent(Event event) {

    }

    /**
     * description ：接收粘性消息事件
     */
    protected void receiveStickyEvent(Event event) {

    }

    /**
     * description ：消息接收方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    /**
     * description ：接收粘性消息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(Event event) {
        if (event != null) {
            receiveStickyEvent(event);
        }
    }

    @Override
    public void onDestroy() {
        // This checks the same flag as registration; an override must return a constant value, or
        // register and unregister fall out of step.
        if (isRegisterEventBus()) {
            UtilsEventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        /*未处理返回键则返回false，反之返回true*/
        return UtilsHandleBack.handleBackPress(this);
    }
}
