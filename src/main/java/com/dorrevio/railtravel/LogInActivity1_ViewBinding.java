/*
 * Connects LogInActivity1's annotated fields to views found under a root view and routes each
 * clickable one to its click method. Every lookup is required: a missing id or a wrong view type
 * throws during construction, naming the field and method from the description string. Each
 * listener is a DebouncingOnClickListener, which ignores a fast repeated click, so a double tap on
 * the login button starts one request. unbind undoes everything and may run only once per binding.
 */
package com.dorrevio.railtravel;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LogInActivity1_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private LogInActivity1 target;

  /**
   * Only views that receive a listener are kept here, so unbind can detach them; et_phone and
   * et_password get none and are not kept.
   */
  private View backIvView;

  private View isRememberView;

  private View logInButtonView;

  private View logInRegisterView;

  private View forgetPasswordView;

  @UiThread
  public LogInActivity1_ViewBinding(LogInActivity1 target) {
    // Uses the window's decor view as root, so it must run after the activity's layout is set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogInActivity1_ViewBinding(final LogInActivity1 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'finishActivity'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // A click runs finishActivity, which closes the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // Text inputs are only assigned; submit and startForgetPasswordAty read them.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.is_remember, "field 'is_remember' and method 'isRememberPassword'");
    target.is_remember = Utils.castView(view, R.id.is_remember, "field 'is_remember'", CheckBox.class);
    isRememberView = view;
    // Each click on the checkbox calls isRememberPassword, which stores its new checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isRememberPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.logInButton, "field 'logInButton' and method 'submit'");
    target.logInButton = Utils.castView(view, R.id.logInButton, "field 'logInButton'", Button.class);
    logInButtonView = view;
    // The click that starts the login request in submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.logIn_register, "field 'logIn_register' and method 'startRegisterAty'");
    target.logIn_register = Utils.castView(view, R.id.logIn_register, "field 'logIn_register'", TextView.class);
    logInRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRegisterAty();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPassword, "field 'forgetPassword' and method 'startForgetPasswordAty'");
    target.forgetPassword = Utils.castView(view, R.id.forgetPassword, "field 'forgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startForgetPasswordAty();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogInActivity1 target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before the listeners, leaving the activity with no view references.
    target.backIv = null;
    target.et_phone = null;
    target.et_password = null;
    target.is_remember = null;
    target.logInButton = null;
    target.logIn_register = null;
    target.forgetPassword = null;

    // Detaching the listeners stops the views from holding references back to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    isRememberView.setOnClickListener(null);
    isRememberView = null;
    logInButtonView.setOnClickListener(null);
    logInButtonView = null;
    logInRegisterView.setOnClickListener(null);
    logInRegisterView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
