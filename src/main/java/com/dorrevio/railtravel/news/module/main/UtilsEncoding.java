/*
 * Percent-encodes a string in UTF-8 the way JavaScript's encodeURIComponent does.
 */
package com.dorrevio.railtravel.news.module.main;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 与JavaScript的encodeURIComponent相同的编码
 */
public class UtilsEncoding {

    public static String encodeURIComponent(String s) {
        try {
            // URLEncoder writes a space as '+' and escapes ! ' ( ) ~, so these are rewritten; a
            // literal '+' was already encoded as %2B and stays. Example: "a b(c)" becomes
            // "a%20b(c)".
            return URLEncoder.encode(s, "UTF-8")
                    .replace("+", "%20")
                    .replace("%21", "!")
                    .replace("%27", "'")
                    .replace("%28", "(")
                    .replace("%29", ")")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a required charset on every Java platform.
            throw new IllegalStateException(e);
        }
    }
}
