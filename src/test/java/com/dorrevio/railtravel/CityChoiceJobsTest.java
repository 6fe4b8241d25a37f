/*
 * Drives the city chooser and the label filter from the screens that really open them, under
 * Robolectric. The city guide opens the chooser through its city switch, and the scenic list opens
 * the filter. The helpers build a guide for a city, open the chooser from it and tap rows by their
 * shown name. Each test then checks that the pick, or the back press, shows up in the caller's
 * title or list.
 */
package com.dorrevio.railtravel;

import static com.dorrevio.railtravel.ScenicDetailJobsTest.follow;
import static com.dorrevio.railtravel.ScenicDetailJobsTest.row;
import static com.dorrevio.railtravel.ScenicDetailJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevio.railtravel.news.module.city.CityChoiceActivity;
import com.dorrevio.railtravel.news.module.city.CityChoiceChildActivity;
import com.dorrevio.railtravel.news.module.city.ScreenActivity;
import com.dorrevio.railtravel.news.module.destination.CityDetailsActivity;
import com.dorrevio.railtravel.news.module.home.HomeScenicMoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** CityChoiceActivity (with CityChoiceChildActivity) and ScreenActivity, each started by a real caller. */
public class CityChoiceJobsTest extends AppTestBase {

    private static CityDetailsActivity guide(String city) {
        CityDetailsActivity a = Robolectric.buildActivity(CityDetailsActivity.class,
                new Intent().putExtra("cityName", city)).setup().get();
        // The guide's title only changes to the city once its data has loaded, so waiting on it
        // keeps later taps from landing on an empty page.
        waitFor(() -> city.equals(text(a, R.id.tv_title)));
        return a;
    }

    /** The city guide's city switch (type 4, answered by 1005). */
    private static CityChoiceActivity chooser(CityDetailsActivity guide) {
        guide.findViewById(R.id.tv_city).performClick();
        CityChoiceActivity c = follow(guide, CityChoiceActivity.class);
        // Row 0 holds the hot-city grid header, so a count above one means the indexed city rows
        // have loaded as well.
        waitFor(() -> list(c).getAdapter().getItemCount() > 1);
        return c;
    }

    private static RecyclerView list(CityChoiceActivity c) {
        // The list is reached as the first child of the indexable layout, because the layout id
        // names only the wrapper.
        return (RecyclerView) ((ViewGroup) c.findViewById(R.id.indexableLayout)).getChildAt(0);
    }

    /** Taps the list entry that shows the name. */
    private static void pick(CityChoiceActivity c, String name) {
        RecyclerView rv = list(c);
        // Every row is scanned, and rows without a tv_name view, such as the header, are skipped
        // by the null check. If no row matches, the test fails with the missing name as its
        // message.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView t = row(rv, i).findViewById(R.id.tv_name);
            if (t != null && name.contentEquals(t.getText())) {
                row(rv, i).performClick();
                return;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void hotGridAndSubCityPicksReachTheCaller() {
        CityDetailsActivity guide = guide("北京");
        CityChoiceActivity c = chooser(guide);
        GridView grid = row(list(c), 0).findViewById(R.id.item_header_city_gridview);
        assertEquals(20, grid.getAdapter().getCount());
        // Position 1 of the hot grid is the city that the next lines expect to see in the guide's
        // title and city label, which is 上海.
        grid.performItemClick(null, 1, 1);
        assertTrue(c.isFinishing());
        waitFor(() -> "上海".equals(text(guide, R.id.tv_title)));
        assertEquals("上海", text(guide, R.id.tv_city));

        // 有下级城市的省份打开下级城市页，选中的城市经6000由选择页转给调用方
        CityChoiceActivity c2 = chooser(guide);
        pick(c2, "广东");
        CityChoiceChildActivity child = follow(c2, CityChoiceChildActivity.class);
        // The sub-cities travel in the "city" extra in list order, so row 1 of the child list is
        // 深圳.
        assertEquals(Arrays.asList("广州", "深圳"), child.getIntent().getStringArrayListExtra("city"));
        row(child.findViewById(R.id.rv_city_choice_child), 1).performClick();
        assertTrue(child.isFinishing() && c2.isFinishing());
        waitFor(() -> "深圳".equals(text(guide, R.id.tv_title)));
    }

    @Test
    public void childBackSendsNothingAndACityWithoutSubCitiesIsAPick() {
        CityDetailsActivity guide = guide("上海");
        CityChoiceActivity c = chooser(guide);
        pick(c, "广东");
        CityChoiceChildActivity child = follow(c, CityChoiceChildActivity.class);
        child.findViewById(R.id.iv_back).performClick();
        assertTrue(child.isFinishing());
        // Backing out of the sub-city page finishes only that page, so the chooser stays open for
        // another pick.
        assertFalse(c.isFinishing());
        // 北京 opens no child page, and the pick alone finishes the chooser.
        pick(c, "北京");
        assertTrue(c.isFinishing());
        waitFor(() -> "北京".equals(text(guide, R.id.tv_title)));
    }

    @Test
    public void labelFilterTakesAtMostFour() {
        HomeScenicMoreActivity more = Robolectric.buildActivity(HomeScenicMoreActivity.class,
                new Intent().putExtra("city", "北京")).setup().get();
        BaseQuickAdapter list = (BaseQuickAdapter) ((RecyclerView) more.findViewById(R.id.rv_home_scenice)).getAdapter();
        // Four is the unfiltered Beijing list, and this count is what the filter later brings down
        // to three.
        waitFor(() -> list.getData().size() == 4);
        more.findViewById(R.id.tv_screen).performClick();
        ScreenActivity s = follow(more, ScreenActivity.class);
        // Five labels are tapped in turn, so the fifth tap goes over the limit of four.
        for (int id : new int[]{R.id.cb_popular, R.id.cb_lovers, R.id.cb_season, R.id.cb_natural, R.id.cb_historical}) {
            s.findViewById(id).performClick();
        }
        // The refused fifth box stays unchecked, and the toast explains why.
        assertFalse(((CheckBox) s.findViewById(R.id.cb_historical)).isChecked());
        assertEquals("最多选择四个", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.bt_select).performClick();
        assertTrue(s.isFinishing());
        // 标签1,3,4,5：北京四个景点中天坛（2,6）被筛掉
        waitFor(() -> list.getData().size() == 3);
    }
}
