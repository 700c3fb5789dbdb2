/*
 * Volley JSON-object request whose only change is its headers: a JSON content type, and the
 * device's http.agent value as the user agent.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ap.jagannavidyakanuka.activity.AllLoadsDetailsActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonObjectHeadersRequest extends JsonObjectRequest {
    public JsonObjectHeadersRequest(AllLoadsDetailsActivity allLoadsDetailsActivity, int method, String url, JSONObject jsonRequest, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, responseListener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map on each call replaces whatever headers the base class would return.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        // System.getProperty returns null when http.agent is unset, which leaves this header value
        // null.
        headers.put("User-agent", System.getProperty("http.agent"));
        return headers;
    }
}
