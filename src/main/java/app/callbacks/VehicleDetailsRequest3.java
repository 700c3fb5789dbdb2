/*
 * A Volley string request for the vehicle details call that sends the given parameters as a JSON
 * text body and returns the response as a string.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.activity.VehicleDetailsNew;

import java.io.UnsupportedEncodingException;

public class VehicleDetailsRequest3 extends StringRequest {
    private final String requestBody;

    public VehicleDetailsRequest3(VehicleDetailsNew vehicleDetailsNew, int method, String url, Response.Listener successListener, Response.ErrorListener errorListener, String parameters) {
        super(method, url, successListener, errorListener);
        this.requestBody = parameters;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null parameter string sends no body; otherwise it is encoded as UTF-8.
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }


    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }


}
