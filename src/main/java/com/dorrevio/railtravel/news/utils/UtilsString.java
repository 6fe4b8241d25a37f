/*
 * Small helpers for HTML-like server text: stripping tags, blank checks and pulling out image
 * sources.
 */
package com.dorrevio.railtravel.news.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class UtilsString {
    /**
     * Group 1 captures the src value, quoted or not, up to a quote, whitespace or '>'; matching
     * ignores case.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img\\b[^>]*?\\bsrc\\s*=\\s*['\"]?([^'\"\\s>]+)", Pattern.CASE_INSENSITIVE);

    /**
     * 去除HTML标签：先去掉所有空白字符，再去掉标签和&nbsp;（null返回空串）
     */
    public static String delTagsForContent(String htmlTagsStr) {
        if (htmlTagsStr == null) {
            return "";
        }
        // Whitespace is removed first, so spaces inside the text vanish too: "<p>a b</p>&nbsp;"
        // becomes "ab".
        return htmlTagsStr.replaceAll("\\s*", "").replaceAll("<[^>]+>", "").replaceAll("&nbsp;", "");
    }

    /**
     * 开放时间文字：去掉标签和&nbsp;，首尾去空白
     */
    public static String openTime(String htmlStr) {
        // Unlike delTagsForContent, inner whitespace is kept and &nbsp; turns into a space.
        return htmlStr.replaceAll("<[^>]+>", "").replaceAll("&nbsp;", " ").trim();
    }

    public static boolean isEmptyWithTrim(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * 取出HTML中所有<img>的src
     */
    public static List<String> getImgStr(String html) {
        List<String> list = new ArrayList<>();
        if (html != null) {
            Matcher matcher = IMG_SRC.matcher(html);
            while (matcher.find()) {
                // Example: <IMG class="x" src='/a.png'> adds "/a.png"; matches are added in
                // document order.
                list.add(matcher.group(1));
            }
        }
        return list;
    }
}
