/*
 * Offers a back press to the direct child fragments of an activity or fragment; nested fragments
 * must pass it further down themselves through the Fragment overload.
 */
package com.dorrevio.railtravel.news.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dorrevio.railtravel.news.common.HandleBackInterface;

/**
 * 把返回键交给可见的、实现了HandleBackInterface的子Fragment处理
 */
public class UtilsHandleBack {

    /**
     * @return 有子Fragment处理了返回键时返回true
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        // Children are tried in FragmentManager order, and the loop stops at the first one that
        // consumes the press; onBackPressed is called only after the visibility checks pass.
        for (Fragment child : fragmentManager.getFragments()) {
            // 隐藏的Fragment（其他tab、ViewPager中未显示的页）不处理返回键
            if (child instanceof HandleBackInterface && child.isVisible() && child.getUserVisibleHint()
                    && ((HandleBackInterface) child).onBackPressed()) {
                return true;
            }
        }
        // False means no child consumed the press, and the caller keeps its own back handling.
        return false;
    }
}
