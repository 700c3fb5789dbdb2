package app.config;

import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

import java.io.UnsupportedEncodingException;

public class SupplierReplacementJsonRequest3 extends c.a.b.t.i {
    public final String body;
    public SupplierReplacementJsonRequest3(SupplierReplacementActivity activity, int method, String url,
                               c.a.b.n.b_2 listener, c.a.b.n.a_2 errorListener, String body) {
        super(method, url, listener, errorListener);
        this.body = body;
    }
    @Override public byte[] g() {
        // A null body yields null bytes. Every Java platform supports UTF-8, so the catch branch
        // is not reached in practice.
        try { return body == null ? null : body.getBytes("utf-8"); }
        catch (UnsupportedEncodingException e) { return null; }
    }
    @Override public String h() { return "application/json; charset=utf-8"; }
}
