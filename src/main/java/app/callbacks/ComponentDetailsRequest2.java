package app.callbacks;

import com.ap.jagannavidyakanuka.activity.Component_DetailsActivity;

import java.io.UnsupportedEncodingException;

/**
 * Request whose body is the given JSON string, sent as UTF-8. The activity argument is not kept.
 */
public class ComponentDetailsRequest2 extends c.a.b.t.i {
    private final String requestBody;

    public ComponentDetailsRequest2(Component_DetailsActivity componentDetailsActivity, int method, String url, c.a.b.n.b_2 successListener, c.a.b.n.a_2 errorListener, String requestBody) {
        super(method, url, successListener, errorListener);
        this.requestBody=requestBody;
    }

    @Override
    public byte[] g() {
        try {
            // A null requestBody yields a null body.
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public String h() {
        // Declares the same UTF-8 charset the body is encoded with.
        return "application/json; charset=utf-8";
    }
}
