package app.callbacks;

import com.ap.jagannavidyakanuka.activity.RaiseIndentActivity;

import java.io.UnsupportedEncodingException;

/**
 * Request that sends a raw JSON string as the indent body.
 */
public class RaiseIndentJsonRequest extends c.a.b.t.i {

    public final String requestBody;

    public RaiseIndentJsonRequest(RaiseIndentActivity activity, int method, String url,
                                  c.a.b.n.b_2 responseListener, c.a.b.n.a_2 errorListener, String requestBody) {
        super(method, url, responseListener, errorListener);
        this.requestBody = requestBody;
    }

    // Request body
    @Override
    public byte[] g() {
        try {
            // A null body means no bytes are sent. Every Java runtime must support UTF-8, so this
            // catch does not fire in practice.
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    // Body content type
    @Override
    public String h() {
        return "application/json; charset=utf-8";
    }
}
