/*
 * Volley string request that sends a caller-supplied JSON string as the body. getBody encodes it
 * as UTF-8 and getBodyContentType declares application/json, while the response still arrives as a
 * String at the given listener. The activity argument is not stored.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.ItemsFeedbackActivity;

import java.io.UnsupportedEncodingException;

public class ItemsFeedbackJsonRequest extends StringRequest {

    public final String requestBody;

    public ItemsFeedbackJsonRequest(ItemsFeedbackActivity activity, int method, String url,
                                    Response.Listener responseListener, Response.ErrorListener errorListener, String requestBody) {
        super(method, url, responseListener, errorListener);
        this.requestBody = requestBody;

    }

    // Request body
    @Override
    public byte[] getBody() {
        try {
            // A null body yields a null byte array, so the request goes out with no body.
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    // Body content type
    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
