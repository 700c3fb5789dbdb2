/*
 * Stores the chosen answer of a yes/no radio group in the activity's receivedAnswer as "Yes" or
 * "No".
 */
package app.callbacks;

import android.widget.RadioGroup;

import com.ap.jagannavidyakanuka.activity.Capture_Details;
import com.tcs.jvk.R;

public class CaptureRadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    public final Capture_Details details;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        {
            // Any other id leaves receivedAnswer unchanged, for example the -1 that
            // RadioGroup.clearCheck reports.
            if (checkedId == R.id.rb_yes) {
                details.receivedAnswer = "Yes";
            }
            if (checkedId == R.id.rb_no) {
                details.receivedAnswer = "No";

            }
        }

    }

    public CaptureRadioGroupListener(Capture_Details mInstance) {
        this.details = mInstance;
    }
}
