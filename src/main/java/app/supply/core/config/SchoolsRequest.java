package app.supply.core.config;

import com.android.volley.Response;
import com.ap.jagannavidyakanuka.suplier.ComplexSchoolActivity;

import app.config.ComplexSchoolBodyRequest;
import app.util.AppUtils;

/**
 * The "Schools" lookup of ComplexSchoolActivity: a JSON string body sent as UTF-8. clearSession
 * drops the lookups still queued when the screen is left by Back.
 */
public class SchoolsRequest extends ComplexSchoolBodyRequest {

    public SchoolsRequest(ComplexSchoolActivity activity, int method, String url, Response.Listener listener,
                          Response.ErrorListener errorListener, String body) {
        super(activity, method, url, listener, errorListener, body);
    }

    public static void clearSession() {
        AppUtils.requestQueue.cancelAll(request -> request instanceof SchoolsRequest);
    }
}
