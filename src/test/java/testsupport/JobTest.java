package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.tcs.jvk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.model.SessionManager;
import app.util.AppUtils;
import backend.BackendServer;

/**
 * Base of the job tests: the backend stand-in on the app's base_url port, a fresh Volley queue, the
 * permissions the app asks for granted, and helpers to follow the app's own intents and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(BackendServer.defaultPort());
        if (AppUtils.requestQueue != null) AppUtils.requestQueue.stop();
        AppUtils.requestQueue = null;
        SessionManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopBackend() {
        if (AppUtils.requestQueue != null) AppUtils.requestQueue.stop();
        server.stop();
    }

    /** Idles the main looper until the condition holds (Volley answers on its own threads), at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("condition not reached in 10 s");
            Thread.sleep(20);
        }
    }

    /** Waits for the next activity the given one starts and returns its intent. */
    public static Intent nextStarted(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for a showing dialog other than a progress dialog and returns its message. */
    public static String dialogMessage() throws InterruptedException {
        Dialog[] dialog = new Dialog[1];
        idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d == null || !d.isShowing() || d instanceof android.app.ProgressDialog) return false;
            dialog[0] = d;
            return true;
        });
        TextView message = dialog[0].findViewById(android.R.id.message);
        assertNotNull(message);
        return message.getText().toString();
    }

    /** Starts the launcher, types the user's name and password and taps login; returns the login screen. */
    public static LoginActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.usernameED)).setText(user);
        ((EditText) login.findViewById(R.id.passwordED)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Starts the activity an intent names, as the system would. */
    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Ends the app's session on the backend stand-in (as a logout elsewhere would), so the next request gets 205. */
    public void expireSession() throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "UserValidate/UserValidate").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"MODULE\":\"LOGOUT\",\"SESSION_ID\":\"" + app.config.AppState.selectedDistrict + "\"}").getBytes());
        c.getInputStream().readAllBytes();
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the latest dialog and idles. */
    public static void press(int which) throws InterruptedException {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which)).performClick();
        idleUntil(() -> true);
    }

    /** Each test has its own storage folders: forget the database and FileProvider's roots kept in statics. */
    @Before
    public void forgetStorage() throws Exception {
        app.database.DatabaseHelper.instance = null;
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
}
