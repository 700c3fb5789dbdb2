/*
 * A Volley string request that sends a JSON text body for the component details call. The body is
 * fixed at construction, and the response still arrives as a string.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.Component_DetailsActivity;

import java.io.UnsupportedEncodingException;

public class ComponentDetailsRequest2 extends StringRequest {
    private final String requestBody;

    public ComponentDetailsRequest2(Component_DetailsActivity componentDetailsActivity, int method, String url, Response.Listener successListener, Response.ErrorListener errorListener, String requestBody) {
        super(method, url, successListener, errorListener);
        this.requestBody=requestBody;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body yields null, so Volley sends no body; otherwise the text is encoded as
            // UTF-8.
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
