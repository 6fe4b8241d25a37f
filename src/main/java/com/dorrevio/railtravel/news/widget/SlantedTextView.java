/*
 * Top-left corner label. onDraw fills the triangle formed by the view's top-left, top-right and
 * bottom-left corners with the background paint. It then draws the text turned -45° to run along
 * the slanted edge. setText and setSlantedBackgroundColor store the new value and invalidate, so
 * the next draw uses it.
 */
package com.dorrevio.railtravel.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 左上角斜角标签：在左上三角形上画背景色，文字沿 -45° 斜边居中.
 */
public class SlantedTextView extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private String mText = "";

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(Color.parseColor("#FF7043"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp: multiplying by scaledDensity follows the user's font-size setting, which density
        // would not.
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        // Null becomes an empty string, so drawText never gets null.
        mText = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    public void setSlantedBackgroundColor(int color) {
        mBgPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The path is rebuilt on every draw because the view's size may have changed since the
        // last one.
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(0, h);
        mPath.close();
        canvas.drawPath(mPath, mBgPaint);
        // 文字基线放在三角形中线上（斜边中点与直角顶点之间），随斜边旋转
        canvas.save();
        // (w/4, h/4) lies halfway along the line from the right-angle corner to the middle of the
        // slanted edge; in a 100×100 view that is (25, 25). The text is centred there and turned
        // to run parallel to the slanted edge.
        canvas.rotate(-45, w / 4, h / 4);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Subtracting half of (ascent + descent) moves the baseline so the text's vertical middle,
        // not its baseline, falls on the pivot.
        canvas.drawText(mText, w / 4, h / 4 - (fm.ascent + fm.descent) / 2, mTextPaint);
        canvas.restore();
    }
}
