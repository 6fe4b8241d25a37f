/*
 * GridView for use inside lists or scroll views; it adds nothing of its own and takes all of its
 * measuring from QGridView.
 */
package com.dorrevio.railtravel.news.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrevio.railtravel.view.QGridView;

/**
 * 列表/ScrollView中展开全部行的GridView，与QGridView同一做法.
 */
public class JoeGridView extends QGridView {

    public JoeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
