/*
 * Volley string request that posts a caller-supplied JSON text as a UTF-8 body labelled as JSON;
 * the reply reaches the given listener as a string.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.InvoiceCaptureActivity;

import java.io.UnsupportedEncodingException;

public class InvoiceJsonBodyRequest extends StringRequest {
    public final String requestBody;

    public InvoiceJsonBodyRequest(InvoiceCaptureActivity invoiceCaptureActivity, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String requestBody) {
        super(method, url, responseListener, errorListener);
        this.requestBody = requestBody;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body text yields no body bytes; the catch cannot trigger in practice because
            // every Java platform must support UTF-8.
            return this.requestBody == null ? null : this.requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
        }
        return null;
    }

    @Override
    public String getBodyContentType() {
        return String.format("application/json; charset=%s", new Object[]{"utf-8"});
    }
}
