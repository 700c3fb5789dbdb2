package app.callbacks;

import com.ap.jagannavidyakanuka.activity.NoDistributionClassesActivity;

import java.io.UnsupportedEncodingException;

/**
 * Request whose body is the given JSON string, sent as UTF-8. The activity argument is not kept.
 */
public class NoDistributionClassesRequest extends c.a.b.t.i {
    private final String requestBody;

    public NoDistributionClassesRequest(NoDistributionClassesActivity shoeSizeStudentsActivity, int method, String url, c.a.b.n.b_2 successListener
            , c.a.b.n.a_2 errorListener, String requestBody) {
        super(method,url,successListener,errorListener);
        this.requestBody=requestBody;
    }

    @Override
    public byte[] g() {
        try {
            // A null requestBody yields a null body.
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            // UTF-8 is always supported on Java platforms, so this path does not occur in
            // practice.
            return null;
        }
    }

    @Override
    public String h() {
        return "application/json; charset=utf-8";
    }
}
