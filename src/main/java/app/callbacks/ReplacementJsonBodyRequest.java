package app.callbacks;

import com.ap.jagannavidyakanuka.activity.ReplacementSchoolsActivity;

import java.io.UnsupportedEncodingException;

/**
 * Sends requestBody as JSON text encoded in UTF-8.
 */
public class ReplacementJsonBodyRequest extends c.a.b.t.i {
    
    public final String requestBody;

    public ReplacementJsonBodyRequest(ReplacementSchoolsActivity activity, int method, String url, c.a.b.n.b_2 responseListener, c.a.b.n.a_2 errorListener, String requestBody) {
        super(method, url, responseListener, errorListener);
        this.requestBody = requestBody;
    }

    @Override
    public byte[] g() {
        try {
            // A null body yields null. UTF-8 is always supported, so the catch is not expected to
            // run.
            return this.requestBody == null ? null : this.requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
        }
        return null;
    }

    @Override
    public String h() {
        // The content type names the same charset used to encode the body.
        return String.format("application/json; charset=%s", new Object[]{"utf-8"});
    }
}
