/*
 * Volley string request for the SchoolMandal screen that posts a caller-given string as a UTF-8
 * body labelled as JSON. The activity parameter is not kept; only the body is stored.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.SchoolMandal;

import java.io.UnsupportedEncodingException;

public class SchoolMandalRequest extends StringRequest {
    public final String body;

    public SchoolMandalRequest(SchoolMandal activity, int method, String url,
                           Response.Listener responseListener,
                           Response.ErrorListener errorListener, String body) {
        super(method,url,responseListener,errorListener);
        this.body=body;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body means no payload. The catch branch also returns null, which cannot
            // happen for UTF-8.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
