/*
 * Shows the discovery feed: a pull-to-refresh list of FindModel rows drawn by FindAdapter, with a
 * footer whose button refreshes again and scrolls back to the top. Each refresh fetches the whole
 * list in one request. It replaces the adapter data only when the response has at least one item,
 * so an empty or failed response keeps the previous rows. Clicking a row opens an advertisement
 * page for type "5" and a detail web page for any other type, which it passes on as an integer.
 */
package com.dorrevio.railtravel.news.module.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.fragment.BaseFragment;
import com.dorrevio.railtravel.news.http.RequestInterface;
import com.dorrevio.railtravel.news.http.RetrofitManager;
import com.dorrevio.railtravel.news.model.bean.FindModel;
import com.dorrevio.railtravel.news.module.main.adapter.FindAdapter;
import com.dorrevio.railtravel.news.module.webview.AdvWebViewActivity;
import com.dorrevio.railtravel.news.module.webview.DetailsWebViewActivity;
import com.dorrevio.railtravel.news.widget.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindFragment extends BaseFragment {
    private SmartRefreshLayout srl_refresh;
    private RecyclerView rv_find;

    private FindAdapter findAdapter;
    private View footer;
    private TextView tv_refresh;

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_find;
    }

    @Override
    protected void findIDs(View view) {
        srl_refresh = view.findViewById(R.id.srl_refresh);

        // The footer is not part of the fragment layout; it is inflated on its own with no parent,
        // and tv_refresh is looked up in it, not in the fragment view.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.item_find_foot, null);
        tv_refresh = footer.findViewById(R.id.tv_refresh);

        rv_find = view.findViewById(R.id.rv_find);

        // Load-more is off because the feed is fetched as a single list and replaced whole on each
        // refresh.
        srl_refresh.setEnableLoadMore(false);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initData() {
        rv_find.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_find.addItemDecoration(new DividerItemDecoration(
                getActivity(), LinearLayoutManager.VERTICAL,
                ContextCompat.getDrawable(getActivity(), R.drawable.rv_lin)));
        findAdapter = new FindAdapter();
        // Added once here, so the refresh button stays after the last row however many rows
        // arrive.
        findAdapter.addFooterView(footer);
        findAdapter.openLoadAnimation(546);
        rv_find.setAdapter(findAdapter);

        // Starts a refresh that reaches loadFind through onRefreshListener.
        srl_refresh.autoRefresh(1);
    }

    @Override
    protected void setListener() {
        tv_refresh.setOnClickListener(onClickListener);
        srl_refresh.setOnRefreshListener(onRefreshListener);
        findAdapter.setOnItemClickListener(onItemClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_refresh:
                    // Reloads the feed and jumps to the first row, so the refreshed list is seen
                    // from its top.
                    srl_refresh.autoRefresh(1);
                    rv_find.scrollToPosition(0);
                    break;
            }
        }
    };

    OnRefreshListener onRefreshListener = layout -> loadFind();

    private void loadFind() {
        RetrofitManager.getInstance()
                .create(RequestInterface.class)
                .loadFind(10, "北京", 1)
                .enqueue(new Callback<List<FindModel>>() {

                    @Override
                    public void onResponse(Call<List<FindModel>> call, Response<List<FindModel>> response) {
                        // A null or empty body leaves the current rows in place, yet the refresh
                        // still ends as successful.
                        if (response.body() != null && response.body().size() > 0) {
                            findAdapter.setNewData(response.body());
                        }
                        srl_refresh.finishRefresh();
                    }

                    @Override
                    public void onFailure(Call<List<FindModel>> call, Throwable t) {
                        // On failure the refresh is marked as failed and the list keeps its rows.
                        srl_refresh.finishRefresh(false);
                    }

                });
    }

    // --------------------↓↓↓跳转至详情页↓↓↓--------------------

    BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        // The cast expects every data item to be a FindModel, which holds because FindAdapter is
        // typed to that class.
        FindModel data = (FindModel) adapter.getData().get(position);
        if (data != null) {
            Intent intent = new Intent();
            // An advertisement row opens AdvWebViewActivity when it has either a URL or info text;
            // both branches pass the same four extras, and a row with neither opens nothing.
            if (TextUtils.equals(data.getType(), "5")) {
                if (!TextUtils.isEmpty(data.getDiscoveryUrl())) {//广告
                    intent.setClass(getActivity(), AdvWebViewActivity.class);
                    intent.putExtra("url", data.getDiscoveryUrl());
                    intent.putExtra("title", data.getDiscoveryName());
                    intent.putExtra("id", data.getDiscoveryId());
                    intent.putExtra("content", data.getDiscoveryInfo());
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(data.getDiscoveryInfo())) {
                    intent.setClass(getActivity(), AdvWebViewActivity.class);
                    intent.putExtra("url", data.getDiscoveryUrl());
                    intent.putExtra("title", data.getDiscoveryName());
                    intent.putExtra("id", data.getDiscoveryId());
                    intent.putExtra("content", data.getDiscoveryInfo());
                    startActivity(intent);
                }
            } else {
                intent.setClass(getActivity(), DetailsWebViewActivity.class);
                // The type must be a numeric string: "3" becomes the int 3, while a null, empty or
                // non-numeric type makes parseInt throw NumberFormatException.
                intent.putExtra("type", Integer.parseInt(data.getType()));
                intent.putExtra("discoveryId", data.getDiscoveryId());
                intent.putExtra("discoveryName", data.getDiscoveryName());
                startActivity(intent);
            }
        }
    };

}
