/*
 * Volley request base that decodes the reply bytes into a String and hands it to a String
 * listener. Subclasses supply the body and content type.
 */
package app.net.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class ByteArrayRequest extends Request {

    public final Response.Listener<String> listener;

    public ByteArrayRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url,  errorListener);
        this.listener = listener;
    }

    @Override
    public void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only ever produces a String.
        listener.onResponse((String) response);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the reply's Content-Type header. If that name isn't
            // supported, the platform default charset is used.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // The cache entry is built from the reply's cache headers, so Volley caches the reply only
        // as those headers allow.
        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
        return Response.success(parsed, cacheEntry);
    }
}
