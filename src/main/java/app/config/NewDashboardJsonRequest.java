/*
 * Volley string request for the second dashboard that sends its body as UTF-8 bytes with a JSON
 * content type; the response is delivered as a String.
 */
package app.config;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.suplier.NewDashboardSecondActivity;

import java.io.UnsupportedEncodingException;

public class NewDashboardJsonRequest extends StringRequest {
    public final String body;
    public NewDashboardJsonRequest(NewDashboardSecondActivity activity, int method, String url,
                               Response.Listener listener, Response.ErrorListener errorListener, String body) {
        super(method, url, listener, errorListener);
        this.body = body;
    }
    @Override public byte[] getBody() {
        // A null body yields no payload, and an encoding exception also yields null instead of
        // propagating.
        try { return body == null ? null : body.getBytes("utf-8"); }
        catch (UnsupportedEncodingException e) { return null; }
    }
    @Override public String getBodyContentType() { return "application/json; charset=utf-8"; }
}
