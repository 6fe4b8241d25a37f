/*
 * Checks the order screen and the train-ticket row adapter. The first test logs in and accepts the
 * one-time red-envelope offer. It then checks both tabs: a train row shows its ticket number and
 * opens the ticket page, and the radio buttons and the pager follow each other. Refunding a paid
 * scenic order must update both the row and the server. The second test binds one adapter row
 * twice, so a reused row must clear its old text when the new order has no data.
 */
package com.dorrevio.railtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrevio.railtravel.news.model.bean.TrainTicketsModel;
import com.dorrevio.railtravel.news.module.my.MyOrderActivity;
import com.dorrevio.railtravel.news.module.my.MyRedEnvelopesActivity;
import com.dorrevio.railtravel.news.module.my.adapter.TrainTicketsAdapter;
import com.dorrevio.railtravel.news.module.webview.TicketWebViewActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyOrderJobsTest extends MyTabTestBase {

    @Test
    public void trainAndScenicOrdersRefundAndRedEnvelopeOffer() throws Exception {
        MyOrderActivity order = openLoggedIn(R.id.ll_my_order, MyOrderActivity.class);
        // The seed user's ticket-purchase envelope is offered once.
        waitFor(() -> dialogShows("恭喜您获得一个火车票购票红包，是否进入?"));
        confirmDialog();
        // Confirming leaves the order screen open and starts the red-envelope screen.
        // getNextStartedActivity takes that intent off the queue, so later clicks read only their
        // own.
        assertEquals(MyRedEnvelopesActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());

        // Both tab fragments must be attached before their views are searched. Index 0 is the
        // train tab and index 1 the scenic tab, as the views read from each show.
        waitFor(() -> order.getSupportFragmentManager().getFragments().size() == 2);
        List<Fragment> tabs = order.getSupportFragmentManager().getFragments();
        RecyclerView trains = rows(tabs.get(0).getView().findViewById(R.id.rv_ticket), 2);
        assertEquals("取票号：E123456789", ((TextView) row(trains, 0).findViewById(R.id.tv_ticketno)).getText().toString());
        assertEquals(TicketWebViewActivity.class.getName(), click(order, row(trains, 1)).getComponent().getClassName());

        ViewPager pager = order.findViewById(R.id.vp_order);
        // The link is checked both ways: a radio click moves the pager, and setting the pager
        // checks the matching radio button.
        order.findViewById(R.id.rb_admission_ticket).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) order.findViewById(R.id.rb_train_ticket)).isChecked());
        pager.setCurrentItem(1);
        assertTrue(((RadioButton) order.findViewById(R.id.rb_admission_ticket)).isChecked());

        RecyclerView scenic = rows(tabs.get(1).getView().findViewById(R.id.rv_ticket), 2);
        View paid = row(scenic, 0);
        assertEquals("已支付(全部)", ((TextView) paid.findViewById(R.id.tv_pay_status)).getText().toString());
        // Only the paid order offers a refund; the second row's refund control stays hidden.
        assertEquals(View.GONE, row(scenic, 1).findViewById(R.id.tv_pay_refund).getVisibility());
        paid.findViewById(R.id.tv_pay_refund).performClick();
        // The row is looked up again inside the condition, because the refresh may rebind or
        // replace the view still held in paid.
        waitFor(() -> "已退款".contentEquals(((TextView) row(scenic, 0).findViewById(R.id.tv_pay_status)).getText()));
        assertTrue(post("sceneryOrderList", "tel=" + PHONE).contains("\"currentPayStatus\":\"4\""));
        // The envelope is offered only once.
        MyOrderActivity again = start(MyOrderActivity.class, new Intent(order, MyOrderActivity.class));
        waitFor(() -> again.getSupportFragmentManager().getFragments().size() == 2);
        rows(again.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_ticket), 2);
        // With no new dialog, getLatestDialog still returns the first screen's offer, which was
        // dismissed by confirming; a new offer would be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anOrderNotYetIssuedShowsNoneOfTheRowBefore() {
        // A bare host activity lets the adapter be bound without the order screen or the server.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView trains = new RecyclerView(host);
        trains.setLayoutManager(new LinearLayoutManager(host));
        TrainTicketsAdapter adapter = new TrainTicketsAdapter();
        trains.setAdapter(adapter);
        host.setContentView(trains);
        // Gson parses this lenient JSON with unquoted keys and single quotes. The first binding
        // fills the ticket number, station and price views.
        adapter.setNewData(new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "{ticketNo:'E123456789',data:[{departStation:'北京南',ticketPrice:'553.0'}]}", TrainTicketsModel.class))));
        // The row is read here so the first order is bound before the data is replaced.
        row(trains, 0);
        // The same row bound again to an order with no ticket number and no tickets yet.
        adapter.setNewData(new ArrayList<>(Arrays.asList(new TrainTicketsModel())));
        View row = row(trains, 0);
        // A reused view holder keeps the last order's text unless the adapter sets every field, so
        // each of these three views must now be empty.
        for (int id : new int[]{R.id.tv_ticketno, R.id.tv_depart_station, R.id.tv_ticket_price}) {
            assertEquals("", ((TextView) row.findViewById(id)).getText().toString());
        }
    }
}
