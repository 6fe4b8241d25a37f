/*
 * Wires the login screen's views into a LogInActivity. The constructor looks up each required view
 * under a root view and stores it in the activity's fields. For clickable views it also installs a
 * debouncing listener that calls the matching activity method, and keeps the view in a private
 * field so unbind can detach that listener later. Binding must happen on the UI thread once the
 * layout exists, and unbind may run only once.
 */
package com.dorrevio.railtravel;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LogInActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private LogInActivity target;

  /**
   * Each View field here holds one clickable view only so unbind can remove its listener; views
   * bound without a listener get no such field.
   */
  private View view7f09003b;

  private View view7f0900e2;

  private View view7f090160;

  private View view7f090161;

  private View view7f0900bc;

  private View view7f090209;

  private View view7f090307;

  private View view7f0901bb;

  private View view7f090158;

  @UiThread
  public LogInActivity_ViewBinding(LogInActivity target) {
    // Looks views up from the window's decor view, so this works only after the activity's content
    // view is set; before that, the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogInActivity_ViewBinding(final LogInActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException carrying this description when the id is
    // absent under source, so a layout missing any bound view fails here instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'finishActivity'");
    // castView checks the found view against ImageView and reports a type mismatch using the field
    // description.
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    view7f09003b = view;
    // The debouncing listener drops further clicks until the main thread runs the re-enable it
    // posts, so a fast double tap calls finishActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // The two input fields are bound without listeners, so nothing but the activity field needs
    // clearing for them later.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.is_remember, "field 'is_remember' and method 'isRememberPassword'");
    target.is_remember = Utils.castView(view, R.id.is_remember, "field 'is_remember'", CheckBox.class);
    view7f0900e2 = view;
    // The anonymous listener captures target, so this view keeps the activity reachable until
    // unbind replaces the listener with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isRememberPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.logInButton, "field 'logInButton' and method 'submit'");
    target.logInButton = Utils.castView(view, R.id.logInButton, "field 'logInButton'", Button.class);
    view7f090160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.logIn_register, "field 'logIn_register' and method 'startRegisterAty'");
    target.logIn_register = Utils.castView(view, R.id.logIn_register, "field 'logIn_register'", TextView.class);
    view7f090161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRegisterAty();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPassword, "field 'forgetPassword' and method 'startForgetPasswordAty'");
    target.forgetPassword = Utils.castView(view, R.id.forgetPassword, "field 'forgetPassword'", TextView.class);
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startForgetPasswordAty();
      }
    });
    // codeEt, and sinaLoginIv further down, are bound without a listener, so taps on them reach no
    // activity method through this class.
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
    // The sendCode tap calls onViewClicked with no argument, unlike the main screen's handler,
    // which receives the tapped view.
    view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.sendCode, "field 'sendCode'", TextView.class);
    view7f090209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wweixinLoginIv, "field 'wweixinLoginIv' and method 'loginWChat'");
    target.wweixinLoginIv = Utils.castView(view, R.id.wweixinLoginIv, "field 'wweixinLoginIv'", ImageView.class);
    view7f090307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLoginIv, "field 'qqLoginIv' and method 'loginQq'");
    target.qqLoginIv = Utils.castView(view, R.id.qqLoginIv, "field 'qqLoginIv'", ImageView.class);
    view7f0901bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginQq();
      }
    });
    target.sinaLoginIv = Utils.findRequiredViewAsType(source, R.id.sinaLoginIv, "field 'sinaLoginIv'", ImageView.class);
    // Calls the target's own no-argument startActivity, not the platform method that takes an
    // Intent.
    view = Utils.findRequiredView(source, R.id.loTv, "field 'loTv' and method 'startActivity'");
    target.loTv = Utils.castView(view, R.id.loTv, "field 'loTv'", TextView.class);
    view7f090158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogInActivity target = this.target;
    // Copying target to a local and nulling the field first makes a second call fail with this
    // message rather than a NullPointerException on the already-cleared View fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the views be released while the activity object
    // itself lives on.
    target.backIv = null;
    target.et_phone = null;
    target.et_password = null;
    target.is_remember = null;
    target.logInButton = null;
    target.logIn_register = null;
    target.forgetPassword = null;
    target.codeEt = null;
    target.sendCode = null;
    target.wweixinLoginIv = null;
    target.qqLoginIv = null;
    target.sinaLoginIv = null;
    target.loTv = null;

    // Each listener is removed before its field is cleared, because dropping only the field would
    // leave the view holding the listener and, through it, the activity.
    view7f09003b.setOnClickListener(null);
    view7f09003b = null;
    view7f0900e2.setOnClickListener(null);
    view7f0900e2 = null;
    view7f090160.setOnClickListener(null);
    view7f090160 = null;
    view7f090161.setOnClickListener(null);
    view7f090161 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f090209.setOnClickListener(null);
    view7f090209 = null;
    view7f090307.setOnClickListener(null);
    view7f090307 = null;
    view7f0901bb.setOnClickListener(null);
    view7f0901bb = null;
    view7f090158.setOnClickListener(null);
    view7f090158 = null;
  }
}
