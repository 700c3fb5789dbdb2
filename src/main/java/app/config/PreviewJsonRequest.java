package app.config;

import com.ap.jagannavidyakanuka.suplier.PreviewQuantityActivity;

import java.io.UnsupportedEncodingException;

public class PreviewJsonRequest extends c.a.b.t.i
{
    public final String body;

    public PreviewJsonRequest(PreviewQuantityActivity activity, int method, String url, c.a.b.n.b_2 listener, c.a.b.n.a_2 errorListener, String body) {
        super(method, url, listener, errorListener);
        this.body = body;
    }

    /**
     * Returns body as UTF-8 bytes, or null when body is null or UTF-8 is unsupported.
     */
    @Override
    public byte[] g()
    {
        try
        {
            return body==null ? null : body.getBytes("utf-8");
        }
        catch (UnsupportedEncodingException uee)
        {
            return null;
        }
    }

    /**
     * This content type matches the UTF-8 JSON bytes that g() returns.
     */
    @Override
    public String h()
    {
        return "application/json; charset=utf-8";
    }
}
