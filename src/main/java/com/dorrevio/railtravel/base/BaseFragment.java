/*
 * Base fragment whose onCreateView returns the layout named by the subclass's BindContent
 * annotation. It returns null, meaning no view, when the annotation is absent or its value is not
 * positive.
 */
package com.dorrevio.railtravel.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorrevio.railtravel.annotation.BindContent;

/**
 * 所有Fragment基类,由Annotation(注解)视图
 */
public class BaseFragment extends Fragment {

    /**
     * 设置Fragment要显示的布局
     *
     * @return 视图
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return contentInject();
    }

    /**
     * ContentView --> BindId
     * @return 视图
     */
    private View contentInject() {
        Class cls = getClass();
        if (!cls.isAnnotationPresent(BindContent.class)) {
            return null;
        }

        int contentId = ((BindContent) cls.getAnnotation(BindContent.class)).value();
        if (contentId > 0) {
            // A null root means the layout_ attributes on the layout's root element are ignored,
            // since no parent generates layout params for it.
            return getActivity().getLayoutInflater().inflate(contentId, null);
        } else {
            return null;
        }
    }
}
