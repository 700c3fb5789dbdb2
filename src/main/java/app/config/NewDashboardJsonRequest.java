package app.config;

import com.ap.jagannavidyakanuka.suplier.NewDashboardSecondActivity;

import java.io.UnsupportedEncodingException;

public class NewDashboardJsonRequest extends c.a.b.t.i {
    public final String body;
    public NewDashboardJsonRequest(NewDashboardSecondActivity activity, int method, String url,
                               c.a.b.n.b_2 listener, c.a.b.n.a_2 errorListener, String body) {
        super(method, url, listener, errorListener);
        this.body = body;
    }
    @Override public byte[] g() {
        // Sends the body as UTF-8 bytes. A null body yields null, and so does the encoding-failure
        // branch.
        try { return body == null ? null : body.getBytes("utf-8"); }
        catch (UnsupportedEncodingException e) { return null; }
    }
    @Override public String h() { return "application/json; charset=utf-8"; }
}
