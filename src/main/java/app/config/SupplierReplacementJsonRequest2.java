/*
 * Builds a Volley string request that sends a caller-supplied JSON string as a UTF-8 body labelled
 * as JSON, and passes the text reply to the given listeners. The constructor only stores the body,
 * which Volley reads through the overrides when sending.
 */
package app.config;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

import java.io.UnsupportedEncodingException;

/**
 * Creates Request
 *
 */

public class SupplierReplacementJsonRequest2 extends StringRequest {

    /**
     * JSON text sent as-is. Null means no body is sent.
     */
    public final String body;

    public SupplierReplacementJsonRequest2(SupplierReplacementActivity activity, int loginMethod, String loginUrl,
                          Response.Listener loginResponseListener,
                          Response.ErrorListener loginErrorListener, String body) {
        super(loginMethod, loginUrl, loginResponseListener, loginErrorListener);
        this.body = body;
    }

    // Content type of the request body
    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    // Request body as UTF-8 bytes
    @Override
    public byte[] getBody() {
        try {
            // The catch is not expected to run, since every Java platform must support UTF-8.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

}
