/*
 * Volley string request that posts a caller-supplied string as a UTF-8 JSON body. Volley reads
 * getBody and getBodyContentType at send time, and results go to the listeners given to the
 * constructor. The activity parameter is ignored.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.ChangeFYActivity;

import java.io.UnsupportedEncodingException;

public class ChangeFYRequest extends StringRequest {

    public final String body;

    public ChangeFYRequest(ChangeFYActivity changeFYActivity, int method, String url,
                           Response.Listener sectionListResponseListener,
                           Response.ErrorListener sectionListErrorListener, String body) {
        super(method, url, sectionListResponseListener, sectionListErrorListener);
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        try {
            // Null body gives null bytes; otherwise the text is UTF-8 encoded.
            return this.body == null ? null : this.body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        // Matches the UTF-8 encoding used in getBody.
        return "application/json; charset=utf-8";
    }
}
