/*
 * Volley string request for the supplier replacement screen. It posts its body as UTF-8 bytes with
 * a JSON content type and hands the reply to the listener as a String.
 */
package app.config;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

import java.io.UnsupportedEncodingException;

public class SupplierReplacementJsonRequest3 extends StringRequest {
    public final String body;
    public SupplierReplacementJsonRequest3(SupplierReplacementActivity activity, int method, String url,
                               Response.Listener listener, Response.ErrorListener errorListener, String body) {
        super(method, url, listener, errorListener);
        this.body = body;
    }
    @Override public byte[] getBody() {
        // With a null body no payload is sent, and an encoding exception also returns null.
        try { return body == null ? null : body.getBytes("utf-8"); }
        catch (UnsupportedEncodingException e) { return null; }
    }
    @Override public String getBodyContentType() { return "application/json; charset=utf-8"; }
}
