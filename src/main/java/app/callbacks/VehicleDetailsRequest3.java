package app.callbacks;

import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;

import java.io.UnsupportedEncodingException;

/**
 * Request whose body is the given parameters string, sent as UTF-8. The activity argument is not
 * kept.
 */
public class VehicleDetailsRequest3 extends c.a.b.t.i {
    private final String requestBody;

    public VehicleDetailsRequest3(VehicleDetailsNew vehicleDetailsNew, int method, String url, c.a.b.n.b_2 successListener, c.a.b.n.a_2 errorListener, String parameters) {
        super(method, url, successListener, errorListener);
        this.requestBody = parameters;
    }

    @Override
    public byte[] g() {
        try {
            // A null parameters string yields a null body.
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
