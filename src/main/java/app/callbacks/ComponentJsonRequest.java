/*
 * Volley string request carrying a prebuilt JSON string as its body, encoded as UTF-8 and labelled
 * with a JSON content type, while the response is passed to the listener as plain text.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.Component;

import java.io.UnsupportedEncodingException;

public class ComponentJsonRequest extends StringRequest {

    public final String requestBody;

    public ComponentJsonRequest(Component component, int method, String url,
                                Response.Listener listener,
                                Response.ErrorListener errorListener,
                                String requestBody) {
        super(method,url,listener,errorListener);
        this.requestBody = requestBody;
    }

    @Override
    public byte[] getBody() {
        // A null body yields null, so the request goes out without body bytes.
        try {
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
