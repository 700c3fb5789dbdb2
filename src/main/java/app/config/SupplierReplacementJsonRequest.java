package app.config;

import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

import java.io.UnsupportedEncodingException;

/**
 * Request whose body is a prebuilt JSON string, sent as UTF-8.
 */
public class SupplierReplacementJsonRequest extends c.a.b.t.i {


    public final String body;

    public SupplierReplacementJsonRequest(SupplierReplacementActivity activity, int method, String url, c.a.b.n.b_2 responseListener, c.a.b.n.a_2 errorListener, String jsonRequest) {
        super(method, url, responseListener, errorListener);
        body = jsonRequest;
    }

    /**
     * Returns the request body as UTF-8 bytes, or null if there is none.
     */
    @Override
    public byte[] g() {
        try {
            // A null body sends a request with no body.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {

            // In practice this is unreachable, since every Java platform supports UTF-8.
            return null;
        }
    }

    @Override
    public String h() {
        return "application/json; charset=utf-8";
    }


}
