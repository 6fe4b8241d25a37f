/*
 * Connects SettingActivity's annotated fields to views under a root view and routes the back,
 * clear-cache and edit-profile clicks to their methods. Each lookup is required and throws if the
 * id is missing or has another type. The clicks go through DebouncingOnClickListener, so a fast
 * repeat is ignored and, for example, a double tap opens one cache dialog. unbind clears fields
 * and listeners and may run only once.
 */
package com.dorrevio.railtravel;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept only for the three views that get listeners, so unbind can detach them.
   */
  private View backView;

  private View clearAllCacheView;

  private View alterUserInfoView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Takes the decor view as root; the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The view id is back while the field is backIv; both names appear in the error text if the
    // lookup fails.
    view = Utils.findRequiredView(source, R.id.back, "field 'backIv' and method 'finishActivity'");
    target.backIv = Utils.castView(view, R.id.back, "field 'backIv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.clearAllCache, "field 'clearAllCache' and method 'clearAllCache'");
    target.clearAllCache = Utils.castView(view, R.id.clearAllCache, "field 'clearAllCache'", RelativeLayout.class);
    clearAllCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAllCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.alterUserInfo, "field 'alterUserInfo' and method 'alterUserInfo'");
    target.alterUserInfo = Utils.castView(view, R.id.alterUserInfo, "field 'alterUserInfo'", RelativeLayout.class);
    alterUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alterUserInfo();
      }
    });
    // These three views get no listener here; initData sets listeners on cha and xie itself.
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.cha = Utils.findRequiredViewAsType(source, R.id.cha, "field 'cha'", Button.class);
    target.xie = Utils.findRequiredViewAsType(source, R.id.xie, "field 'xie'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.clearAllCache = null;
    target.alterUserInfo = null;
    target.tvSetting = null;
    target.cha = null;
    target.xie = null;

    // Removing the listeners drops the views' references back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    clearAllCacheView.setOnClickListener(null);
    clearAllCacheView = null;
    alterUserInfoView.setOnClickListener(null);
    alterUserInfoView = null;
  }
}
