/*
 * Checks the feedback screen opened from the My tab: the remaining-characters counter, sending
 * feedback, refusing blank text and failing when services answer 503.
 */
package com.dorrevio.railtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dorrevio.railtravel.news.module.my.MyFeedBackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyFeedBackJobsTest extends MyTabTestBase {

    @Test
    public void counterAndSending() throws Exception {
        MyFeedBackActivity feedback = openLoggedIn(R.id.ll_my_feedback, MyFeedBackActivity.class);
        assertEquals("意见反馈", text(feedback, R.id.tv_title));
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        // The text has 8 characters, so 150 - 8 leaves 142.
        assertEquals("142/150", text(feedback, R.id.tv_content_count));
        feedback.findViewById(R.id.bt_select).performClick();
        waitFor(feedback::isFinishing);
        // After sending, the account's system messages include the thank-you reply.
        assertTrue(post("getSystemMessage", "phoneNum=" + PHONE).contains("感谢您的反馈"));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        MyFeedBackActivity feedback = openLoggedIn(R.id.ll_my_feedback, MyFeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("   ");
        feedback.findViewById(R.id.bt_select).performClick();
        waitFor(() -> "提交出错,稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void anIpLookupThatIsDownFailsOnce() throws Exception {
        MyFeedBackActivity feedback = openLoggedIn(R.id.ll_my_feedback, MyFeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        // whileServicesAnswer503 must return 1 while the click ends in the failure toast; the
        // screen stays open.
        assertEquals(1, whileServicesAnswer503(() -> {
            feedback.findViewById(R.id.bt_select).performClick();
            waitFor(() -> ShadowToast.showedToast("反馈失败，请重试"));
        }));
        assertFalse(feedback.isFinishing());
    }
}
