/*
 * Keeps the component-details screen's verifyReceived field in step with the chosen radio button's
 * label, which ComponentSubmitClickListener later validates and sends.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ap.jagannavidyakanuka.activity.Component_DetailsActivity;

public class ComponentRadioChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final Component_DetailsActivity activity;

    public ComponentRadioChangeListener(Component_DetailsActivity component_detailsActivity) {
        this.activity = component_detailsActivity;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        RadioButton rb = (RadioButton) radioGroup.findViewById(i);
        // RadioGroup reports -1 when the selection is cleared; the previous value is then kept.
        if (null != rb && i > -1) {
            activity.verifyReceived = rb.getText().toString();
        }
    }
}
