package app.config;

import c.a.b.n.a_2;
import c.a.b.n.b_2;
import app.net.request.i;
import com.ap.jagannavidyakanuka.suplier.ComplexSchoolActivity;

import java.io.UnsupportedEncodingException;

/**
 * Sends the given string as the JSON body. The activity parameter is only accepted and is never
 * kept.
 */
public class ComplexSchoolRequest extends i {
    public final String body;

    public ComplexSchoolRequest(final ComplexSchoolActivity activity, int method, String url, b_2 responseListener, a_2 errorListener, String body) {
        super(method, url, responseListener, errorListener);
        this.body = body;
    }

    // Request body as UTF-8 bytes, or null when there is no body.
    @Override
    public byte[] g() {
        byte[] bytes = null;
        try {
            // UTF-8 support is guaranteed by Java, so this does not throw. A null body returns
            // null.
            bytes = this.body == null ? null : this.body.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        return bytes;
    }

    // Content type of the request body.
    @Override
    public String h() {
        return "application/json; charset=utf-8";
    }
}
