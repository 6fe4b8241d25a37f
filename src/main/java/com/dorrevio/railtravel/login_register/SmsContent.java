/*
 * Reacts to inbox changes by reading the newest message body and copying the first standalone
 * four-digit number into the given code field.
 */
package com.dorrevio.railtravel.login_register;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信收件箱，把最新一条短信中的4位验证码填入输入框（需要READ_SMS权限）
 */
public class SmsContent extends ContentObserver {
    /**
     * Matches exactly four digits that are not next to other digits, so "code 1234." gives "1234"
     * while "123456" gives nothing.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");
    private final Activity activity;
    private final EditText codeEt;

    public SmsContent(Activity activity, Handler handler, EditText codeEt) {
        super(handler);
        this.activity = activity;
        this.codeEt = codeEt;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                Matcher matcher = CODE.matcher(cursor.getString(0));
                if (matcher.find()) {
                    codeEt.setText(matcher.group());
                    codeEt.setSelection(codeEt.length());
                }
            }
        } catch (SecurityException e) {
            // 没有读取短信的权限时由用户手动输入
        } finally {
            // Closed on every path, including a failed query.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
