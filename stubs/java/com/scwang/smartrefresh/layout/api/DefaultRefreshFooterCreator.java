// Stand-in for SmartRefreshLayout 1.x DefaultRefreshFooterCreator: builds the footer of each new layout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
