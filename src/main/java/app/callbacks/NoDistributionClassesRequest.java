/*
 * A Volley string request for the no-distribution classes screen that posts a JSON string body and
 * receives the response as a string.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.NoDistributionClassesActivity;

import java.io.UnsupportedEncodingException;

public class NoDistributionClassesRequest extends StringRequest {
    private final String requestBody;

    public NoDistributionClassesRequest(NoDistributionClassesActivity shoeSizeStudentsActivity, int method, String url, Response.Listener successListener
            , Response.ErrorListener errorListener, String requestBody) {
        super(method,url,successListener,errorListener);
        this.requestBody=requestBody;
    }

    @Override
    public byte[] getBody() {
        try {
            // Returns null when no body was given, so nothing is sent; otherwise the text is sent
            // as UTF-8 bytes.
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
