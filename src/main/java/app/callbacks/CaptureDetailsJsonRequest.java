package app.callbacks;

import com.ap.jagannavidyakanuka.activity.Capture_Details;

import java.io.UnsupportedEncodingException;

/**
 * Request that sends the given JSON string as its body, labelled as UTF-8 JSON; the activity
 * argument is not kept.
 */
public class CaptureDetailsJsonRequest extends c.a.b.t.i {

    public final String requestBody;

    public CaptureDetailsJsonRequest(Capture_Details capture_details, int method, String url,
                                     c.a.b.n.b_2 listener,
                                     c.a.b.n.a_2 errorListener,
                                     String requestBody) {
        super(method,url,listener,errorListener);
        this.requestBody = requestBody;
    }

    @Override
    public byte[] g() {
        // A null body or an unsupported encoding yields null.
        try {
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
