/*
 * Builds and shows a centered, full-width message dialog with a title, a content line and a
 * confirm and cancel button. Both buttons share one click listener that looks at the view id, runs
 * the stored callback and dismisses the dialog. Type 1, given to the constructor or to setType,
 * hides the cancel button and its divider line. The nested Builder wraps one dialog, forwards each
 * chained setter to it and finally calls show.
 */
package com.dorrevio.railtravel.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevio.railtravel.R;

public class CurrencyDialog extends Dialog {
    public Context mContext;
    private WindowManager.LayoutParams lp;
    private TextView tv_title, tv_content, tv_confirm, tv_cancel;
    private DialogOnClickListener mConfirmListener;
    private DialogOnClickListener mCancelListener;
    private LinearLayout ll_confirm, ll_cancel;
    private LayoutInflater inflater;
    private View v_line;
    /**
     * Holds the last value passed to setColose; this class sets it nowhere else.
     */
    public boolean isClose;
    /**
     * Type 1 gives a single-button layout; any other value keeps both buttons.
     */
    private int type=0;
    public CurrencyDialog(Context context) {
        super(context, R.style.custom_dialog2);
        mContext = context;
        init();
    }

    public CurrencyDialog(Context context,int type) {
        super(context, R.style.custom_dialog2);
        mContext = context;
        this.type=type;
        init();
    }

    /**
     * The window attributes are changed after setContentView, so the dialog spans the screen
     * width, wraps its content height and sits centered.
     */
    private void init() {
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.widget_dialog_currency, null);
        ll_confirm = (LinearLayout) view.findViewById(R.id.ll_confirm);
        ll_confirm = (LinearLayout) view.findViewById(R.id.ll_confirm);
        ll_cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        v_line=view.findViewById(R.id.v_line);
        setContentView(view);

        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        // Both buttons share the one listener below, which tells them apart by view id.
        tv_confirm.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);
        if (this.type==1){
            v_line.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty title hides the title view instead of showing blank text.
     */
    public void setTitleText(String str) {
        if (TextUtils.isEmpty(str)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(str);
        }
    }
    /**
     * Unlike the constructor, this also makes the cancel button and divider visible again for any
     * type other than 1, so a dialog can switch back to two buttons.
     */
    public void setType(int type) {
        if(type==1){
            v_line.setVisibility(View.GONE);
            ll_cancel.setVisibility(View.GONE);
        }else{
            v_line.setVisibility(View.VISIBLE);
            ll_cancel.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Null or empty text returns early, leaving the content view's current text and visibility
     * unchanged.
     */
    public void setContentText(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        tv_content.setText(str);
        tv_content.setVisibility(View.VISIBLE);
    }

    public void setContentTextGravity(int gravity) {
        tv_content.setGravity(gravity);
    }

    /**
     * Null or empty text keeps the label the layout already has.
     */
    public void setConfirmText(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        tv_confirm.setText(str);
    }

    /**
     * Null or empty text keeps the layout's own cancel label.
     */
    public void setCancelText(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        tv_cancel.setText(str);
    }

    /**
     * A null listener is ignored, so a listener set earlier cannot be cleared through this method.
     */
    public void setConfirmClickListener(DialogOnClickListener listener) {
        if (listener == null) {
            return;
        }
        mConfirmListener = listener;
    }

    public void setCancelClickListener(DialogOnClickListener listener) {
        if (listener == null) {
            return;
        }
        mCancelListener = listener;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                // Confirm dismisses only when a confirm listener has been set; without one, the
                // tap does nothing.
                case R.id.tv_confirm:
                    if (mConfirmListener != null) {
                        mConfirmListener.onClick(v);
                        dismiss();
                    }
                    break;
                // Cancel always dismisses, whether or not a cancel listener was set.
                case R.id.tv_cancel:
                    if (mCancelListener != null) {
                        mCancelListener.onClick(v);
                    }
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Passing true only records the flag; it does not undo an earlier call with false. Passing
     * false blocks back-press cancelling and outside-tap cancelling.
     */
    public void setColose(boolean isClose) {
        this.isClose = isClose;
        if (!this.isClose) {
            setCancelable(this.isClose);
            setCanceledOnTouchOutside(this.isClose);
            // Replaces any key listener set on this dialog before.
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only KEYCODE_SEARCH closes the dialog; other keys return false and get default
                    // handling, which no longer cancels it.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public interface DialogOnClickListener {
        public void onClick(View v);
    }

    public static class Builder {
        private CurrencyDialog dialog;

        /**
         * The dialog field is null whenever this constructor starts, so each Builder creates a new
         * two-button dialog.
         */
        public Builder(Context context) {
            if (dialog == null) {
                dialog = new CurrencyDialog(context);
            } else {
                if (!dialog.isShowing()) {
                    dialog = new CurrencyDialog(context);
                }
            }
        }

        public Builder setTitle(String str) {
            dialog.setTitleText(str);
            return this;
        }

        public Builder setContent(String str) {
            dialog.setContentText(str);
            return this;
        }

        public Builder setConfirm(String str) {
            dialog.setConfirmText(str);
            return this;
        }

        public Builder setCancel(String str) {
            dialog.setCancelText(str);
            return this;
        }
        /**
         * Type 1 hides the cancel button and divider; other values show them.
         */
        public Builder setBuilderType(int type) {
            dialog.setType(type);
            return this;
        }
        public Builder setBuilderColose(boolean isClose) {
            dialog.setColose(isClose);
            return this;
        }

        /**
         * Use this overload to make the confirm button respond, since confirm needs a listener
         * before it will dismiss.
         */
        public Builder setConfirm(String str, DialogOnClickListener listener) {
            dialog.setConfirmText(str);
            dialog.setConfirmClickListener(listener);
            return this;
        }

        public void show() {
            dialog.show();
        }
    }

    /**
     * Any exception from super.dismiss() is caught and ignored, so it never reaches the click
     * handlers or the key listener that call dismiss.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {

        }
    }
}
