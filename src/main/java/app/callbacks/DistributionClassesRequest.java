/*
 * Volley string request that sends a prebuilt text body as UTF-8 bytes and labels it as JSON. The
 * activity argument is accepted but not stored.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.DistributionClassesActivity;

import java.io.UnsupportedEncodingException;

public class DistributionClassesRequest extends StringRequest {
    public final String body;

    public DistributionClassesRequest(DistributionClassesActivity loginActivityNew6, int method, String urlp, Response.Listener responseListenerp,
                                      Response.ErrorListener errorListenerp, String body) {
        super(method, urlp, responseListenerp, errorListenerp);
        this.body = body;
    }


    @Override
    public byte[] getBody() {
        try {
            // A null body sends no payload. UTF-8 support is required of every Java runtime, so
            // the catch returning null is not reached in practice.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
