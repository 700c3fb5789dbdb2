/*
 * Volley string request that sends a caller-supplied string as a UTF-8 JSON body; the method, URL
 * and both listeners go unchanged to StringRequest, and the activity argument is not kept.
 */
package app.config;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

import java.io.UnsupportedEncodingException;

public class DashboardJsonRequest extends StringRequest {

    public final String requestBody;

    public DashboardJsonRequest(DashboardActivity activity, int method, String url, Response.Listener splashResponseListener, Response.ErrorListener splashErrorListener, String body) {
        super(method, url, splashResponseListener, splashErrorListener);
        this.requestBody = body;
    }

    // Request body encoded as UTF-8
    @Override
    public byte[] getBody() {
        // A null body yields null, the same as Volley's default for a request without a body.
        // UTF-8 is always supported, so the empty catch exists only because the exception is
        // checked.
        byte[] bytes = null;
        try {
            if (this.requestBody != null) {
                bytes = requestBody.getBytes("utf-8");
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return bytes;
    }

    // Content type of the request body
    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
