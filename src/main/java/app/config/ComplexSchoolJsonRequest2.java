/*
 * Volley string request whose body is the given text encoded as UTF-8 and labelled as JSON; the
 * reply still reaches the listener as a String.
 */
package app.config;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.suplier.ComplexSchoolActivity;

import java.io.UnsupportedEncodingException;

public class ComplexSchoolJsonRequest2 extends StringRequest {
    public final String body;
    public ComplexSchoolJsonRequest2(ComplexSchoolActivity activity, int method, String url,
                               Response.Listener listener, Response.ErrorListener errorListener, String body) {
        super(method, url, listener, errorListener);
        this.body = body;
    }
    @Override public byte[] getBody() {
        // A null body sends no payload, and an encoding failure likewise yields null rather than
        // an exception.
        try { return body == null ? null : body.getBytes("utf-8"); }
        catch (UnsupportedEncodingException e) { return null; }
    }
    @Override public String getBodyContentType() { return "application/json; charset=utf-8"; }
}
