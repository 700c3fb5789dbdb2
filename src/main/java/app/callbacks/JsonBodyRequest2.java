/*
 * Volley string request that sends caller-supplied JSON text as its body, encoded as UTF-8 and
 * labelled application/json. The reply still reaches the listener as a String, and the
 * Capture_Details argument goes unused.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.Capture_Details;

import java.io.UnsupportedEncodingException;

public class JsonBodyRequest2 extends StringRequest {

    public final String body;

    public JsonBodyRequest2(final Capture_Details activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String body) {
        super(method, url, listener, errorListener);
        this.body = body;

    }

    // request body
    @Override
    public byte[] getBody() {

        try {
            // A null body yields a request carrying no body bytes.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }

    }

    // request body content type
    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }





}
