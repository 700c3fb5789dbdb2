package app.callbacks;

import com.ap.jagannavidyakanuka.activity.Component;

import java.io.UnsupportedEncodingException;

/**
 * Request carrying a prebuilt JSON string as a UTF-8 body; the Component argument is not stored.
 */
public class ComponentJsonRequest extends c.a.b.t.i {

    public final String requestBody;

    public ComponentJsonRequest(Component component, int method, String url,
                                c.a.b.n.b_2 listener,
                                c.a.b.n.a_2 errorListener,
                                String requestBody) {
        super(method,url,listener,errorListener);
        this.requestBody = requestBody;
    }

    @Override
    public byte[] g() {
        try {
            // Returns null when there is no body.
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public String h() {
        return "application/json; charset=utf-8";
    }
}
