package app.callbacks;

import com.ap.jagannavidyakanuka.activity.NoDistributionStudentsActivity;

import java.io.UnsupportedEncodingException;

public class JsonBodyRequest3 extends c.a.b.t.i {

    public final String body;

    @Override
    public byte[] g() {
        try {
            // A null body sends no payload. Text is encoded as UTF-8 to match the content type
            // returned by h().
            return body == null ? null : body.getBytes("utf-8");


        } catch (UnsupportedEncodingException uee) {

            // Java always supports UTF-8, so this branch is not expected to run.
            return null;
        }
    }


    @Override
    public String h() {
        return "application/json; charset=utf-8";
    }

    public JsonBodyRequest3(
            NoDistributionStudentsActivity noDistributionStudentsActivity,
            int method,
            String requestUrl,
            c.a.b.n.b_2 responseListener,
            c.a.b.n.a_2 errorListener,
            String requestBody2) {
        super(method, requestUrl, responseListener, errorListener);
        this.body = requestBody2;
    }

}
