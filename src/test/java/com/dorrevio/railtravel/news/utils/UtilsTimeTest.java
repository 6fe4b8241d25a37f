/*
 * Checks getHour, which splits seconds into hours and whole minutes and drops leftover seconds:
 * 3725 is 1 h 2 min 5 s, giving 1小时2分钟.
 */
package com.dorrevio.railtravel.news.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTimeTest {

    /** The home search results show the shortest travel time in hours and minutes. */
    @Test
    public void getHourSplitsHoursAndDropsZeroMinutes() {
        assertEquals("0分钟", UtilsTime.getHour(59));
        assertEquals("59分钟", UtilsTime.getHour(3599));
        assertEquals("1小时", UtilsTime.getHour(3600));
        assertEquals("1小时2分钟", UtilsTime.getHour(3725));
    }
}
