/*
 * Wraps the default EventBus so that callers can register, unregister and post Event objects
 * without tracking registration state themselves.
 */
package com.dorrevio.railtravel.news.common.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus工具类
 */
public class UtilsEventBus {

    /**
     * 注册，已注册的对象不再重复注册
     */
    public static void register(Object subscriber) {
        // EventBus throws when the same object is registered twice, so this check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Sticky events are kept per event class, so a new sticky Event replaces the previous one
     * whatever its code.
     */
    public static void sendStickyEvent(Event event) {
        EventBus.getDefault().postSticky(event);
    }
}
