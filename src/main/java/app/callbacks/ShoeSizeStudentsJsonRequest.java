/*
 * String request for the shoe-size students screen that posts a prebuilt JSON text as a UTF-8 body
 * and hands the reply to the given listeners as plain text.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.ShoeSizeStudentsActivity;

import java.io.UnsupportedEncodingException;

public class ShoeSizeStudentsJsonRequest extends StringRequest {

    public final String body;

    public ShoeSizeStudentsJsonRequest(ShoeSizeStudentsActivity activity, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener, String body) {
        super(method, url, responseListener, errorListener);
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        // Overrides the form-encoded default so the server reads the body as JSON.
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {

        try {

            // The text is encoded as UTF-8 bytes each time Volley asks for the body.
            return body == null ? null : body.getBytes("utf-8");

        } catch (UnsupportedEncodingException uee) {
            // Falls through to an empty body.
        }

        return null;
    }
}
