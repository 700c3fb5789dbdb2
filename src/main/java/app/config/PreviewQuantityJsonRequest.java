package app.config;

import com.ap.jagannavidyakanuka.suplier.PreviewQuantityActivity;

import java.io.UnsupportedEncodingException;

/**
 * Creates Request
 *
 */
public class PreviewQuantityJsonRequest extends c.a.b.t.i {

    public final String body;

    /**
     * Only the body string is kept; method, URL and listeners pass to the superclass.
     */
    public PreviewQuantityJsonRequest(PreviewQuantityActivity activity, int loginMethod, String loginUrl,
                                      c.a.b.n.b_2 loginResponseListener,
                                      c.a.b.n.a_2 loginErrorListener, String body) {
        super(loginMethod, loginUrl, loginResponseListener, loginErrorListener);
        this.body = body;
    }

    // Content type of the request body
    @Override
    public String h() {
        // Charset must match the encoding used in g().
        return "application/json; charset=utf-8";
    }

    // Request body as UTF-8 bytes
    @Override
    public byte[] g() {
        try {
            // Null body gives null; "é" encodes as 2 bytes.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

}
