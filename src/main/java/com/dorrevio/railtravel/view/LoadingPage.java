/*
 * Overlay for loading states, built entirely in code: a spinner with text, an empty message and a
 * retry message, each centred in a white FrameLayout. show makes exactly one of them visible, or
 * hides the whole overlay on success, and the four public setters choose which. The overlay starts
 * in the loading state. Tapping the error message calls the LoadingClickListener.
 */
package com.dorrevio.railtravel.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网页加载状态层：加载中 / 成功（隐藏自己）/ 空 / 错误（点击重试）.
 */
public class LoadingPage extends FrameLayout {

    /**
     * Callback for a tap on the error message; the page holds at most one listener, and setting a
     * new one replaces the old.
     */
    public interface LoadingClickListener {
        void clickListener();
    }

    private final View loadingView;
    private final TextView emptyView;
    private final TextView errorView;
    /**
     * May be null, and a tap on the error message then does nothing.
     */
    private LoadingClickListener loadingClickListener;

    public LoadingPage(Context context) {
        this(context, null);
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Being clickable makes the overlay consume taps, so they don't reach the content
        // underneath while it is shown.
        setClickable(true);

        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(context));
        loading.addView(stateText(context, "加载中…"));
        loadingView = loading;

        emptyView = stateText(context, "暂无内容");
        errorView = stateText(context, "加载失败，点击重试");
        // The listener is looked up at tap time, so one set after construction still applies.
        errorView.setOnClickListener(v -> {
            if (loadingClickListener != null) {
                loadingClickListener.clickListener();
            }
        });

        // All three states are centred at wrap-content size; each child gets its own copy of these
        // LayoutParams instead of sharing one object.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(loadingView, lp);
        addView(emptyView, new LayoutParams(lp));
        addView(errorView, new LayoutParams(lp));
        // The overlay starts in the loading state, so it is visible as soon as it is added.
        setLoadingView();
    }

    private static TextView stateText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.DKGRAY);
        // The size is in sp.
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels, for example 48 px at density 3.0.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private void show(View state) {
        // A null state means success: the overlay itself goes GONE, and its children with it.
        setVisibility(state == null ? GONE : VISIBLE);
        loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(state == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(state == errorView ? VISIBLE : GONE);
    }

    public void setLoadingView() {
        show(loadingView);
    }

    public void setSuccessView() {
        show(null);
    }

    public void setEmptyView() {
        show(emptyView);
    }

    public void setErrorView() {
        show(errorView);
    }

    public void setLoadingClickListener(LoadingClickListener listener) {
        this.loadingClickListener = listener;
    }
}
