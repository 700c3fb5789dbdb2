package app.callbacks;

import com.ap.jagannavidyakanuka.activity.ShoeSizeStudentsActivity;

import java.io.UnsupportedEncodingException;

/**
 * Request that sends a JSON string, built by the caller, as its body.
 */
public class ShoeSizeStudentsJsonRequest extends c.a.b.t.i {

    public final String body;

    public ShoeSizeStudentsJsonRequest(ShoeSizeStudentsActivity activity, int method, String url, c.a.b.n.b_2 responseListener, c.a.b.n.a_2 errorListener, String body) {
        super(method, url, responseListener, errorListener);
        this.body = body;
    }

    @Override
    public String h() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] g() {

        try {

            // A null body gives null bytes. Otherwise the string is encoded as UTF-8, which every
            // Java platform supports.
            return body == null ? null : body.getBytes("utf-8");

        } catch (UnsupportedEncodingException uee) {
            // Falls through to an empty body.
        }

        return null;
    }
}
