/*
 * Volley JSON-object request whose only change is its header set: each call sends a JSON content
 * type and the device's http.agent system property as User-agent. The activity argument is neither
 * stored nor used, and the int goes straight to Volley as the method code.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ap.jagannavidyakanuka.activity.ItemListCSchoolsMeoActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ItemListRequest2 extends JsonObjectRequest {
    public ItemListRequest2(ItemListCSchoolsMeoActivity itemListCSchoolsMeoActivity,
                            int post, String url,
                            JSONObject postData, Response.Listener responseListener,
                            Response.ErrorListener errorListener) {
        super(post, url, postData, responseListener, errorListener);
    }

    // request headers
    @Override
    public Map<String, String> getHeaders() {

        // A new map is built on every call, so these headers replace the superclass's set rather
        // than merging with it.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("User-agent", System.getProperty("http.agent"));
        return headers;
    }
}
