/*
 * Page that lists a scenic spot's ticket groups in a RecyclerView and handles taps on a ticket
 * inside a group. newInstance puts the group list and scenic id into the arguments. findIDs reads
 * them back along with the list view, initData builds the adapter and gives it the list, and
 * setListener attaches the click handler, which needs the adapter from initData. A reserve tap
 * opens the booking web page once the user is logged in, and a notice tap shows the ticket's entry
 * and ordering rules in a dialog.
 */
package com.dorrevio.railtravel.news.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.adapter.TicketAdapter;
import com.dorrevio.railtravel.news.model.bean.TicketDetailModel;
import com.dorrevio.railtravel.news.model.bean.TicketModel;
import com.dorrevio.railtravel.news.module.webview.TicketWebViewActivity;
import com.dorrevio.railtravel.news.utils.UtilsIsLogin;
import com.dorrevio.railtravel.news.widget.HighlyAdaptiveViewPager;
import com.dorrevio.railtravel.news.widget.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

/***
 * description ：景点门票fragment
 */
@SuppressLint("ValidFragment")
public class TicketFragment extends BaseFragment {

    HighlyAdaptiveViewPager viewPager;

    public TicketFragment(HighlyAdaptiveViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public TicketFragment() {
    }

    public static TicketFragment newInstance(HighlyAdaptiveViewPager viewPager, ArrayList<TicketModel> ticket, int scenicId) {
        TicketFragment ticketFragment = new TicketFragment(viewPager);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ticket", ticket);
        bundle.putInt("scenicId", scenicId);
        ticketFragment.setArguments(bundle);
        return ticketFragment;
    }

    private TicketAdapter mAdapter;
    private RecyclerView rv_ticket;

    private List<TicketModel> ticket;
    private int scenicId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // As in NoticeFragment, inflation happens here, so the 0 from setContentView is unused;
        // the view is reported to the pager under slot 0.
        View v = inflater
                .inflate(R.layout.fragment_ticket, null);
        if (viewPager == null) {//系统重建时没有传入ViewPager，取其所在的ViewPager
            viewPager = (HighlyAdaptiveViewPager) container;
        }
        viewPager.setObjectForPosition(v, 0);
        return v;
    }


    @Override
    protected void findIDs(View view) {
        // The arguments are read before initData runs, since initData hands this list straight to
        // the adapter.
        ticket = getArguments().getParcelableArrayList("ticket");
        scenicId = getArguments().getInt("scenicId");
        rv_ticket = view.findViewById(R.id.rv_ticket);
    }

    @Override
    public void initData() {
        mAdapter = new TicketAdapter(getActivity());
        rv_ticket.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_ticket.setAdapter(mAdapter);
        mAdapter.setData(ticket);
    }

    @Override
    protected void setListener() {
        mAdapter.setOnItemClickListener(onItemChildClickListener);
    }

    TicketAdapter.OnItemChildClickListener onItemChildClickListener = new TicketAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(View view, int position, int cPosition) {
            // position picks the group and cPosition the ticket inside it, so position 1 with
            // cPosition 0 is the first ticket of the second group.
            TicketDetailModel ticketDetailModel = null;
            switch (view.getId()) {
                //特价预定
                case R.id.tv_reserve:
                    // The web page opens only when isLogin returns true. The scenic id is sent
                    // under the key sceneryId, not scenicId, and type 1 is passed along with the
                    // chosen ticket's id.
                    if (UtilsIsLogin.isLogin(getActivity(), 12)) {
                        ticketDetailModel = ticket.get(position).getTicketList().get(cPosition);
                        Intent intent = new Intent(getActivity(), TicketWebViewActivity.class);
                        intent.putExtra("sceneryId", scenicId);
                        intent.putExtra("type", 1);
                        intent.putExtra("ticketId", ticketDetailModel.getTicketId());
                        startActivity(intent);
                    }
                    break;
                //预定须知
                case R.id.tv_notice:
                    ticketDetailModel = ticket.get(position).getTicketList().get(cPosition);
                    noticeDialog(ticketDetailModel.getGardenWay(), ticketDetailModel.getOrderRules());
                    break;
            }
        }
    };

    /**
     * description ：自定义对话框
     */
    private void noticeDialog(String gardenWay, String orderRules) {
        // The empty check keeps replaceAll off a null string. Removing the tags joins the lines,
        // so "a<br>b" becomes "ab", while gardenWay is passed on unchanged.
        if (!TextUtils.isEmpty(orderRules)) {
            orderRules = orderRules.replaceAll("<br>", "");
        }
        NoticeDialog dialog = new NoticeDialog(getActivity(), gardenWay, orderRules);
        dialog.show();
    }

    @Override
    public int setContentView() {
        return 0;
    }
}
