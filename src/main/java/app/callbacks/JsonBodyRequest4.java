/*
 * Volley string request that sends already-serialized JSON text as its body and passes the raw
 * response string to the listener; the activity argument is not used.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.ShoeSizeStudentsActivity;

import java.io.UnsupportedEncodingException;

public class JsonBodyRequest4 extends StringRequest {

    public final String body;

    public JsonBodyRequest4(ShoeSizeStudentsActivity activity, int post, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String body) {
        super(post, url,responseListener, errorListener);
        this.body = body;
    }

    // request body
    @Override
    public byte[] getBody() {
        try {
            // A null body sends no body; otherwise the text is encoded as UTF-8, which every Java
            // platform must support, so the catch branch does not occur in practice.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    // request body content type
    @Override
    public String getBodyContentType() {

        return "application/json; charset=utf-8";
    }

}
