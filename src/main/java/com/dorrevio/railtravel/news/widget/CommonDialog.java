/*
 * A centred, full-width dialog with a title, a content text, and confirm and cancel buttons, all
 * inflated from one layout. Type 1 hides the cancel button and its divider, either at construction
 * or later through setType. A click on either button runs the optional listener and then
 * dismisses. setColose(false) blocks Back and outside touches, but the search key still dismisses.
 * Builder creates one dialog, forwards each chained setter to it, and shows it.
 */
package com.dorrevio.railtravel.news.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevio.railtravel.R;

/**
 * 公共对话框.
 */
public class CommonDialog extends Dialog {
    /**
     * Used to get the layout inflater service.
     */
    public Context mContext;//上下文
    private LayoutInflater inflater;//填充器

    //确定和取消布局
    private LinearLayout ll_confirm;
    private LinearLayout ll_cancel;

    //标题
    private TextView tv_title;
    //内容
    private TextView tv_content;
    //确定内容
    private TextView tv_confirm;
    //取消内容
    private TextView tv_cancel;

    private View v_line;

    /**
     * Window attributes, read and written back once in init.
     */
    private WindowManager.LayoutParams lp;
    private DialogOnClickListener mConfirmListener;
    private DialogOnClickListener mCancelListener;
    /**
     * 1 means a single-button dialog; any other value shows both buttons.
     */
    private int type = 0;

    /**
     * Records the last setColose value; nothing in this class reads it.
     */
    public boolean isClose;


    public CommonDialog(Context context) {
        super(context, R.style.custom_dialog2);
        mContext = context;
        init();
    }

    public CommonDialog(Context context, int type) {
        super(context, R.style.custom_dialog2);
        mContext = context;
        this.type = type;
        init();
    }

    private void init() {
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the window size comes from the attributes set below rather
        // than from the layout root.
        View cView = inflater.inflate(R.layout.widget_dialog_currency, null);
        //确定和取消
        ll_confirm = cView.findViewById(R.id.ll_confirm);
        ll_confirm = cView.findViewById(R.id.ll_confirm);
        ll_cancel = cView.findViewById(R.id.ll_cancel);

        //标题
        tv_title = cView.findViewById(R.id.tv_title);
        //内容
        tv_content = cView.findViewById(R.id.tv_content);
        //确定内容
        tv_confirm = cView.findViewById(R.id.tv_confirm);
        //取消内容
        tv_cancel = cView.findViewById(R.id.tv_cancel);
        //下分割线
        v_line = cView.findViewById(R.id.v_line);

        this.setContentView(cView);
        // The dialog is centred, spans the full width and wraps its content height, subject to
        // margins from the theme.
        lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1f;
        this.getWindow().setAttributes(lp);
        // The listener field is initialized before the constructor body runs init, so it is
        // non-null here.
        tv_confirm.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);

        // Same hiding as setType(1).
        if (type == 1) {
            v_line.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * Dialog点击事件的标识
     */
    View.OnClickListener listener = v -> {
        // Both buttons dismiss, after their listener when one is set.
        switch (v.getId()) {
            // The listener runs before dismiss, so it still sees the dialog showing.
            case R.id.tv_confirm:
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(v);
                }
                dismiss();
                break;

            case R.id.tv_cancel:
                if (mCancelListener != null) {
                    mCancelListener.onClick(v);
                }
                dismiss();
                break;
        }
    };

    /**
     * 设置标题.
     *
     * @param title
     */
    public void setTitleText(String title) {
        // A null or empty title hides the title view.
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
    }

    /**
     * 设置文本类型.
     */
    public void setType(int type) {
        // Unlike the constructor's type, this also shows the cancel button and divider again for
        // any value other than 1.
        if (type == 1) {
            v_line.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
        } else {
            v_line.setVisibility(View.VISIBLE);
            ll_cancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置内容.
     *
     * @param content
     */
    public void setContentText(String content) {
        // Empty content is ignored and keeps the earlier text and visibility; only a non-empty
        // text makes the view visible.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        tv_content.setText(content);
        tv_content.setVisibility(View.VISIBLE);
    }

    /**
     * 设置内容位置.
     *
     * @param content
     */
    public void setContentTextGravity(int content) {
        // Takes Gravity flags, such as Gravity.CENTER.
        tv_content.setGravity(content);
    }

    /**
     * 设置确定显示.
     *
     * @param content
     */
    public void setConfirmText(String content) {
        // Empty text keeps the label already on the button.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        tv_confirm.setText(content);
    }

    /**
     * 设置取消显示.
     *
     * @param content
     */
    public void setCancelText(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        tv_cancel.setText(content);
    }

    /**
     * 设置确定点击.
     */
    public void setConfirmClickListener(DialogOnClickListener listener) {
        // A null listener is ignored, so a listener once set cannot be cleared through this
        // setter.
        if (listener == null) {
            return;
        }
        this.mConfirmListener = listener;
    }

    /**
     * 设置取消点击.
     */
    public void setCancelClickListener(DialogOnClickListener listener) {
        if (listener == null) {
            return;
        }
        this.mCancelListener = listener;
    }

    /**
     * 设置弹窗是否可以关闭.
     */
    public void setColose(boolean isClose) {
        // Passing true only records the flag; it does not restore cancelable after an earlier
        // false.
        this.isClose = isClose;

        if (!isClose) {
            // Blocks both the Back key and touches outside the dialog.
            this.setCancelable(isClose);
            this.setCanceledOnTouchOutside(isClose);
            this.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The search key dismisses. Every other key, Back included, returns false and is
                    // handled under the non-cancelable setting.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        // Goes through the overridden dismiss below.
                        dismiss();
                        return true;
                    } else
                        return false;
                }
            });
        }
    }

    public interface DialogOnClickListener {
        void onClick(View view);
    }

    @Override
    public void dismiss() {
        // Any exception from dismissing is swallowed, for example when the window is no longer
        // attached, so a failed dismiss does not crash.
        try {
            super.dismiss();
        } catch (Exception ev) {

        }
    }


    /**
     * Wraps a single dialog. Each setter forwards to it and returns this for chaining, and show
     * displays it.
     */
    public static class Builder {
        private CommonDialog dialog;

        public Builder(Context context) {
            // The field is null whenever a Builder is constructed, so each Builder creates a new
            // dialog.
            if (dialog == null) {
                dialog = new CommonDialog(context);
            } else if (!dialog.isShowing()) {
                dialog = new CommonDialog(context);
            }
        }

        /**
         * 设置标题.
         *
         * @param title
         */
        public Builder setTitle(String title) {
            dialog.setTitleText(title);
            return this;
        }

        /**
         * 设置内容.
         *
         * @param content
         * @return
         */
        public Builder setContent(String content) {
            dialog.setContentText(content);
            return this;
        }


        /**
         * 设置确定.
         *
         * @param content
         * @return
         */
        public Builder setConfirm(String content) {
            // This overload sets no listener, so confirm only dismisses.
            dialog.setConfirmText(content);
            return this;
        }

        /**
         * 设取消.
         *
         * @param content
         * @return
         */
        public Builder setCancel(String content) {
            dialog.setCancelText(content);
            return this;
        }

        /**
         * 设置显示类型.
         *
         * @param type
         */
        public Builder setBuilderType(int type) {
            dialog.setType(type);
            return this;
        }

        /**
         * 设置弹窗是否可以关闭.
         *
         * @param type
         */
        public Builder setBuilderColose(boolean type) {
            dialog.setColose(type);
            return this;
        }

        /**
         * 设置确定点击.
         */
        public Builder setConfirm(String content, DialogOnClickListener listener) {
            // The text and the listener are set together; a null listener is ignored by
            // setConfirmClickListener.
            dialog.setConfirmText(content);
            dialog.setConfirmClickListener(listener);
            return this;
        }

        /**
         * 设置取消点击.
         */
        public Builder setCancel(String content, DialogOnClickListener listener) {
            dialog.setCancelText(content);
            dialog.setCancelClickListener(listener);
            return this;
        }

        /**
         * 直接显示.
         */
        public void show() {
            // The dialog is not returned, so the caller holds no handle to dismiss it later.
            dialog.show();
        }
    }

}
