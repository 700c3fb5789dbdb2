package app.callbacks;

import android.content.DialogInterface;

import com.ap.jagannavidyakanuka.activity.ShoeSizeStudentsActivity;

public class ShoeSizeCancelListener implements DialogInterface.OnClickListener {
    public ShoeSizeCancelListener(ShoeSizeStudentsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
