/*
 * Binds ForgetPasswordAty's layout views into its fields and connects three clicks: the back icon
 * calls finishActivity, confirm calls onViewClicked, and get-code calls getCode, each with no view
 * argument. The clickable views are kept in private fields so unbind can remove their listeners.
 * unbind must be called once, after construction.
 */
package com.dorrevio.railtravel;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetPasswordAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private ForgetPasswordAty target;

  /**
   * Held only so unbind can detach the back icon's listener; the next two fields do the same for
   * confirm and get-code.
   */
  private View view7f09003b;

  private View view7f090053;

  private View view7f090056;

  @UiThread
  public ForgetPasswordAty_ViewBinding(ForgetPasswordAty target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordAty_ViewBinding(final ForgetPasswordAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'finishActivity'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    view7f09003b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onViewClicked'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    view7f090053 = view;
    // The debouncing listener ignores rapid repeat taps, which keeps a double tap from sending two
    // password-change requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.et_register_code = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'et_register_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'getCode'");
    target.btn_get_code = Utils.castView(view, R.id.btn_get_code, "field 'btn_get_code'", Button.class);
    view7f090056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.btn_confirm = null;
    target.et_register_code = null;
    target.btn_get_code = null;
    target.et_password = null;

    // Each listener holds the activity, so detaching them keeps the views from holding it after
    // unbinding.
    view7f09003b.setOnClickListener(null);
    view7f09003b = null;
    view7f090053.setOnClickListener(null);
    view7f090053 = null;
    view7f090056.setOnClickListener(null);
    view7f090056 = null;
  }
}
