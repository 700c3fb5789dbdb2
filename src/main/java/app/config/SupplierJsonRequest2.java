/*
 * A string request for the supplier replacement screen that posts a given body as UTF-8 JSON. The
 * reply is handed as a raw string to the listener passed in.
 */
package app.config;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.ap.jagannavidyakanuka.suplier.SupplierReplacementActivity;

import java.io.UnsupportedEncodingException;

public class SupplierJsonRequest2 extends StringRequest
{
    public final String body;

    public SupplierJsonRequest2(SupplierReplacementActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String body) {
        super(method, url, listener, errorListener);
        this.body = body;
    }

    @Override
    public byte[] getBody()
    {
        try
        {
            // A null body sends nothing. Java guarantees UTF-8 support, so the catch is not
            // expected to run; if it did, the request would also go out with no body.
            return body==null ? null : body.getBytes("utf-8");
        }
        catch (UnsupportedEncodingException uee)
        {
            return null;
        }
    }

    @Override
    public String getBodyContentType()
    {
        return "application/json; charset=utf-8";
    }
}
