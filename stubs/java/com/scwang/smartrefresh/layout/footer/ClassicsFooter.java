// Stand-in for SmartRefreshLayout 1.x ClassicsFooter: status text (and a spinner while loading).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * Footer stub that maps each state to one fixed Chinese status line, with the spinner shown only
 * while Loading; once no-more-data is set, its text replaces every state's.
 */
public class ClassicsFooter extends InternalClassics implements RefreshFooter {

    private boolean mNoMoreData;
    private RefreshState mState = RefreshState.None;

    public ClassicsFooter(Context context) {
        super(context);
        onStateChanged(RefreshState.None);
    }

    /** Size of the progress indicator, in dp. */
    public ClassicsFooter setDrawableSize(float size) {
        ViewGroup.LayoutParams lp = mProgressView.getLayoutParams();
        lp.width = lp.height = dp(size);
        mProgressView.setLayoutParams(lp);
        return this;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        onStateChanged(mState);
    }

    @Override
    public void onStateChanged(RefreshState state) {
        mState = state;
        if (mNoMoreData) {
            show("没有更多数据了", false);
        } else if (state == RefreshState.ReleaseToLoad) {
            show("释放立即加载", false);
        } else if (state == RefreshState.Loading) {
            show("正在加载...", true);
        } else {
            show("上拉加载更多", false);
        }
    }
}
