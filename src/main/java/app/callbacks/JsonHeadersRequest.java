/*
 * JSON object request whose headers are replaced by a new map holding only Content-Type and a
 * User-agent.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import com.ap.jagannavidyakanuka.activity.TransferComplexSchoolActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonHeadersRequest extends JsonObjectRequest {
    public JsonHeadersRequest(TransferComplexSchoolActivity transferComplexSchoolActivity, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map is built on each call, so nothing from the parent's getHeaders is merged in.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        // The value is read from the http.agent system property each time headers are built.
        headers.put("User-agent", System.getProperty("http.agent"));
        return headers;
    }
}
