/*
 * Checks the My collection screen: four tabs kept in step between the bottom bar and the pager,
 * paging in more collected scenic spots, and opening a collected item in the details page with the
 * type, id and name it needs. Collections are set up through the base class's post to
 * "mycollection" for the test PHONE, and each list is reached through tab(), which waits for the
 * fragment to have a view. open() then waits for a given row count, clicks the first row and
 * returns the started intent.
 */
package com.dorrevio.railtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrevio.railtravel.news.module.my.MyCollectionActivity;
import com.dorrevio.railtravel.news.module.my.fragment.CollectionScenicFragment;
import com.dorrevio.railtravel.news.module.my.fragment.CollectionTravelsFragment;
import com.dorrevio.railtravel.news.module.my.fragment.CollectionTripFragment;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

/**
 * Base-class helpers openLoggedIn, post, rows, row, click and pullUp drive the screen and the
 * server data.
 */
public class MyCollectionJobsTest extends MyTabTestBase {

    /**
     * Waits for a fragment of the class whose view exists; if several match, the last one wins.
     */
    private static Fragment tab(MyCollectionActivity screen, Class<?> cls) {
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Fails unless the first row opens DetailsWebViewActivity.
     */
    private static Intent open(MyCollectionActivity screen, Class<?> cls, int rows) {
        RecyclerView list = rows(tab(screen, cls).getView().findViewById(R.id.rv_collection), rows);
        Intent page = click(screen, row(list, 0));
        assertEquals(DetailsWebViewActivity.class.getName(), page.getComponent().getClassName());
        return page;
    }

    @Test
    public void fourTabsInStepScenicTripTravelsLoadMoreAndOpen() throws Exception {
        // Collects eleven scenic spots (type 1) for the test account.
        for (int id : new int[]{102, 103, 104, 201, 202, 301, 302, 401, 402, 501, 502}) {
            post("mycollection", "userId=" + PHONE + "&type=1&collectionId=" + id);
        }
        MyCollectionActivity collection = openLoggedIn(R.id.ll_my_collection, MyCollectionActivity.class);
        Fragment scenic = tab(collection, CollectionScenicFragment.class);
        // The first page holds 10 rows; a pull-up must bring the total to 12.
        RecyclerView list = rows(scenic.getView().findViewById(R.id.rv_collection), 10);
        pullUp(scenic.getView().findViewById(R.id.srl_refresh), list);
        Intent page = open(collection, CollectionScenicFragment.class, 12);
        assertEquals(1, page.getIntExtra("type", 0));
        // The first row is 502, the last id posted.
        assertEquals(502, page.getIntExtra("discoveryId", 0));
        assertEquals("都江堰", page.getStringExtra("discoveryName"));

        ViewPager pager = collection.findViewById(R.id.vp_collection);
        BottomNavigationView nav = collection.findViewById(R.id.bnv_collection);
        nav.setSelectedItemId(R.id.menu_trip);
        // Selecting the trip tab in the bottom bar moves the pager to index 2; type 3 marks a
        // trip.
        assertEquals(2, pager.getCurrentItem());
        page = open(collection, CollectionTripFragment.class, 1);
        assertEquals(3, page.getIntExtra("type", 0));
        assertEquals(1, page.getIntExtra("discoveryId", 0));
        assertEquals("北京三日经典游", page.getStringExtra("discoveryName"));

        pager.setCurrentItem(3);
        // Setting the pager to index 3 selects the travels tab in the bar, so the two stay in step
        // both ways; type 4 marks a travel note.
        assertEquals(R.id.menu_travels, nav.getSelectedItemId());
        page = open(collection, CollectionTravelsFragment.class, 1);
        assertEquals(4, page.getIntExtra("type", 0));
        assertEquals(1, page.getIntExtra("discoveryId", 0));
        assertEquals("雪后故宫，一眼千年", page.getStringExtra("discoveryName"));
        assertEquals("http://www.travelhost.example/railtravel/trainTravelAPP/html/noteDetail/index.html?noteIds=1",
                page.getStringExtra("childUrl"));

        // Asking for more when all is shown adds no row twice.
        Fragment travels = tab(collection, CollectionTravelsFragment.class);
        RecyclerView notes = travels.getView().findViewById(R.id.rv_collection);
        pullUp(travels.getView().findViewById(R.id.srl_refresh), notes);
        // Waits 1.5 s of real time, long enough for a load-more answer to arrive, before checking
        // that the count is still 1.
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(1, notes.getAdapter().getItemCount());
    }

    @Test
    public void aNoteWithoutPicturesShowsNoneOfTheRowBefore() throws Exception {
        MyCollectionActivity collection = openLoggedIn(R.id.ll_my_collection, MyCollectionActivity.class);
        ((ViewPager) collection.findViewById(R.id.vp_collection)).setCurrentItem(3);
        Fragment travels = tab(collection, CollectionTravelsFragment.class);
        RecyclerView notes = rows(travels.getView().findViewById(R.id.rv_collection), 1);
        // The first note shows two pictures; the new note must not inherit them.
        assertEquals(2, ((GridView) row(notes, 0).findViewById(R.id.gv_img)).getAdapter().getCount());
        // Note 7 has text but no pictures; collected, it comes first after a pull-down.
        post("mycollection", "userId=" + PHONE + "&type=4&collectionId=7");
        ((SmartRefreshLayout) travels.getView().findViewById(R.id.srl_refresh)).autoRefresh();
        // After the pull-down the list holds two rows, the new note first.
        View first = row(rows(notes, 2), 0);
        post("mycollection", "userId=" + PHONE + "&type=4&collectionId=7");
        assertEquals("颐和园十七孔桥金光穿洞", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // No picture adapter at all, so nothing left over from the row that showed pictures.
        assertNull(((GridView) first.findViewById(R.id.gv_img)).getAdapter());
    }
}
