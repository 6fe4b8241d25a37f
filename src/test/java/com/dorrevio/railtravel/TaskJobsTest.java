/*
 * Drives the task screen opened from the My tab, logged in or not, and checks the state texts the
 * server fills in and which screen each task link starts. click yields the Intent a tapped view
 * starts; the tests read null as a tap that starts nothing, which separates finished tasks from
 * open ones. The texts appear only after server answers, so each test polls with waitFor before
 * asserting.
 */
package com.dorrevio.railtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.dorrevio.railtravel.news.module.my.RedEnvelopeStrategyActivity;
import com.dorrevio.railtravel.news.module.my.TaskActivity;
import com.dorrevio.railtravel.news.module.webview.ShareRedEnvelopeActivity;
import com.dorrevio.railtravel.news.module.webview.TicketWebViewActivity;

import org.junit.Test;

public class TaskJobsTest extends MyTabTestBase {

    /**
     * Gives the class name of the screen a tap starts. It fails with a NullPointerException if the
     * tap starts nothing, so it is used only for links expected to open a screen.
     */
    private static String opens(Activity screen, int id) {
        return click(screen, screen.findViewById(id)).getComponent().getClassName();
    }

    @Test
    public void statesFromServerTaskLinksAndGuide() {
        TaskActivity task = openLoggedIn(R.id.iv_my_task, TaskActivity.class);
        // The seed user has bought tickets (two ticket envelopes) and invited one friend.
        waitFor(() -> "已完成".equals(text(task, R.id.tv_ticket_state)) && "已完成1/3".equals(text(task, R.id.tv_invitation_count)));
        assertEquals("已完成", text(task, R.id.tv_register_state));
        // A finished task starts no screen when tapped.
        assertNull(click(task, task.findViewById(R.id.tv_ticket_state)));
        assertNull(click(task, task.findViewById(R.id.tv_register_state)));
        assertEquals(ShareRedEnvelopeActivity.class.getName(), opens(task, R.id.tv_invitation_state));
        assertEquals(TicketWebViewActivity.class.getName(), opens(task, R.id.tv_multiple_ticketing_state));
        assertEquals(ShareRedEnvelopeActivity.class.getName(), opens(task, R.id.tv_invitation_tickets_state));
        RedEnvelopeStrategyActivity guide = start(RedEnvelopeStrategyActivity.class,
                click(task, task.findViewById(R.id.tv_red_envelope_strategy)));
        assertEquals("红包攻略", text(guide, R.id.tv_title));
    }

    @Test
    public void threeInvitedFriendsShowTheCountBesideFinished() throws Exception {
        post("usersin", "phoneNum=13600136000&password=111111");
        for (String friend : new String[]{"13600136001", "13600136002", "13600136003"}) {
            // Each post names the same isphone and a new phoneNum, so that account ends with three
            // friends and the count reads 3/3.
            post("/share/index.html", "isphone=13600136000&phoneNum=" + friend);
        }
        TaskActivity task = openLoggedIn("13600136000", "111111", R.id.iv_my_task, TaskActivity.class);
        waitFor(() -> "已完成".equals(text(task, R.id.tv_invitation_state)));
        assertEquals("已完成3/3", text(task, R.id.tv_invitation_count));
    }

    @Test
    public void loggedOutRegisterTaskLogsInAndTicketTaskIsOpen() {
        Activity main = openMyTab().get();
        TaskActivity task = start(TaskActivity.class, click(main, main.findViewById(R.id.iv_my_task)));
        assertEquals("去完成", text(task, R.id.tv_register_state));
        android.content.Intent toLogin = click(task, task.findViewById(R.id.tv_register_state));
        assertEquals(8, toLogin.getIntExtra("type", 0));
        LogInActivity login = start(LogInActivity.class, toLogin);
        login.et_phone.setText("13900139000");
        login.et_password.setText("654321");
        login.logInButton.performClick();
        // The task screen opened before login is still the one checked, so it must refresh itself
        // after login: register done and 0/3 friends.
        waitFor(() -> "已完成".equals(text(task, R.id.tv_register_state)) && "已完成0/3".equals(text(task, R.id.tv_invitation_count)));
        // Once the server says no ticket was bought, the ticket task opens the ticket page.
        android.content.Intent[] ticket = new android.content.Intent[1];
        // The click is retried inside waitFor because the ticket task starts nothing until the
        // server has answered. The one-slot array carries the Intent out of the lambda, which
        // cannot assign a local.
        waitFor(() -> (ticket[0] = click(task, task.findViewById(R.id.tv_ticket_state))) != null);
        assertEquals(TicketWebViewActivity.class.getName(), ticket[0].getComponent().getClassName());
        assertEquals("去完成", text(task, R.id.tv_ticket_state));
    }
}
