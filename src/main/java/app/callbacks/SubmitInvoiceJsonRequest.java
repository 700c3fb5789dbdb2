/*
 * Volley string request for SubmitInvoiceActivity that posts a caller-built JSON string as a UTF-8
 * body with a JSON content type and hands the raw response text to the listener.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.SubmitInvoiceActivity;

import java.io.UnsupportedEncodingException;

public class SubmitInvoiceJsonRequest extends StringRequest {

    /**
     * Final, so the body is fixed at construction; Volley reads it through getBody when the
     * request is sent.
     */
    public final String requestBody;

    public SubmitInvoiceJsonRequest(SubmitInvoiceActivity submitInvoiceActivity,
                                    int method, String url,
                                    Response.Listener listener,
                                    Response.ErrorListener errorListener, String requestBody) {
        super(method,url,listener,errorListener);
        this.requestBody = requestBody;
    }


    @Override
    public byte[] getBody() {
        try {
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
