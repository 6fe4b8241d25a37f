/*
 * Opens the notice list as the seed user, whose two notices start unread. It checks that opening
 * one clears only that row's red dot and that the details screen loads the notice body. It then
 * checks that the server's unread count has dropped from 2 to 1.
 */
package com.dorrevio.railtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevio.railtravel.news.module.my.MyNoticeActivity;
import com.dorrevio.railtravel.news.module.my.NoticeDetailsActivity;

import org.junit.Test;

public class MyNoticeJobsTest extends MyTabTestBase {

    @Test
    public void listMarksReadAndShowsDetails() throws Exception {
        MyNoticeActivity notices = openLoggedIn(R.id.rl_my_notice, MyNoticeActivity.class);
        RecyclerView list = rows(notices.findViewById(R.id.rv_notice), 2);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.v_red).getVisibility());
        Intent details = click(notices, row(list, 0));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.v_red).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.v_red).getVisibility());

        NoticeDetailsActivity one = start(NoticeDetailsActivity.class, details);
        waitFor(() -> "邀请3位好友注册，即可完成邀请任务领取奖励。".equals(text(one, R.id.tv_content)));
        // The count is read straight from the server, so the read mark must have been sent and not
        // only drawn on the row.
        assertTrue(post("getSystemMessageNum", "phoneNum=" + PHONE).contains("\"number\":1"));
    }
}
