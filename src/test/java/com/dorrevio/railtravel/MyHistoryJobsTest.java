/*
 * Seeds browsing history through the server, then drives the history screen reached from the My
 * tab. The first page shows ten rows, and pulling up loads the rest. A row opens its details page
 * with the item's type, id and name. The delete-all control then empties both the list and the
 * server's history.
 */
package com.dorrevio.railtravel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevio.railtravel.news.module.my.MyHistoryActivity;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyHistoryJobsTest extends MyTabTestBase {

    @Test
    public void listLoadMoreRowOpensItsPageDeleteAll() throws Exception {
        // Twelve type-1 signs plus the type-2 entry below make 13 rows, so a 10-row first page
        // leaves 3 for the pull-up.
        int[] seen = {101, 102, 103, 104, 201, 202, 301, 302, 401, 402, 501, 502};
        for (int id : seen) {
            post("inHistoryScan", "userId=" + PHONE + "&type=1&historySign=" + id);
        }
        // The discovery 101 shares its sign with the scenic spot 101 on the second page: both stay.
        post("inHistoryScan", "userId=" + PHONE + "&type=2&historySign=101");
        MyHistoryActivity history = openLoggedIn(R.id.ll_my_history, MyHistoryActivity.class);
        RecyclerView list = rows(history.findViewById(R.id.rv_history), 10);
        pullUp(history.findViewById(R.id.srl_refresh), list);
        rows(list, 13);

        // Row 0 holds the type-2 entry posted last and row 1 the type-1 sign 502 posted just
        // before it, so the list runs newest first.
        Intent page = click(history, row(list, 1));
        assertEquals(DetailsWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("type", 0));
        assertEquals(502, page.getIntExtra("discoveryId", 0));
        assertEquals("都江堰", page.getStringExtra("discoveryName"));

        history.findViewById(R.id.iv_share).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 0);
        assertEquals("[]", post("getHistory", "userId=" + PHONE + "&pageSize=10"));
    }
}
