// Stand-in for SmartRefreshLayout 1.x RefreshFooter: the view shown under the content while pulling or loading.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    View getView();

    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshState state);

    void setNoMoreData(boolean noMoreData);
}
