/*
 * Volley POST request with a form-encoded body whose reply is parsed as a JSONObject. It shares
 * the content type and body decoding of MyJsonArrayRequest, so the two differ only in the JSON
 * type they build. Invalid JSON or an unknown charset reaches the error listener as a ParseError.
 */
package com.dorrevio.railtravel.vollery;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * POST表单请求（body为 k=v&k2=v2），返回JSONObject
 */
public class MyJsonObjectRequest extends JsonRequest<JSONObject> {

    public MyJsonObjectRequest(String url, String body, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        // The body is sent as given, already in k=v&k2=v2 form.
        super(Method.POST, url, body, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        return MyJsonArrayRequest.FORM_CONTENT_TYPE;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(new JSONObject(MyJsonArrayRequest.bodyText(response)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
