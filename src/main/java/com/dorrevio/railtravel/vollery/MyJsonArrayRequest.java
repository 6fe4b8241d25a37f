/*
 * Volley POST request that sends a ready-made form-encoded body and parses the reply as a
 * JSONArray. The content type and bodyText are package-level so MyJsonObjectRequest can reuse
 * them. Parse failures reach the error listener as a ParseError instead of being thrown.
 */
package com.dorrevio.railtravel.vollery;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.UnsupportedEncodingException;

/**
 * POST表单请求（body为 k=v&k2=v2），返回JSONArray
 */
public class MyJsonArrayRequest extends JsonRequest<JSONArray> {
    /**
     * Replaces JsonRequest's JSON content type, so the server reads the body as form fields.
     */
    static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=utf-8";

    public MyJsonArrayRequest(String url, String body, Response.Listener<JSONArray> listener,
                              Response.ErrorListener errorListener) {
        // The body must already be k=v pairs joined by &; nothing here encodes keys or values.
        super(Method.POST, url, body, listener, errorListener);
    }

    static String bodyText(NetworkResponse response) throws UnsupportedEncodingException {
        // Decodes with the charset from the Content-Type header, or UTF-8 when the header names
        // none.
        return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
    }

    @Override
    public String getBodyContentType() {
        return FORM_CONTENT_TYPE;
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // The response's cache headers decide how long Volley may keep this result.
            return Response.success(new JSONArray(bodyText(response)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
