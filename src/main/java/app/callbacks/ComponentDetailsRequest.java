/*
 * Volley string request whose body is the JSON text the caller supplies. StringRequest delivers
 * the reply text to the response listener and any failure to the error listener.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.Component_DetailsActivity;

import java.io.UnsupportedEncodingException;

public class ComponentDetailsRequest extends StringRequest {
    public final String body;
    
    public ComponentDetailsRequest(Component_DetailsActivity activity, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String body){
        super(method, url, responseListener, errorListener);
        this.body = body;
    }

    /**
     * Request body encoded as UTF-8.
     */
    @Override
    public byte[] getBody() {
        try {
            // A null body returns null, so the request goes out with no body. Any other text is
            // sent as its UTF-8 bytes. UTF-8 is a charset that every Java platform must support.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    /**
     * Content type of the request body.
     */
    @Override
    public String getBodyContentType() {
        // The charset here matches the encoding used in getBody, so the server decodes the bytes
        // correctly.
        return "application/json; charset=utf-8";
    }
}
