package app.config;

import com.ap.jagannavidyakanuka.suplier.ComplexSchoolActivity;

import java.io.UnsupportedEncodingException;

public class ComplexSchoolJsonRequest2 extends c.a.b.t.i {
    public final String body;
    public ComplexSchoolJsonRequest2(ComplexSchoolActivity activity, int method, String url,
                               c.a.b.n.b_2 listener, c.a.b.n.a_2 errorListener, String body) {
        super(method, url, listener, errorListener);
        this.body = body;
    }
    @Override public byte[] g() {
        // A null body gives null bytes; otherwise the body is sent as UTF-8, matching the charset
        // in h().
        try { return body == null ? null : body.getBytes("utf-8"); }
        catch (UnsupportedEncodingException e) { return null; }
    }
    @Override public String h() { return "application/json; charset=utf-8"; }
}
