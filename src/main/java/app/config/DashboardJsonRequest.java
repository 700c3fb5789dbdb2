package app.config;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;

import java.io.UnsupportedEncodingException;

/**
 * Sends requestBody as a JSON body; the activity argument is accepted but never stored.
 */
public class DashboardJsonRequest extends c.a.b.t.i {

    public final String requestBody;

    public DashboardJsonRequest(DashboardActivity activity, int method, String url, c.a.b.n.b_2 splashResponseListener, c.a.b.n.a_2 splashErrorListener, String body) {
        super(method, url, splashResponseListener, splashErrorListener);
        this.requestBody = body;
    }

    // Request body encoded as UTF-8
    @Override
    public byte[] g() {
        // Stays null when no body was given, so g() returns null for a null body.
        byte[] bytes = null;
        try {
            if (this.requestBody != null) {
                // UTF-8 is always supported by Java, so the empty catch below never runs.
                bytes = requestBody.getBytes("utf-8");
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return bytes;
    }

    // Content type of the request body
    @Override
    public String h() {
        return "application/json; charset=utf-8";
    }
}
