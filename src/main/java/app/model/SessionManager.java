/*
 * Keeps one process-wide SessionManager holding a Volley RequestQueue from AppUtils and a static
 * application context. getInstance creates the instance lazily from the caller's application
 * context. Later calls return that same instance and ignore the context they pass.
 */
package app.model;

import android.content.Context;

import app.util.AppUtils;

import com.android.volley.RequestQueue;

public class SessionManager {
    public static SessionManager instance;
    public static Context appContext;
    public RequestQueue repository;


    /**
     * repository is always null when construction starts, so every instance asks AppUtils for a
     * queue. Calling this constructor directly also replaces the static appContext.
     */
    public SessionManager(Context c) {
        appContext = c;
        if (this.repository == null) {
            this.repository = AppUtils.getRequestQueue(c.getApplicationContext());
        }
        this.repository = this.repository;
    }


    /**
     * synchronized keeps two threads from both seeing null and creating two instances. The
     * application context is stored so that no Activity is held by the static field.
     */
    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context.getApplicationContext());
        }
        return instance;
    }
}
