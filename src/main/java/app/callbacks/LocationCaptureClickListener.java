/*
 * Handles the dialog tap that confirms a captured location on the invoice screen and then opens
 * the camera. When a fix is present, it copies latitude, longitude and accuracy into the activity
 * as strings and stops location updates. It then checks free external storage and starts an image
 * capture into a new file exposed through a FileProvider. Without a fix it shows a not-captured
 * alert, and the stored fix is cleared afterwards in every case, so each tap needs a fresh
 * location.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.ap.jagannavidyakanuka.activity.SubmitInvoiceActivity;
import com.tcs.jvk.R;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationCaptureClickListener implements DialogInterface.OnClickListener {
    private final SubmitInvoiceActivity activity;
    public LocationCaptureClickListener(SubmitInvoiceActivity submitInvoiceActivity) {
        this.activity=submitInvoiceActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if(activity. lastLocation!=null){
            activity.latitude=String.valueOf(activity.lastLocation.getLatitude());
            activity. longitude=String.valueOf(activity.lastLocation.getLongitude());
            activity.accuracy=String.valueOf(activity.lastLocation.getAccuracy());

            if (activity.progressDialog != null && activity.progressDialog.isShowing() && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            }
            // Stopping updates here keeps new fixes from arriving while the camera is open; the
            // attached completion listener takes no action.
            activity.locationClient.removeLocationUpdates(activity.locationCallback).addOnCompleteListener(activity, new SubmitInvoiceCompleteListener(activity));
            activity.locationProvider = "";
            DateFormat df = DateFormat.getDateTimeInstance();
            Date currenttime = new Date();

            String date= df.format(currenttime);
            // This name is used only for the DCIM file below, which the temporary file normally
            // replaces.
            activity. locationProvider="JVK.jpg";

            if (Boolean.valueOf(Environment.getExternalStorageState().equals //Check if user has sd card or not
                    (Environment.MEDIA_MOUNTED))) {
                long memory = 0;
                if ((Environment.getExternalStorageDirectory() != null)
                        && (Environment.getExternalStorageDirectory().getPath() != null)) {
                    StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                            .getPath());//Check the space available in your memory
                    // Free space in MiB is available blocks times block size, divided by 1048576
                    // with integer division. For example, 2,000,000 blocks of 4096 bytes are
                    // 8,192,000,000 bytes, which gives 7812.
                    memory = ((long) stat.getAvailableBlocksLong() * (long) stat
                            .getBlockSizeLong()) / 1048576;//This will disclose the
                    //available  space found in your memory
                }
                // Needs at least 6 MiB, since 5 itself fails this strict test; memory stays 0 when
                // no storage path is reported, which also fails.
                if (5 < memory) {
                    activity.imageFile = new File(
                            Environment
                                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                            activity.locationProvider);
                    String timeStamp = new SimpleDateFormat("HHmmss")
                            .format(new Date());
                    // At 14:05:09 the prefix is JPEG_140509_; createTempFile adds a unique numeric
                    // part and the .jpg suffix inside the app's own Pictures folder.
                    String imageFileName = "JPEG_" + timeStamp + "_";
                    File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    try {
                        // If this throws, imageFile keeps the DCIM path set above and the code
                        // carries on with that file.
                        activity.imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (!activity.imageFile.exists()) {
                        try {
                            activity.imageFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The authority must match a FileProvider declared by the app, or
                    // getUriForFile throws; the camera app writes the photo to this URI.
                    activity.imageUri = FileProvider.getUriForFile(activity, "com.tcs.jvk.provider", activity.imageFile);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Request code 50 identifies this capture when the result comes back to the
                    // activity's onActivityResult.
                    activity.startActivityForResult(intent, 50);

                } else {
                    new AlertDialog.Builder(activity)
                            .setCancelable(false).setMessage(
                            activity. getString(R.string.not_enogh_space))
                            .setNegativeButton(activity. getString(R.string.ok),
                                    new StorageSettingsClickListener(activity)).show();
                }
            } else {
                // When external storage is not mounted, the same not-enough-space text is shown,
                // but with SubmitInvoiceNoOpListener instead of the storage settings listener.
                new AlertDialog.Builder(activity)
                        .setCancelable(false).setMessage(
                        activity.getString(R.string.not_enogh_space))
                        .setNegativeButton(activity.getString(R.string.ok),
                                new SubmitInvoiceNoOpListener(activity)).show();
            }
        }else{
            new AlertDialog.Builder(activity)
                    .setCancelable(false).setTitle(R.string.app_name)
                    .setMessage(activity.getString(R.string.geo_coorinates_not_captured))
                    .setNegativeButton(activity.getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).show();
        }
        activity.lastLocation=null;

    }
}
