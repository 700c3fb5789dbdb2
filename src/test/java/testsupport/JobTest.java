package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.app.DatePickerDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.ap.jagannavidyakanuka.suplier.DashboardActivity;
import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.ap.jagannavidyakanuka.suplier.NewDashboardActivity;
import com.tcs.jvk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.database.DatabaseHelper;
import app.database.UserSession;
import app.model.SessionManager;
import app.prefs.SessionPreferences;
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
        SessionPreferences.instance = null;
        DatabaseHelper.instance = null;
        UserSession.userType = null;
        mountStorage();
        automaticTime(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopBackend() {
        if (AppUtils.requestQueue != null) AppUtils.requestQueue.stop();
        server.stop();
        if (DatabaseHelper.instance != null) DatabaseHelper.instance.close();
        DatabaseHelper.instance = null;
    }

    /** Switches the GPS provider on or off; the location stand-in's settings check reads it. */
    public static void gps(boolean on) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** Feeds a GPS fix (16.5, 80.6) of the given accuracy in metres, 5 s after the one before, and idles. */
    public static void gpsFix(float accuracy) {
        gpsFix(16.5, 80.6, accuracy);
    }

    /** Feeds a GPS fix at the given place and accuracy in metres, 5 s after the one before, and idles. */
    public static void gpsFix(double latitude, double longitude, float accuracy) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Mounts external storage with 40 MB free (the photo steps want more than 5 MB) and drops the
     * FileProvider roots an earlier test cached (each test has its own files folder).
     */
    public static void mountStorage() throws ReflectiveOperationException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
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

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the showing alert dialog; returns its label. */
    public static String pressDialogButton(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView button = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return button.getText().toString();
    }

    /** Puts the phone online (a connected Wi-Fi network) or offline (no active network). */
    public static void online(boolean on) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** Switches the phone's automatic date and time setting on or off. */
    public static void automaticTime(boolean on) {
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, on ? 1 : 0);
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

    /** Logs in and reaches the tile dashboard as the role does: DEO directly, the others by the component dashboard's menu. */
    public static DashboardActivity dashboard(String user, String password) throws InterruptedException {
        Intent next = nextStarted(login(user, password));
        if (next.getComponent().getClassName().equals(DashboardActivity.class.getName())) return open(next, DashboardActivity.class);
        return dashboard(open(next, NewDashboardActivity.class));
    }

    /** Opens the tile dashboard from the component dashboard's menu. */
    public static DashboardActivity dashboard(NewDashboardActivity home) throws InterruptedException {
        shadowOf(home).clickMenuItem(R.id.item2);
        return open(nextStarted(home), DashboardActivity.class);
    }

    /** Logs in, taps the tile of the tile dashboard and returns the screen it opens, checked to be of the given type. */
    public static <T extends Activity> T fromTile(String user, String password, int tile, Class<T> type) throws InterruptedException {
        DashboardActivity dash = dashboard(user, password);
        dash.findViewById(tile).performClick();
        return openNext(dash, type);
    }

    /** Waits for row position of the list, lays the list out (480 x 4000 px, scrolled to the row) and returns its view. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps row i of a list (its view card, or the whole row for 0); returns the screen the tap opens, checked to be of the given type. */
    public static <T extends Activity> T tapRow(Activity from, RecyclerView list, int i, int card, Class<T> type) throws InterruptedException {
        View row = row(list, i);
        (card == 0 ? row : row.findViewById(card)).performClick();
        return openNext(from, type);
    }

    private static <T extends Activity> T openNext(Activity from, Class<T> type) throws InterruptedException {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(next, type);
    }

    /** The texts of the given text views inside the view, joined by " | ". */
    public static String text(View parent, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(b.length() > 0 ? " | " : "").append(((TextView) parent.findViewById(id)).getText());
        return b.toString();
    }

    /** Answers the camera intent the activity started next: writes a 60 x 84 JPEG into the file it named, RESULT_OK. */
    public static void camera(Activity activity, File file) throws InterruptedException, IOException {
        Intent camera = nextStarted(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(60, 84, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the date field, sets the day in its DatePickerDialog and presses OK. */
    public static void pickDate(View field, Calendar day) throws InterruptedException {
        field.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** The load of the backend stand-in's state with the given LOAD_ID, or null. */
    public static JSONObject load(JSONObject state, String loadId) throws JSONException {
        JSONArray loads = state.getJSONArray("loads");
        for (int i = 0; i < loads.length(); i++) if (loads.getJSONObject(i).getString("LOAD_ID").equals(loadId)) return loads.getJSONObject(i);
        return null;
    }
}
