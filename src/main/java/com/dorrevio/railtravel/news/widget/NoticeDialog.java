/*
 * Ticket booking notice dialog. It shows the entry method and booking rules given to the
 * constructor, renders each as HTML and closes from its close text. Everything is set up in
 * onCreate, so the texts are fixed once the dialog is constructed.
 */
package com.dorrevio.railtravel.news.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrevio.railtravel.R;

/**
 * 门票预定须知对话框：显示入园方式和预约规则（可含HTML），点“知道了”关闭.
 */
public class NoticeDialog extends Dialog {

    private final String gardenWay;
    private final String orderRules;

    public NoticeDialog(Context context, String gardenWay, String orderRules) {
        super(context);
        this.gardenWay = gardenWay;
        this.orderRules = orderRules;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can't be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notice_dialog);
        Window window = getWindow();
        if (window != null) {
            // Full screen width; the height follows the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) findViewById(R.id.tv_notice_garden_way)).setText(html(gardenWay));
        ((TextView) findViewById(R.id.tv_notice_order_rules)).setText(html(orderRules));
        findViewById(R.id.tv_notice_close).setOnClickListener(v -> dismiss());
    }

    private static CharSequence html(String text) {
        // Null or empty text shows the fixed placeholder 暂无 instead of a blank field; otherwise
        // HTML tags in the text become styled spans.
        return TextUtils.isEmpty(text) ? "暂无" : Html.fromHtml(text);
    }
}
