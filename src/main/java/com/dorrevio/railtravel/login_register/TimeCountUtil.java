/*
 * Drives a button through a countdown for a verification-code resend. While the timer runs, each
 * tick disables the button, shows the remaining seconds with the digits in red and applies the
 * pressed background. When the timer finishes, the text, clickability and normal background are
 * restored. The caller must call start(), inherited from CountDownTimer, because the constructor
 * only stores the activity and the button.
 */
package com.dorrevio.railtravel.login_register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import com.dorrevio.railtravel.R;

//继承countdowntimer 倒计时的帮助类
public class TimeCountUtil extends CountDownTimer {

    private Activity mActivity;
    private Button btn;

    public TimeCountUtil(Activity mActivity, long millisInFuture, long countDownInterval, Button btn) {
        super(millisInFuture, countDownInterval);
        this.mActivity = mActivity;
        this.btn = btn;
    }

    // 计时过程
    @SuppressLint("NewApi")
    @Override
    public void onTick(long millisUntilFinished) {
        btn.setClickable(false);
        // Integer division truncates, so 59500 ms left shows as "59秒", and the last tick below one
        // second shows "0秒".
        btn.setText(millisUntilFinished / 1000 + "秒");
        btn.setBackground(mActivity.getResources().getDrawable(R.drawable.get_authentication_codeshape_pressed));

        Spannable span = new SpannableString(btn.getText().toString());  //获取按钮的文字
        // Colours characters 0 to 2. For "59秒" that is both digits; for "9秒" it is the digit and
        // the 秒 sign. The text always has at least one digit plus 秒, so the end index 2 never runs
        // past its length.
        span.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置一个新的span，为了改变textview里面的字体的颜色
        btn.setText(span);
    }

    // 计时结束
    @SuppressLint("NewApi")
    @Override
    public void onFinish() {
        // The timer never restarts itself; the button only becomes clickable again here, which
        // lets the user request a new code.
        btn.setText("重新获取");
        btn.setClickable(true);
        btn.setBackground(mActivity.getResources().getDrawable(R.drawable.get_authentication_codeshape_normal));
    }
}
