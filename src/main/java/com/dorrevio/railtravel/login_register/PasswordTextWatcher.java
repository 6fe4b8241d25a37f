/*
 * Strips every character except ASCII letters and digits from an EditText as the user types; for
 * example, "ab 1汉" becomes "ab1".
 */
package com.dorrevio.railtravel.login_register;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 密码输入框监听：只保留字母和数字，去掉空格、汉字等其他字符
 */
public class PasswordTextWatcher implements TextWatcher {
    private final EditText editText;

    public PasswordTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String filtered = s.toString().replaceAll("[^A-Za-z0-9]", "");
        // The replace fires afterTextChanged again, but the text is then already filtered, so this
        // check stops a loop; the cursor is moved to the end.
        if (!filtered.equals(s.toString())) {
            s.replace(0, s.length(), filtered);
            editText.setSelection(s.length());
        }
    }
}
