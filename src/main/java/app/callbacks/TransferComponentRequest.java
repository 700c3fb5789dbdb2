package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.TransferComponentActivity;

import java.io.UnsupportedEncodingException;

/**
 * Request for the component transfer that carries a caller-built JSON string. The activity
 * argument is not stored.
 */
public class TransferComponentRequest extends StringRequest {
    public final String body;

    public TransferComponentRequest(TransferComponentActivity activity, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String body) {
        super(method, url, responseListener, errorListener);
        this.body = body;
    }

    /**
     * Request body encoded as UTF-8.
     */
    @Override
    public byte[] getBody() {
        try {
            // A null body sends no bytes. UTF-8 is always available, so the catch is not reached
            // in practice.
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
        // Must match the UTF-8 encoding applied to the body above.
        return "application/json; charset=utf-8";
    }
}
