package app.callbacks;

import com.ap.jagannavidyakanuka.activity.ShoeSizeStudentsActivity;

import java.io.UnsupportedEncodingException;

/**
 * Request that sends a prebuilt JSON string as its UTF-8 body; the activity argument is not kept.
 */
public class JsonBodyRequest4 extends c.a.b.t.i {

    public final String body;

    public JsonBodyRequest4(ShoeSizeStudentsActivity activity, int post, String url, c.a.b.n.b_2 responseListener, c.a.b.n.a_2 errorListener, String body) {
        super(post, url,responseListener, errorListener);
        this.body = body;
    }

    // request body
    @Override
    public byte[] g() {
        try {
            // A null body sends no bytes. UTF-8 is always supported in Java, so the catch branch
            // does not run.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    // request body content type
    @Override
    public String h() {

        return "application/json; charset=utf-8";
    }

}
