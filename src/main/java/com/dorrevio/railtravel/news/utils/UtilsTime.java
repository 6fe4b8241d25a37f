/*
 * Formats a duration in seconds as Chinese hour and minute text.
 */
package com.dorrevio.railtravel.news.utils;

/**
 * 转时间
 */
public class UtilsTime {

    /**
     * 转时间
     *
     * @param second
     * @return
     */
    public static String getHour(int second) {
        String eptMin;
        if (second < 3600) {
            // Integer division truncates before Math.round, so 119 s gives "1分钟". 7260 s gives
            // hour 2 and min 1, so "2小时1分钟"; 7200 s gives "2小时".
            eptMin = Math.round(second / 60) + "分钟";
        } else {
            int hour = Math.round(second / 3600);
            int min = Math.round((second - hour * 3600) / 60);
            eptMin = hour + "小时" + (min == 0 ? "" : min + "分钟");
        }
        return eptMin;
    }
}
