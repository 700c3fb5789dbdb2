/*
 * String-response Volley request that sends a caller-supplied JSON string as a UTF-8 body under a
 * JSON content type.
 */
package app.config;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

import java.io.UnsupportedEncodingException;

public class SupplierReplacementJsonRequest extends StringRequest {


    /**
     * Raw JSON text passed in by the caller; null means no body is sent.
     */
    public final String body;

    public SupplierReplacementJsonRequest(SupplierReplacementActivity activity, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String jsonRequest) {
        super(method, url, responseListener, errorListener);
        body = jsonRequest;
    }

    /**
     * Returns the request body as UTF-8 bytes, or null if there is none.
     */
    @Override
    public byte[] getBody() {
        try {
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {

            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        // Overrides Volley's default form-encoded content type so the server reads the body as
        // JSON.
        return "application/json; charset=utf-8";
    }


}
