/*
 * Returns a new list holding the elements of list1 that do not equal any element of list2, in
 * list1's order; neither input is changed.
 */
package com.dorrevio.railtravel.news.utils;

import java.util.ArrayList;
import java.util.List;

//取两个泛型相同的list的差集
public class UtilsListRepeat<T> {
    //取两个泛型相同的list的差集
    public static <T> List<T> repeat(List<T> list1, List<T> list2) {
        List<T> list = new ArrayList<>();
        list.addAll(list1);
        // removeAll drops every equal occurrence, so [a, a, b] minus [a] gives [b].
        list.removeAll(list2);
        return list;
    }
}
