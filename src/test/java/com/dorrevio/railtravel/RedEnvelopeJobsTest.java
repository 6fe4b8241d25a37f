/*
 * Drives the red-envelope screens through Robolectric for a logged-in account whose ledger already
 * holds two credits and one withdrawal. The main test carries the balance from the list screen
 * into INeedCashActivity through the packetNum extra, makes a withdrawal, and checks the server's
 * cash list and the records screen. It then shows that a balance under 5 blocks the way in, and
 * that a screen opened earlier with the old balance is refused. The other tests cover a balance of
 * exactly 10 built from invitations, and a withdrawal made while the services answer 503.
 */
package com.dorrevio.railtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrevio.railtravel.news.module.my.INeedCashActivity;
import com.dorrevio.railtravel.news.module.my.MyRedEnvelopesActivity;
import com.dorrevio.railtravel.news.module.my.WithdrawalsRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RedEnvelopeJobsTest extends MyTabTestBase {

    @Test
    public void balanceAdvertsListRulesWithdrawalAndRecords() throws Exception {
        MyRedEnvelopesActivity red = openLoggedIn(R.id.ll_my_red_envelopes, MyRedEnvelopesActivity.class);
        // 5 + 8.5 credited, 5 withdrawn; the header row comes first.
        RecyclerView list = red.findViewById(R.id.rv_my_redenvelopes);
        waitFor(() -> "8.5".equals(text(red, R.id.tv_money)) && list.getAdapter().getItemCount() == 4);
        waitFor(() -> ((ViewPager) red.findViewById(R.id.vp_top_adv)).getAdapter().getCount() == 2);
        assertEquals("邀请好友红包", ((TextView) row(list, 2).findViewById(R.id.tv_name)).getText().toString());
        red.findViewById(R.id.iv_prompt).performClick();
        assertTrue(dialogShows(red.getString(R.string.myred_guize)));

        Intent toCash = click(red, red.findViewById(R.id.tv_drawmoney));
        // The withdrawal screen gets the balance only through the packetNum extra; the stale
        // screen further down reuses this same intent.
        assertEquals(8.5, toCash.getDoubleExtra("packetNum", 0), 0);
        INeedCashActivity cash = start(INeedCashActivity.class, toCash);
        cash.findViewById(R.id.tv_ten).performClick();
        // 8.5 is short of the 10 option, so tapping it only toasts, and the 5 option is picked
        // next.
        assertEquals("提现金额不足10元", ShadowToast.getTextOfLatestToast());
        cash.findViewById(R.id.tv_five).performClick();
        cash.findViewById(R.id.tv_cash).performClick();
        assertEquals("确认提现?", dialogText());
        confirmDialog();
        waitFor(() -> dialogShows("提现申请已提交,系统会在7-14个工作日内提现到您的微信账户"));
        confirmDialog();
        assertTrue(cash.isFinishing());
        // The list screen still open behind shows 8.5 − 5 = 3.5 once the withdrawal is stored.
        waitFor(() -> "3.5".equals(text(red, R.id.tv_money)));
        // The stored cash record carries the requesting address, here 127.0.0.1.
        assertTrue(post("getCashList", "phoneNum=" + PHONE).contains("127.0.0.1"));

        WithdrawalsRecordActivity record = start(WithdrawalsRecordActivity.class, click(red, red.findViewById(R.id.tv_record)));
        RecyclerView records = rows(record.findViewById(R.id.rv_withdrawals_record), 2);
        // Amounts in the records list are shown with two decimals, so 5 reads "5.00".
        assertEquals("5.00", ((TextView) row(records, 0).findViewById(R.id.tv_money)).getText().toString());

        // Now below 5: the rules are shown instead of the withdrawal screen.
        assertNull(click(red, red.findViewById(R.id.tv_drawmoney)));
        assertTrue(dialogShows(red.getString(R.string.myred_guize1)));
        // A withdrawal screen still open from before is refused by the server.
        INeedCashActivity stale = start(INeedCashActivity.class, toCash);
        stale.findViewById(R.id.tv_cash).performClick();
        confirmDialog();
        waitFor(() -> "提现失败".equals(ShadowToast.getTextOfLatestToast()));
        // Two "wechatNum" occurrences split the text into three parts, so the refused request
        // added nothing to the two withdrawals.
        assertTrue(post("getCashList", "phoneNum=" + PHONE).split("wechatNum").length == 3);
    }

    @Test
    public void aBalanceOfExactlyTenWithdrawsTen() throws Exception {
        // Four friends accept the invitation: 2 yuan each on top of the 2 already credited.
        for (int i = 1; i <= 4; i++) {
            post("/share/index.html", "isphone=13900139000&phoneNum=1370000000" + i);
        }
        MyRedEnvelopesActivity red = openLoggedIn("13900139000", "654321", R.id.ll_my_red_envelopes, MyRedEnvelopesActivity.class);
        waitFor(() -> "10.0".equals(text(red, R.id.tv_money)));
        INeedCashActivity cash = start(INeedCashActivity.class, click(red, red.findViewById(R.id.tv_drawmoney)));
        // Clearing earlier toasts lets the assertNull below prove that the 10 option raises no
        // shortfall toast at exactly 10.
        ShadowToast.reset();
        cash.findViewById(R.id.tv_ten).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        cash.findViewById(R.id.tv_cash).performClick();
        confirmDialog();
        waitFor(() -> dialogShows("提现申请已提交,系统会在7-14个工作日内提现到您的微信账户"));
        assertTrue(post("getCashList", "phoneNum=13900139000").contains("\"money\":10.0"));
    }

    @Test
    public void anIpLookupThatIsDownFailsOnce() throws Exception {
        logIn(PHONE, "123456");
        // Built straight from an intent carrying 8.5, skipping the list screen, because only the
        // withdrawal request matters here.
        INeedCashActivity cash = Robolectric.buildActivity(INeedCashActivity.class, new Intent().putExtra("packetNum", 8.5)).setup().get();
        cash.findViewById(R.id.tv_cash).performClick();
        // The confirmation runs while the services answer 503; the value reported by
        // whileServicesAnswer503 must be 1, and the screen must stay open after the 提现失败 toast.
        assertEquals(1, whileServicesAnswer503(() -> {
            confirmDialog();
            waitFor(() -> ShadowToast.showedToast("提现失败"));
        }));
        assertFalse(cash.isFinishing());
    }
}
