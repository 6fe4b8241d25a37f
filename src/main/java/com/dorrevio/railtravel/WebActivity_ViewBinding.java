/*
 * ButterKnife binder that fills WebActivity's loadingPage, mPage_content and mPage_content2 from a
 * view tree and clears them again. findRequiredViewAsType throws, naming the field, if an id is
 * missing or has the wrong view type.
 */
package com.dorrevio.railtravel;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevio.railtravel.view.LoadingPage;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Searches the whole window decor view of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.loadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
    target.mPage_content = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'mPage_content'", FrameLayout.class);
    target.mPage_content2 = Utils.findRequiredViewAsType(source, R.id.web_layout2, "field 'mPage_content2'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingPage = null;
    target.mPage_content = null;
    target.mPage_content2 = null;
  }
}
