/*
 * Volley string request for the replacement submission that sends a caller-supplied string as a
 * UTF-8 JSON body, passing the reply and any error to the given listeners.
 */
package app.config;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementSubmission;

import java.io.UnsupportedEncodingException;

public class SupplierReplacementRequest extends StringRequest {
    /**
     * Raw request text; when null, getBody returns null and no body bytes are sent.
     */
    public final String body;

    public SupplierReplacementRequest(final SupplierReplacementSubmission activity, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String body) {
        super(method, url, responseListener, errorListener);
        this.body = body;
    }

    // Request body as UTF-8 bytes, or null when there is no body.
    @Override
    public byte[] getBody() {
        byte[] bytes = null;
        try {
            bytes = this.body == null ? null : this.body.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        return bytes;
    }

    // Content type of the request body.
    @Override
    public String getBodyContentType() {
        // Declares UTF-8 to match the encoding getBody uses for the body bytes.
        return "application/json; charset=utf-8";
    }
}
