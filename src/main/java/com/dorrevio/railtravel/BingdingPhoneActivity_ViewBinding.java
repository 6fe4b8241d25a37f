/*
 * Binds BingdingPhoneActivity's layout views into its fields and sends clicks on the back icon,
 * send-code text and OK button to one onViewClicked(View) method. The constructor looks up each
 * required view, casts it and keeps the clickable ones in private fields. unbind later uses those
 * same references to remove the listeners, so it must run after construction and only once.
 */
package com.dorrevio.railtravel;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BingdingPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws instead of clearing the fields
   * twice.
   */
  private BingdingPhoneActivity target;

  /**
   * Held only so unbind can detach the back icon's listener; the next two fields do the same for
   * the send-code and OK views.
   */
  private View view7f09003b;

  private View view7f090209;

  private View view7f090199;

  @UiThread
  public BingdingPhoneActivity_ViewBinding(BingdingPhoneActivity target) {
    // Searches from the window's decor view, so every required view must already be in the
    // activity's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BingdingPhoneActivity_ViewBinding(final BingdingPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent, so a layout mismatch shows
    // up here rather than as a null field later.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    view7f09003b = view;
    // All three listeners pass the tapped view, so onViewClicked must tell the buttons apart by
    // that argument; the debouncing base ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.codeIv = Utils.findRequiredViewAsType(source, R.id.codeIv, "field 'codeIv'", ImageView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.sendCode, "field 'sendCode'", TextView.class);
    view7f090209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.okButton, "field 'okButton' and method 'onViewClicked'");
    target.okButton = Utils.castView(view, R.id.okButton, "field 'okButton'", Button.class);
    view7f090199 = view;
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
    BingdingPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.etPhone = null;
    target.etPassword = null;
    target.codeIv = null;
    target.codeEt = null;
    target.sendCode = null;
    target.okButton = null;

    // Each anonymous listener holds the activity, so removing the listeners keeps the views from
    // holding it after unbinding.
    view7f09003b.setOnClickListener(null);
    view7f09003b = null;
    view7f090209.setOnClickListener(null);
    view7f090209 = null;
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
  }
}
