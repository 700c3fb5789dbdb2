/*
 * JSON object request that passes every argument straight to JsonObjectRequest and only changes
 * the headers. Its header map is rebuilt on each call and holds just a JSON content type and the
 * platform's HTTP agent string.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ap.jagannavidyakanuka.activity.AllLoadsActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AllLoadsHeadersRequest extends JsonObjectRequest {

    public AllLoadsHeadersRequest(AllLoadsActivity activity, int method, String url,JSONObject
            jsonRequest, Response.Listener listener,
                                  Response.ErrorListener responseListener) {
        super(method, url, jsonRequest, listener,
                responseListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map replaces any headers the parent would supply, so only these two entries are
        // sent.
        HashMap<String, String> headers = new HashMap<String, String>();

        headers.put("Content-Type", "application/json; charset=utf-8");
        // The agent text is read from the system property each time headers are built.
        headers.put("User-agent", System.getProperty("http.agent"));

        return headers;

    }

}
