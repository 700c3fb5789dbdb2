/*
 * These static fields are shared by the whole process. financialYear, preferences and editor stay
 * null until other code assigns them.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * App-wide state and helpers: the financial year every request sends, the app's preferences, one
 * Volley queue for the application, and the network check.
 */
public class AppUtils {
    public static String financialYear;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static RequestQueue requestQueue;

    /**
     * Builds the queue on the first call and returns the same one on every later call.
     * synchronized keeps two threads from each creating a queue. Passing the application context
     * means the queue does not hold a reference to the calling activity.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Returns false when there is no connectivity service or no active network. A network that is
     * still connecting counts as available, so a request can still fail after this returns true.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
