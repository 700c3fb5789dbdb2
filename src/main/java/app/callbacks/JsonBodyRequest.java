/*
 * Request built on ByteArrayRequest for ReplacementActivity calls. It sends jsonStr as a UTF-8
 * JSON body and gets back a String reply decoded by the parent.
 */
package app.callbacks;

import app.net.request.ByteArrayRequest;
import com.android.volley.Response;

import com.ap.jagannavidyakanuka.activity.ReplacementActivity;

import java.io.UnsupportedEncodingException;

public class JsonBodyRequest extends ByteArrayRequest {

    public final String jsonStr;
    public JsonBodyRequest(ReplacementActivity replacementActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String jsonResponse) {
        super(method, url, listener, errorListener);
        this.jsonStr = jsonResponse;
    }

    @Override
    public byte[] getBody() {
        byte[] body= null;
        try {
            // When jsonStr is null the body is null; otherwise the string is re-encoded as UTF-8
            // bytes on every call.
            body = jsonStr == null ? null : jsonStr.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
        return body;
    }

    @Override
    public String getBodyContentType() {
        // Tells Volley the body is JSON in UTF-8.
        return "application/json; charset=utf-8";
    }
}
