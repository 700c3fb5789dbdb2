package app.config;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginRequest extends c.a.b.t.f {
    public LoginRequest(LoginActivity activity, int method, String url, JSONObject jsonRequest, c.a.b.n.b_2 responseListener, c.a.b.n.a_2 errorListener) {
        super(method, url, jsonRequest, responseListener, errorListener);
    }

    @Override
    public Map<String, String> i() {
        Map<String, String> headers = new HashMap<String, String>();
        // The JSON content type is sent as a header together with the platform's default user
        // agent.
        headers.put("Content-Type","application/json; charset=utf-8");
        // System.getProperty returns null when http.agent is unset, and HashMap accepts that null
        // value.
        headers.put("User-agent", System.getProperty("http.agent"));
        return headers;
    }
}
