/*
 * Runs SeachActivity with the city fixed to 北京 and checks the hot-keyword and history chips, paged
 * results, and which screen each result type opens. Searches go through the edit box and the
 * search button. Results are counted from the adapter's data, and further pages come from a pull
 * up on the refresh layout. History is checked in fresh instances of the activity, so it must
 * outlast one screen.
 */
package com.dorrevio.railtravel;

import static com.dorrevio.railtravel.ScenicDetailJobsTest.next;
import static com.dorrevio.railtravel.ScenicDetailJobsTest.pull;
import static com.dorrevio.railtravel.ScenicDetailJobsTest.row;
import static com.dorrevio.railtravel.ScenicDetailJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.ScenicDetailActivity;
import com.dorrevio.railtravel.news.module.destination.SeachActivity;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** SeachActivity: hot keywords, saved history, paged search and opening each result by its type. */
public class SearchJobsTest extends AppTestBase {

    @Before
    public void beijing() {
        // CustomApplication.city is static, so it is set before every test to keep results
        // independent of earlier tests.
        CustomApplication.city = "北京";
    }

    private static SeachActivity open() {
        return Robolectric.buildActivity(SeachActivity.class).setup().get();
    }

    private static List<String> chips(SeachActivity a, int flowId) {
        ViewGroup flow = a.findViewById(flowId);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Each chip is a child of the flow layout, with its label in tv_tabel.
            l.add(((TextView) flow.getChildAt(i).findViewById(R.id.tv_tabel)).getText().toString());
        }
        return l;
    }

    private static int found(SeachActivity a) {
        // Counts the adapter's data rather than laid-out children, so rows off screen still count.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rv_search)).getAdapter()).getData().size();
    }

    private static void search(SeachActivity a, String words) {
        ((EditText) a.findViewById(R.id.et_search)).setText(words);
        a.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void searchPagesOpensByTypeAndKeepsHistory() {
        SeachActivity a = open();
        // Nine hot keywords, and no history before any search.
        assertEquals(9, chips(a, R.id.afl_key_word).size());
        assertEquals(0, chips(a, R.id.afl_search_history).size());
        // "游"：11条行程；先取10条，上拉取到第11条
        search(a, "游");
        // The first page holds 10 of the 11 trips, and the results replace the keyword panel.
        waitFor(() -> found(a) == 10);
        assertEquals(View.GONE, a.findViewById(R.id.ll_keyword).getVisibility());
        RecyclerView rv = a.findViewById(R.id.rv_search);
        row(rv, 9);
        // A 600 px pull up loads the second page, giving 10 + 1 = 11.
        pull(a.findViewById(R.id.srl_refresh), -600);
        waitFor(() -> found(a) == 11);

        // "长城"：景点、行程、游记各一，各按类型打开
        search(a, "长城");
        waitFor(() -> found(a) == 3);
        // The result type picks the target: the scenic spot opens its detail with id 102, the trip
        // opens a web detail with type 3, and the note uses type 4 with noteIds=2 at the end of
        // childUrl.
        row(rv, 0).performClick();
        assertEquals(102, started(a, ScenicDetailActivity.class).getIntExtra("id", 0));
        row(rv, 1).performClick();
        assertEquals(3, started(a, DetailsWebViewActivity.class).getIntExtra("type", 0));
        row(rv, 2).performClick();
        Intent note = started(a, DetailsWebViewActivity.class);
        assertEquals(4, note.getIntExtra("type", 0));
        assertTrue(note.getStringExtra("childUrl").endsWith("noteIds=2"));

        ((EditText) a.findViewById(R.id.et_search)).setText("");
        // Emptying the box brings the keyword panel back and hides the results.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_keyword).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.srl_refresh).getVisibility());

        // 历史在下次打开时仍在，多次搜索依次累加；清除按钮清掉
        SeachActivity b = open();
        // A new instance lists both searches in the order they were made.
        assertEquals("[游, 长城]", chips(b, R.id.afl_search_history).toString());
        b.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, chips(b, R.id.afl_search_history).size());
        // One more new instance confirms that the clear also removed the saved history.
        assertEquals(0, chips(open(), R.id.afl_search_history).size());
    }

    @Test
    public void loadMoreKeepsResultsOfAnotherTypeWithTheSameIdAndNoHitsEmptyTheList() {
        SeachActivity a = open();
        // "北京"：19条；第二页的游记1、2、7与第一页的城市、行程同号
        search(a, "北京");
        waitFor(() -> found(a) == 10);
        row(a.findViewById(R.id.rv_search), 9);
        pull(a.findViewById(R.id.srl_refresh), -600);
        // Page two adds 9 for 19 in all; notes 1, 2 and 7 share ids with city and trip rows on
        // page one, and none of them is dropped.
        waitFor(() -> found(a) == 19);
        search(a, "无此地");
        // A search without hits empties the list to 0 instead of keeping the old rows.
        waitFor(() -> found(a) == 0);
    }

    @Test
    public void keywordChipSearchesAndBlankInputIsRefused() {
        SeachActivity a = open();
        search(a, "  ");
        // Input of spaces only is refused with a toast, and the keyword panel stays.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_keyword).getVisibility());
        ((ViewGroup) a.findViewById(R.id.afl_key_word)).getChildAt(0).findViewById(R.id.tv_tabel).performClick();
        // Tapping the first keyword chip copies 乐园 into the box and searches it, finding 1 result.
        assertEquals("乐园", ((EditText) a.findViewById(R.id.et_search)).getText().toString());
        waitFor(() -> found(a) == 1);
        // 城市类结果（type 1）点了不打开页面
        search(a, "西安");
        waitFor(() -> found(a) == 5);
        row(a.findViewById(R.id.rv_search), 0).performClick();
        // Row 0 for 西安 is a city result, which opens nothing.
        assertNull(next(a));
    }
}
