/*
 * Volley string request that sends caller-supplied JSON text as a UTF-8 request body and labels it
 * with a JSON content type, while the server reply still reaches the listener as a plain string.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.Capture_Details;

import java.io.UnsupportedEncodingException;

public class CaptureDetailsJsonRequest extends StringRequest {

    /**
     * Raw JSON text sent as the body; it may be null, in which case getBody returns null and no
     * body bytes are produced.
     */
    public final String requestBody;

    public CaptureDetailsJsonRequest(Capture_Details capture_details, int method, String url,
                                     Response.Listener listener,
                                     Response.ErrorListener errorListener,
                                     String requestBody) {
        super(method,url,listener,errorListener);
        this.requestBody = requestBody;
    }

    @Override
    public byte[] getBody() {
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
