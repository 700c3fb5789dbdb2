package app.callbacks;

import com.ap.jagannavidyakanuka.activity.ItemsFeedbackActivity;

import java.io.UnsupportedEncodingException;

/**
 * Volley-style request that sends a raw JSON string as its body.
 */
public class ItemsFeedbackJsonRequest extends c.a.b.t.i {

    public final String requestBody;

    public ItemsFeedbackJsonRequest(ItemsFeedbackActivity activity, int method, String url,
                                    c.a.b.n.b_2 responseListener, c.a.b.n.a_2 errorListener, String requestBody) {
        super(method, url, responseListener, errorListener);
        this.requestBody = requestBody;

    }

    // Request body
    @Override
    public byte[] g() {
        try {
            // A null body sends no bytes. UTF-8 support is guaranteed by Java, so the catch is not
            // reached in practice.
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
