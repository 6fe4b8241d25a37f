/*
 * Runs a destination search screen: a toolbar text box, a panel of fixed hot keywords and saved
 * history chips, and a pull-to-refresh result list that takes the panel's place while results are
 * shown. Every search starts through srl_refresh.autoRefresh(), whose refresh listener resets
 * paging and calls getSearchData; load-more raises pageSize and calls it again. getSearchData
 * sends searchStr, pageSize and city through Retrofit, and its callback replaces or appends
 * adapter rows depending on pageIndex. Search history lives in shared preferences under
 * "search_history" as one comma-joined string, read once in initData and appended to by the search
 * button.
 */
package com.dorrevio.railtravel.news.module.destination;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.base.CustomApplication;
import com.dorrevio.railtravel.news.activity.BaseActivity;
import com.dorrevio.railtravel.news.activity.ScenicDetailActivity;
import com.dorrevio.railtravel.news.adapter.SeachRVAdapter;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.bean.DestinationSearchModel;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.utils.UtilsListRepeat;
import com.dorrevio.railtravel.news.widget.AutoFlowLayout;
import com.dorrevio.railtravel.news.widget.DividerItemDecoration;
import com.dorrevio.railtravel.utils.SPUtils;
import com.dorrevio.railtravel.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeachActivity extends BaseActivity {
    private Toolbar mToolBar;
    private EditText et_search;
    private TextView tv_search;
    private AutoFlowLayout afl_key_word;
    private TextView tv_clear;
    private AutoFlowLayout afl_search_history;
    private LinearLayout ll_keyword;
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_search;

    private SeachRVAdapter mAdapter;

    /**
     * Nine fixed hot keywords, each turned into one chip in afl_key_word by initAutoFlowLayout.
     */
    private String[] mData = new String[]{"乐园", "温泉", "森林公园", "度假村", "博物馆", "海洋馆", "动物园", "公园", "遗址"};
    /**
     * Current query, set by the search button or a chip before autoRefresh, and read by
     * getSearchData when the request is built.
     */
    private String searchStr;
    /**
     * Comma-joined history as stored in preferences, e.g. "温泉" then "公园" gives "温泉,公园"; searching
     * the same word twice stores it twice.
     */
    private String searchHistory;
    private List<String> historyList = new ArrayList<>();
    private String city;
    /**
     * pageIndex is not sent to the server; it only tells the response handler whether to replace
     * the list (1) or append to it (above 1).
     */
    private int pageIndex = 1;
    /**
     * Row threshold: an appended batch smaller than this ends load-more.
     */
    private int pageCount = 10;
    /**
     * Count sent with each request: 10 after a refresh, then 20, 30 and so on as each load-more
     * adds 10.
     */
    private int pageSize = 10;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_seach);
    }

    @Override
    protected void findIDs() {
        mToolBar = findViewById(R.id.toolbar);
        et_search = mToolBar.findViewById(R.id.et_search);
        tv_search = mToolBar.findViewById(R.id.tv_search);
        afl_key_word = findViewById(R.id.afl_key_word);
        tv_clear = findViewById(R.id.tv_clear);
        afl_search_history = findViewById(R.id.afl_search_history);
        ll_keyword = findViewById(R.id.ll_keyword);
        srl_refresh = findViewById(R.id.srl_refresh);
        rv_search = findViewById(R.id.rv_search);
    }

    @Override
    protected void initData() {
        // city is read only here, so a later change to CustomApplication.city does not reach this
        // screen's requests until the screen is created again.
        city = CustomApplication.city;
        searchHistory = (String) SPUtils.get(this, "search_history", "");
        // mAdapter, built in initSearchRV, must exist before setListener registers its item click
        // listener on it.
        initToolBar();
        initAutoFlowLayout();
        initSearchRV();
    }

    private void initToolBar() {
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        // requireNonNull throws here if setSupportActionBar left no action bar, instead of failing
        // on the next line.
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initAutoFlowLayout() {
        //热门关键字
        afl_key_word.setVerticalSpace(8);
        afl_key_word.setHorizontalSpace(8);

        for (int i = 0; i < mData.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_seach_afl, null);
            TextView tv_tabel = view.findViewById(R.id.tv_tabel);
            tv_tabel.setText(mData[i]);
            // A hot keyword chip searches its own text at once and does not add the word to the
            // saved history; only the search button does that.
            tv_tabel.setOnClickListener(v -> {
                searchStr = ((TextView)v).getText().toString();
                srl_refresh.autoRefresh();
                // Setting non-empty text does not reach the empty-text branch of textWatcher, so
                // the result list stays visible.
                et_search.setText(searchStr);
            });
            afl_key_word.addView(view);
        }

        //搜索历史
        afl_search_history.setVerticalSpace(8);
        afl_search_history.setHorizontalSpace(8);
        // An empty stored string leaves historyList empty and draws no history chips; a single
        // entry with no comma is added on its own.
        if (!TextUtils.isEmpty(searchHistory)) {
            if (searchHistory.contains(",")) {
                historyList = Arrays.asList(searchHistory.split(","));
            } else {
                historyList.add(searchHistory);
            }
        }

        // History chips are built only here, so words searched during this visit show up the next
        // time the screen is created.
        for (int i = 0; i < historyList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_seach_afl, null);
            TextView tv_tabel = view.findViewById(R.id.tv_tabel);
            tv_tabel.setText(historyList.get(i));
            tv_tabel.setOnClickListener(v -> {
                searchStr = ((TextView)v).getText().toString();
                et_search.setText(searchStr);
                srl_refresh.autoRefresh();
            });
            afl_search_history.addView(view);
        }
    }

    @SuppressLint("WrongConstant")
    private void initSearchRV() {
        mAdapter = new SeachRVAdapter();
        rv_search.setLayoutManager(new LinearLayoutManager(this));
        //open动画及类型
        mAdapter.openLoadAnimation(546);
        rv_search.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.rv_lin)));
        rv_search.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        tv_search.setOnClickListener(onClickListener);
        et_search.setOnEditorActionListener(onEditorActionListener);
        et_search.addTextChangedListener(textWatcher);
        srl_refresh.setOnRefreshListener(onRefreshListener);
        tv_clear.setOnClickListener(onClickListener);
        srl_refresh.setOnLoadMoreListener(onLoadMoreListener);
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_search:
                // The typed text is trimmed, so input of only spaces counts as empty and shows a
                // toast instead of searching.
                searchStr = et_search.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    ToastUtil.show(this, "请输入搜索内容");
                } else {
                    // The word is appended and saved before the request starts, whether or not the
                    // search returns anything.
                    searchHistory = TextUtils.isEmpty(searchHistory) ? searchStr : searchHistory + "," + searchStr;
                    SPUtils.put(this, "search_history", searchHistory);
                    srl_refresh.autoRefresh();
                }
                break;
            case R.id.tv_clear:
                //清除搜索历史
                SPUtils.put(this, "search_history", searchHistory = "");
                // Only the history chips are removed; the hot keyword chips stay.
                afl_search_history.removeAllViews();
                break;
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //输入框没有数据
            if (s.length() == 0) {
                if (srl_refresh.getVisibility() == View.VISIBLE) {
                    ll_keyword.setVisibility(View.VISIBLE);
                    srl_refresh.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    TextView.OnEditorActionListener onEditorActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {

        }
        return true;
    };

    OnRefreshListener onRefreshListener = refreshLayout -> {
        // Every search passes through here: the keyword panel is swapped for the result list, and
        // paging restarts at the first request size.
        ll_keyword.setVisibility(View.GONE);
        srl_refresh.setVisibility(View.VISIBLE);
        pageIndex = 1;
        pageSize = 10;
        getSearchData();
    };

    OnLoadMoreListener onLoadMoreListener = refreshLayout -> {
        // Each load-more asks for 10 more rows than the last request, e.g. 10, 20, 30, and
        // pageIndex above 1 makes the response append.
        pageIndex++;
        pageSize = pageSize + 10;
        getSearchData();
    };

    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        DestinationSearchModel model = (DestinationSearchModel) adapter.getData().get(position);
        Intent intent = new Intent();
        switch (model.getType()) {
            // Type 1 and any type not listed set no target class, so the check below skips
            // navigation.
            case 1:
                break;
            case 2:
                // Scenic type 0 opens the web view as type 1 with id and name; any other scenic
                // type opens the native scenic detail page by id.
                if (model.getScenicType() == 0) {
                    intent.setClass(this, DetailsWebViewActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("discoveryId", model.getDiscoveryId());
                    intent.putExtra("discoveryName", model.getDiscoveryName());
                } else {
                    intent.setClass(this, ScenicDetailActivity.class);
                    intent.putExtra("id", model.getDiscoveryId());
                }
                break;
            case 3:
                intent.setClass(this, DetailsWebViewActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("discoveryId", model.getDiscoveryId());
                intent.putExtra("discoveryName", model.getDiscoveryName());
                break;
            case 4:
                intent.setClass(this, DetailsWebViewActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("discoveryId", model.getDiscoveryId());
                intent.putExtra("discoveryName", model.getDiscoveryName());
                // Type 4 is the only case that also passes the item's URL, as childUrl.
                intent.putExtra("childUrl", model.getDiscoveryUrl());
                break;
        }
        //没有目标页面时不跳转
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    };

    private void getSearchData() {
        RequestInterface service = RetrofitManager.getInstance().create(RequestInterface.class);
        // Only searchStr, pageSize and city go into the call; pageIndex is not part of it.
        Call<List<DestinationSearchModel>> call = service.destinationSearch(searchStr, pageSize, city);
        call.enqueue(new Callback<List<DestinationSearchModel>>() {
            @Override
            public void onResponse(Call<List<DestinationSearchModel>> call, Response<List<DestinationSearchModel>> response) {
                if (pageIndex == 1 || response.body() != null && response.body().size() > 0) {
                    // Page 1 replaces the list, with an empty one when nothing is found. On later
                    // pages a null or empty body leaves the list unchanged.
                    if (pageIndex == 1) {
                        mAdapter.setNewData(response.body());
                    } else {
                        // UtilsListRepeat.repeat gets the new body and the rows already shown, and
                        // its result is what gets appended and counted below.
                        List<DestinationSearchModel> newRows = UtilsListRepeat.repeat(response.body(), mAdapter.getData());
                        if (newRows != null && newRows.size() > 0) {
                            mAdapter.addData(newRows);
                            // Fewer than pageCount (10) new rows ends paging. Seven new rows stop
                            // load-more; ten keep it open. When nothing new is found, paging is
                            // closed as well.
                            if (newRows.size() < pageCount) {
                                srl_refresh.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            srl_refresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                // Stops the indicator that started this request: refresh for the first request,
                // load-more otherwise; this also runs when the body was null.
                if (pageIndex == 1) {
                    srl_refresh.finishRefresh();
                } else {
                    srl_refresh.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<List<DestinationSearchModel>> call, Throwable t) {
                // Both indicators are stopped as failed, since either one may have started this
                // request.
                srl_refresh.finishRefresh(false);
                srl_refresh.finishLoadMore(false);
            }
        });
    }
}
