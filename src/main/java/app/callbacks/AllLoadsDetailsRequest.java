/*
 * Volley string request that sends a caller-built JSON string as its body. Volley calls getBody
 * and getBodyContentType when it sends the request, and the listeners passed to the constructor
 * receive the text reply or the error. The activity argument is neither stored nor used.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.AllLoadsDetailsActivity;

import java.io.UnsupportedEncodingException;

public class AllLoadsDetailsRequest extends StringRequest {

    /**
     * Kept exactly as given; null is allowed and means no body.
     */
    public final String body;

    public AllLoadsDetailsRequest(AllLoadsDetailsActivity loadsDetailsActivity, int method,
                                  String url,
                                  Response.Listener sectionListResponseListener,
                                  Response.ErrorListener sectionListErrorListener, String body) {
        super(method, url, sectionListResponseListener, sectionListErrorListener);
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        try {
            // Encodes the stored text as UTF-8, so "{}" becomes two bytes; a null body, or the
            // encoding failure path, yields null.
            return this.body == null ? null : this.body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
