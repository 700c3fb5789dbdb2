/*
 * JSON-object Volley request for login that replaces the request headers with a fixed JSON content
 * type and the device's HTTP user agent.
 */
package app.config;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginRequest extends JsonObjectRequest {
    public LoginRequest(LoginActivity activity, int method, String url, JSONObject jsonRequest, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, responseListener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call and returned as the complete header set, so no
        // superclass headers are merged in.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type","application/json; charset=utf-8");
        // http.agent is the platform's default user-agent property, sent so the server sees the
        // device's client string.
        headers.put("User-agent", System.getProperty("http.agent"));
        return headers;
    }
}
