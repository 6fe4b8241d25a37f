// Stands in for TalkingData's TCAgent: analytics calls are kept in memory (CALLS) instead of being sent; LOG_ON logs them.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TCAgent {
    public static boolean LOG_ON = false;
    /** One line per call: "onEvent id label", "onPageStart page", "onPageEnd page". */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();
    private static String appId;
    private static String channel;
    private static boolean reportUncaughtExceptions;

    /**
     * Only stores appId and channel and ignores the context, where TalkingData's real init starts
     * its analytics session with them.
     */
    public static void init(Context context, String appId, String channel) {
        TCAgent.appId = appId;
        TCAgent.channel = channel;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setReportUncaughtExceptions(boolean report) {
        reportUncaughtExceptions = report;
    }

    public static boolean isReportUncaughtExceptions() {
        return reportUncaughtExceptions;
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("onEvent " + eventId + " " + label);
    }

    public static void onPageStart(Context context, String page) {
        record("onPageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        record("onPageEnd " + page);
    }

    private static void record(String call) {
        CALLS.add(call);
        if (LOG_ON) {
            Log.d("TCAgent", call);
        }
    }
}
