/*
 * Lets the user pick a city and reports the pick as an event whose code depends on the "type"
 * extra given at launch. It fetches a letter-grouped city map over Retrofit and flattens it into
 * CityModel rows for an indexed list. It also adds a header holding a fixed grid of popular
 * cities. Tapping an entry with sub-cities starts CityChoiceChildActivity, whose pick comes back
 * as CITY_CHOICE_TO_CHILD and is relayed by receiveEvent. Every pick goes through sendEvent, which
 * posts and finishes; the adapter and its click listener exist only after a non-null response
 * body.
 */
package com.dorrevio.railtravel.news.module.city;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.common.eventbus.Event;
import com.dorrevio.railtravel.news.common.eventbus.EventCode;
import com.dorrevio.railtravel.news.common.eventbus.UtilsEventBus;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.bean.CityModel;
import com.dorrevio.railtravel.news.module.city.adapter.CYBChangeCityGridViewAdapter;
import com.dorrevio.railtravel.news.module.city.adapter.ContactAdapter;
import com.dorrevio.railtravel.view.QGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CityChoiceActivity extends BaseActivity {

    private Toolbar mToolBar;
    private IndexableLayout indexableLayout;

    /**
     * Filled only by loadCity's response; rows are appended and nothing here clears the list.
     */
    private List<CityModel> cityModels = new ArrayList<>();
    private ContactAdapter mAdapter;
    private BannerHeaderAdapter mBannerHeaderAdapter;

    private CYBChangeCityGridViewAdapter cybChangeCityGridViewAdapter;

    /**
     * Names shown in the header grid, in this order; a grid position maps straight to an index in
     * this array.
     */
    private String[] city = {"北京", "上海", "广州", "重庆", "杭州", "哈尔滨", "武汉", "洛阳",
            "西安", "苏州", "南京", "青岛", "长沙", "郑州", "大连", "福州", "无锡", "成都","济南","厦门"};
    /**
     * Rebuilt from city on each header bind and read by the grid's click handler.
     */
    private ArrayList<String> list;

    /**
     * Launch mode from the "type" extra; sendEvent maps 0 to 6 onto event codes.
     */
    private int type = 0;

    @Override
    protected void setContentView() {
        // A missing extra gives 0, which posts HOME_SELECT_TO_CITY_CHOICE.
        type = getIntent().getIntExtra("type", 0);
        setContentView(R.layout.activity_city_choice);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        indexableLayout = findViewById(R.id.indexableLayout);
    }

    @Override
    protected void initData() {
        initToolBar();
        // The list needs a layout manager before initAdapter attaches an adapter once data
        // arrives.
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        loadCity();
    }

    @Override
    protected void setListener() {
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        ((TextView) mToolBar.findViewById(R.id.tv_title)).setText("城市选择");
        setSupportActionBar(mToolBar);
        // requireNonNull throws if setSupportActionBar left no action bar, and the next line
        // relies on that.
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // A non-empty name from the child screen is re-posted under this screen's own code, which
        // also finishes this activity.
        if (event.getCode() == EventCode.CITY_CHOICE_TO_CHILD && !TextUtils.isEmpty(event.getContent())) {
            sendEvent(event.getContent());
        }
    }

    /**
     * 子城市选择
     */
    public void onlisten() {
        mAdapter.setOnItemContentClickListener((v, originalPosition, currentPosition, entity) -> {

            // Only non-negative original positions are handled; any other click does nothing.
            if (originalPosition >= 0) {
                // Entries with sub-cities open the child list. An entry without them is itself
                // the pick.
                if (entity.getCityNameArray() != null && entity.getCityNameArray().size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, CityChoiceChildActivity.class);
                    // The cast holds because loadCity always stores an ArrayList as the sub-city
                    // list.
                    intent.putStringArrayListExtra("city", (ArrayList<String>) entity.getCityNameArray());
                    // This activity stays open and finishes only when the child's pick returns
                    // through receiveEvent.
                    startActivity(intent);
                } else {
                    sendEvent(entity.getCityName());
                }
            }
        });
    }

    /**
     * 获取城市
     */
    private void loadCity() {
        // The body is an object keyed by index letter, each mapping city names to a sub-city array
        // or another value. For example {"A":{"X":["x1","x2"],"Y":0}} yields two rows lettered A:
        // X with [x1, x2] and Y with no sub-list.
        RetrofitManager.getInstance().create(RequestInterface.class).provincecityhome().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body builds no rows, adapter or listener, so the list stays empty;
                // onFailure is a no-op.
                if (response.body() != null) {
                    JsonObject json = response.body();
                    Iterator<String> iterator = json.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        JsonObject letterCities = json.getAsJsonObject(key);
                        Iterator<String> cityIterator = letterCities.keySet().iterator();
                        while (cityIterator.hasNext()) {
                            CityModel cityModel = new CityModel();
                            cityModel.setLetter(key);
                            String cityName = cityIterator.next();
                            cityModel.setCityName(cityName);
                            // A non-array value leaves cityNameArray null, so clicking that entry
                            // picks it.
                            if (letterCities.get(cityName).isJsonArray()) {
                                JsonArray asJsonArray = letterCities.getAsJsonArray(cityName);
                                List<String> list = new ArrayList<>();
                                for (int i = 0; i < asJsonArray.size(); i++) {
                                    // Each element is expected to be a JSON primitive, since
                                    // getAsString throws on an object.
                                    list.add(asJsonArray.get(i).getAsString());
                                }
                                cityModel.setCityNameArray(list);
                            }
                            cityModels.add(cityModel);
                        }
                    }

                    // Order matters: onlisten sets its listener on the mAdapter that initAdapter
                    // creates.
                    initAdapter();
                    onlisten();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    public void initAdapter() {
        mAdapter = new ContactAdapter(this);
        indexableLayout.setAdapter(mAdapter);
        indexableLayout.setOverlayStyle_Center();
        mAdapter.setDatas(cityModels);
        indexableLayout.setOverlayStyle_Center();
        indexableLayout.setCompareMode(2);
        // 添加头部Banner
        List<String> entities = new ArrayList<>();
        // One placeholder item makes the header produce a single content row; the bind ignores the
        // item's value.
        entities.add("");
        // "↑" is the header's entry in the side index, with no title.
        mBannerHeaderAdapter = new BannerHeaderAdapter("↑", null, entities);
        indexableLayout.addHeaderAdapter(mBannerHeaderAdapter);
    }

    //发送事件，返回选择的城市名称
    private void sendEvent(String content) {
        // A type outside 0 to 6 posts nothing, but the activity still finishes.
        switch (type) {
            case 0:
                UtilsEventBus.sendEvent(new Event<>(EventCode.HOME_SELECT_TO_CITY_CHOICE, content));
                break;
            case 1:
                UtilsEventBus.sendEvent(new Event<>(EventCode.HOME_CITY_MORE_TO_CITY_CHOICE, content));
                break;
            case 2:
                UtilsEventBus.sendEvent(new Event<>(EventCode.HOME_SCENIC_MORE_TO_CITY_CHOICE, content));
                break;
            case 3:
                UtilsEventBus.sendEvent(new Event<>(EventCode.HOME_TRAVELS_MORE_TO_CITY_CHOICE, content));
                break;
            case 4:
                UtilsEventBus.sendEvent(new Event<>(EventCode.HOME_CITY_DETAILS_TO_CITY_CHOICE, content));
                break;

            case 5:
                UtilsEventBus.sendEvent(new Event<>(EventCode.DESTINATION_TO_CITY_CHOICE, content));
                break;
            case 6:
                UtilsEventBus.sendEvent(new Event<>(EventCode.DESTINATION_OTHER_TO_CITY_CHOICE, content));
                break;
        }
        finish();
    }

    private class VH extends RecyclerView.ViewHolder {

        GridView head_home_change_city_gridview;

        public VH(View itemView) {
            super(itemView);
            // The cast requires that the header layout's view is a QGridView.
            head_home_change_city_gridview = (QGridView) itemView.findViewById(R.id.item_header_city_gridview);
        }
    }

    /**
     * 头部Adapter
     */
    class BannerHeaderAdapter extends IndexableHeaderAdapter {
        /**
         * Returned as the header's view type, separate from the list rows.
         */
        private static final int TYPE = 1;

        public BannerHeaderAdapter(String index, String title, List<String> datas) {
            super(index, title, datas);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup) {
            View view = LayoutInflater.from(CityChoiceActivity.this).inflate(R.layout.item_city_header, viewGroup, false);
            return new VH(view);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, Object o) {
            VH vh = (VH) viewHolder;
            // Rebuilt on every bind, so the click handler always reads the same names the grid
            // adapter shows.
            list = new ArrayList<>();
            for (int i = 0; i < city.length; i++) {
                list.add(city[i]);
            }
            cybChangeCityGridViewAdapter = new CYBChangeCityGridViewAdapter(CityChoiceActivity.this, list);
            vh.head_home_change_city_gridview.setAdapter(cybChangeCityGridViewAdapter);
            vh.head_home_change_city_gridview.setOnItemClickListener((adapterView, v, i, l) -> {
                // Grid position i selects city[i]; for example, position 2 sends the third name.
                String cityName = list.get(i);
                sendEvent(cityName);
            });
        }

        @Override
        public int getItemViewType() {
            return TYPE;
        }
    }
}
