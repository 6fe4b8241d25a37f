/*
 * Binds the main screen's views into a MainActivity. The constructor finds each required view
 * under a root view, assigns it to the activity's fields, and gives five clickable containers a
 * debouncing listener. Every one of those listeners forwards to the same onViewClicked(View) with
 * the tapped view, so the activity must branch on which view it received. unbind clears the fields
 * and listeners and fails if it is called twice.
 */
package com.dorrevio.railtravel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevio.railtravel.view.LoadingPage;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already released.
   */
  private MainActivity target;

  /**
   * These View fields hold the clickable containers only so unbind can detach their listeners.
   */
  private View view7f0900cf;

  private View view7f090092;

  private View view7f0900b0;

  private View view7f09018b;

  private View view7f0900c0;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is used as the root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // LoadingPage is a custom view type; the typed lookup fails if the layout puts a different
    // class under this id.
    target.loadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", LinearLayout.class);
    // The description names both the field and the handler, so a missing id reports everything
    // that depended on it.
    view = Utils.findRequiredView(source, R.id.homePage, "field 'homePage' and method 'onViewClicked'");
    target.homePage = Utils.castView(view, R.id.homePage, "field 'homePage'", RelativeLayout.class);
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed through so the shared handler can tell the containers
        // apart; for example, a tap on destination arrives as that RelativeLayout.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.destination, "field 'destination' and method 'onViewClicked'");
    target.destination = Utils.castView(view, R.id.destination, "field 'destination'", RelativeLayout.class);
    view7f090092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find, "field 'find' and method 'onViewClicked'");
    target.find = Utils.castView(view, R.id.find, "field 'find'", RelativeLayout.class);
    view7f0900b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my, "field 'my' and method 'onViewClicked'");
    target.my = Utils.castView(view, R.id.my, "field 'my'", RelativeLayout.class);
    view7f09018b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name and the id differ here: mPage_content comes from web_layout and
    // mPage_content2 from web_layout2, and error text uses the field name.
    target.mPage_content = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'mPage_content'", FrameLayout.class);
    target.mPage_content2 = Utils.findRequiredViewAsType(source, R.id.web_layout2, "field 'mPage_content2'", FrameLayout.class);
    target.iv_index = Utils.findRequiredViewAsType(source, R.id.iv_index, "field 'iv_index'", ImageView.class);
    target.iv_destination = Utils.findRequiredViewAsType(source, R.id.iv_destination, "field 'iv_destination'", ImageView.class);
    target.iv_find = Utils.findRequiredViewAsType(source, R.id.iv_find, "field 'iv_find'", ImageView.class);
    target.iv_my = Utils.findRequiredViewAsType(source, R.id.iv_my, "field 'iv_my'", ImageView.class);
    target.webviewbackIv = Utils.findRequiredViewAsType(source, R.id.webviewbackIv, "field 'webviewbackIv'", TextView.class);
    // goBackRl shares onViewClicked with the tab containers, while the webviewbackIv TextView
    // above gets no listener of its own.
    view = Utils.findRequiredView(source, R.id.goBackRl, "field 'goBackRl' and method 'onViewClicked'");
    target.goBackRl = Utils.castView(view, R.id.goBackRl, "field 'goBackRl'", RelativeLayout.class);
    view7f0900c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Throws on a second call, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the views be collected even though the activity object is still
    // referenced.
    target.loadingPage = null;
    target.navigation = null;
    target.homePage = null;
    target.destination = null;
    target.find = null;
    target.my = null;
    target.mPage_content = null;
    target.mPage_content2 = null;
    target.iv_index = null;
    target.iv_destination = null;
    target.iv_find = null;
    target.iv_my = null;
    target.webviewbackIv = null;
    target.goBackRl = null;

    // Each listener holds target through its anonymous class, so it is replaced with null before
    // the view reference is dropped.
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
    view7f0900b0.setOnClickListener(null);
    view7f0900b0 = null;
    view7f09018b.setOnClickListener(null);
    view7f09018b = null;
    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
  }
}
