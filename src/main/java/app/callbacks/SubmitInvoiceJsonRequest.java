package app.callbacks;

import com.ap.jagannavidyakanuka.activity.SubmitInvoiceActivity;

import java.io.UnsupportedEncodingException;

/**
 * Request that sends a prebuilt JSON string as a UTF-8 body. The SubmitInvoiceActivity argument is
 * not stored.
 */
public class SubmitInvoiceJsonRequest extends c.a.b.t.i {

    public final String requestBody;

    public SubmitInvoiceJsonRequest(SubmitInvoiceActivity submitInvoiceActivity,
                                    int method, String url,
                                    c.a.b.n.b_2 listener,
                                    c.a.b.n.a_2 errorListener, String requestBody) {
        super(method,url,listener,errorListener);
        this.requestBody = requestBody;
    }


    @Override
    public byte[] g() {
        try {
            // A null body or an unsupported encoding gives null.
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
