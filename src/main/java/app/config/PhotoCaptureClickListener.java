/*
 * Dialog button handler on the new-load screen that freezes the last location fix and launches the
 * camera. With a fix, it records latitude, longitude and accuracy as strings, stops location
 * updates, requires more than 5 MB of free external storage, creates an empty JPEG file in the
 * app's Pictures folder and starts the camera with a content URI for that file. With no fix, no
 * mounted storage or too little space, it shows a non-cancelable alert instead. currentLocation is
 * cleared at the end on every path, so the next capture needs a fresh fix.
 */
package app.config;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;

import androidx.core.content.FileProvider;

import com.ap.jagannavidyakanuka.suplier.NewLoadEntryActivity;
import com.tcs.jvk.R;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoCaptureClickListener implements DialogInterface.OnClickListener {
    public final NewLoadEntryActivity activity;

    public PhotoCaptureClickListener(NewLoadEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (activity.currentLocation != null) {
            // The values are copied as strings before currentLocation is set to null at the end,
            // so they remain after the field is cleared.
            activity.latitude = String.valueOf(activity.currentLocation.getLatitude());
            activity.longitude = String.valueOf(activity.currentLocation.getLongitude());
            activity.accuracyValue = String.valueOf(activity.currentLocation.getAccuracy());
            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }

            // Stop location updates
            activity.locationClient.removeLocationUpdates(activity.locationCallback)
                    .addOnCompleteListener(activity, new NewLoadEntryCompleteListener(activity));

            activity.pendingText = "";
            DateFormat.getDateTimeInstance().format(new Date());
            activity.pendingText = "JVK.jpg";

            Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (isSDPresent) {
                // Free external storage in MB
                long memory = 0;
                if (Environment.getExternalStorageDirectory() != null && Environment.getExternalStorageDirectory().getPath() != null) {
                    StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                    long blockSize = stat.getBlockSizeLong();
                    // Free bytes are divided by 1024 twice with truncation to whole MB. For
                    // example, 3,000,000 blocks of 4096 bytes give 11718. If the directory or its
                    // path is null, memory stays 0 and the no-space alert is shown.
                    memory = stat.getAvailableBlocksLong() * blockSize / 1024 / 1024;
                }

                // More than 5 MB is required; exactly 5 goes to the not-enough-space alert.
                if (5L < memory) {
                    activity.photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), activity.pendingText);

                    String timeStamp = (new SimpleDateFormat("HHmmss")).format(new Date());
                    String imageFileName = "JPEG_" + timeStamp + "_";
                    File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

                    try {
                        // createTempFile inserts a generated string between the prefix and the
                        // suffix, so each capture gets a new file in the app's external Pictures
                        // directory.
                        activity.photoFile = File.createTempFile(imageFileName, ".jpg", storageDir);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (!activity.photoFile.exists()) {
                        try {
                            activity.photoFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // getUriForFile succeeds only if the provider registered under this authority
                    // is configured to cover the external files directory; otherwise it throws.
                    activity.photoUri = FileProvider.getUriForFile(activity, "com.tcs.jvk.provider", activity.photoFile);
                    final Intent takePictureIntent
                            = new Intent("android.media.action.IMAGE_CAPTURE");
                    takePictureIntent.putExtra("output", activity.photoUri);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The camera writes the image to the URI in the output extra, and the result
                    // comes back to the activity with request code 50.
                    activity.startActivityForResult(takePictureIntent, 50);
                } else
                    new AlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setMessage(activity.getString(R.string.not_enogh_space))
                            .setNegativeButton(activity.getString(R.string.ok), new NewLoadEntryNoOpListener(activity)).show();
            } else
                new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setMessage(activity.getString(R.string.not_enogh_space))
                        .setNegativeButton(activity.getString(R.string.ok), new NewLoadEntryStorageSettingsListener(activity)).show();

        } else
            new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(R.string.app_name)
                    .setMessage(activity.getString(R.string.geo_coorinates_not_captured))
                    .setNegativeButton(activity.getString(R.string.ok), (dialog, which) -> {
                        dialog.dismiss();
                    }).show();
        activity.currentLocation = null;
    }
}
