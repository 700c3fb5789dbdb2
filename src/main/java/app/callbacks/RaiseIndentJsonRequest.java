/*
 * Volley string request whose body is a caller-supplied JSON string. getBody returns its UTF-8
 * bytes, getBodyContentType labels them application/json, and the reply reaches the given listener
 * as a String. The activity parameter is accepted but not kept.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.RaiseIndentActivity;

import java.io.UnsupportedEncodingException;

public class RaiseIndentJsonRequest extends StringRequest {

    public final String requestBody;

    public RaiseIndentJsonRequest(RaiseIndentActivity activity, int method, String url,
                                  Response.Listener responseListener, Response.ErrorListener errorListener, String requestBody) {
        super(method, url, responseListener, errorListener);
        this.requestBody = requestBody;
    }

    // Request body
    @Override
    public byte[] getBody() {
        try {
            // When requestBody is null, getBody returns null and no body is sent.
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    // Body content type
    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
