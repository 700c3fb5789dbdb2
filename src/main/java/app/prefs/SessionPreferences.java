/*
 * Lazily created singleton over a private SharedPreferences file that stores session and user
 * details such as the session id, username, user type and location names. Each getter returns ""
 * when its key is absent, and each setter writes at once through one shared editor.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SessionPreferences {
    /**
     * Created on the first getInstance call and reused afterwards, including for later activities.
     */
    public static SessionPreferences instance = null;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    /**
     * Synchronized so concurrent first calls cannot create two instances; the activity is used
     * only on the first call.
     */
    public static synchronized SessionPreferences getInstance(Activity activity) {
        if (instance == null) {
            // The file name is the package name plus "_preferences", opened in private mode.
            instance = new SessionPreferences(activity.getSharedPreferences(activity.getPackageName() + "_" + "preferences", Context.MODE_PRIVATE));
        }
        return instance;
    }

    public SessionPreferences(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
        // One editor is kept and reused by every setter.
        this.editor = sharedPreferences.edit();
    }

    public String getFlag() {
        return this.preferences.getString("Flag", "");
    }

    public String getSessionId() {
        return this.preferences.getString("SESSION_ID", "");
    }

    public String getUsername() {
        return this.preferences.getString("username", "");
    }

    public void setDistrictName(String districtName) {
        // commit writes synchronously before returning, so the value is on disk as soon as the
        // setter returns.
        this.editor.putString("districtName", districtName).commit();
    }

    public void setMandalName(String mandalName) {
        this.editor.putString("mandalName", mandalName).commit();
    }

    public void setSchoolName(String schoolName) {
        this.editor.putString("SCHOOL_NAME", schoolName).commit();
    }

    public void setSessionId(String sessionId) {
        // Stored under "SESSION_ID", the key getSessionId reads.
        this.editor.putString("SESSION_ID", sessionId).commit();
    }

    public void setUserType(String userType) {
        this.editor.putString("USER_TYPE", userType).commit();
    }

    public void setUsername(String username) {
        // Stored under "username", the key getUsername reads.
        this.editor.putString("username", username).commit();
    }
}
