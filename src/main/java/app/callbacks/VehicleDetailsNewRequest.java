package app.callbacks;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;

import java.io.UnsupportedEncodingException;

/**
 * Wraps a caller-supplied JSON string; g() returns it as UTF-8 bytes and h() names the matching
 * content type.
 */
public class VehicleDetailsNewRequest extends c.a.b.t.i {

    public final String body;

    public VehicleDetailsNewRequest(VehicleDetailsNew vehicleDetailsNew,
                                    int method, String url,
                                    c.a.b.n.b_2 sectionListResponseListener,
                                    c.a.b.n.a_2 sectionListErrorListener,
                                    String body) {
        super(method, url, sectionListResponseListener, sectionListErrorListener);
        this.body = body;
    }

    @Override
    public byte[] g() {
        try {
            // A null body gives null, not an empty array.
            return this.body == null ? null : this.body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public String h() {
        return "application/json; charset=utf-8";
    }
}
