/*
 * A Volley StringRequest that sends a given string as a UTF-8 JSON body and passes the server's
 * string response to the supplied listener.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.NoDistributionStudentsActivity;

import java.io.UnsupportedEncodingException;

public class JsonBodyRequest3 extends StringRequest {

    /**
     * The JSON text exactly as given; null means the request carries no body.
     */
    public final String body;

    @Override
    public byte[] getBody() {
        try {
            // Volley calls this when it writes the request; the string is encoded as UTF-8 bytes.
            return body == null ? null : body.getBytes("utf-8");


        } catch (UnsupportedEncodingException uee) {

            // UTF-8 support is required on every Java platform, so this branch is not reached in
            // practice.
            return null;
        }
    }


    @Override
    public String getBodyContentType() {
        // The declared charset matches the encoding used in getBody.
        return "application/json; charset=utf-8";
    }

    public JsonBodyRequest3(
            NoDistributionStudentsActivity noDistributionStudentsActivity,
            int method,
            String requestUrl,
            Response.Listener responseListener,
            Response.ErrorListener errorListener,
            String requestBody2) {
        super(method, requestUrl, responseListener, errorListener);
        this.body = requestBody2;
    }

}
