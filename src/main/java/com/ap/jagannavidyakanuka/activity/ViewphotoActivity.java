/*
 * Downloads the image whose URL arrives in the image extra and shows it, with a blocking dialog
 * while it loads. onCreate starts an AsyncTask whose background step fetches and decodes the
 * stream, and whose completion step on the main thread dismisses the dialog and sets the bitmap.
 */
package com.ap.jagannavidyakanuka.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.tcs.jvk.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ViewphotoActivity extends AppCompatActivity {
    public ProgressDialog loadingDialog;
    public ImageView imageView;
    public Bitmap bitmap;
    public URL imageUrl;
    public InputStream imageStream;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewphoto);
        imageView = (ImageView) findViewById(R.id.iv);
        String imageUrl = getIntent().getStringExtra("image");
        // The URL string is the task's only argument. A missing extra gives a null argument, so
        // the URL constructor throws MalformedURLException and the bitmap stays null.
        new ImageLoadTask().execute(imageUrl);
    }

    public class ImageLoadTask extends AsyncTask<String, String, Bitmap> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is non-cancelable, so the user stays in the loading state until
            // onPostExecute runs.
            loadingDialog = new ProgressDialog(ViewphotoActivity.this);
            loadingDialog.setMessage("Loading image...");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @Override
        public Bitmap doInBackground(String... args) {
            HttpURLConnection conn = null;
            try {
                imageUrl = new URL(args[0]);
                conn = (HttpURLConnection) imageUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                imageStream = conn.getInputStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel and has no alpha, which is half the memory of
                // the default ARGB_8888.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeStream(imageStream, null, options);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (imageStream != null) {
                    try {
                        imageStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Returns the field, which stays null on any caught error or on data that cannot be
            // decoded; onPostExecute then sets a null bitmap, which leaves the view empty.
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // imageView is set in onCreate before the task starts, so the dismiss branch is the one
            // that runs.
            if (imageView != null) {
                loadingDialog.dismiss();
                imageView.setImageBitmap(bitmap);
            } else {
                loadingDialog.show();
            }
        }
    }
}
