/*
 * Records the second yes/no choice of one vehicle row by writing "Yes" or "No" at index 17 of that
 * row's list in the owning VehicleDetailsAdapter. Any other checked id, such as -1 after clearing,
 * leaves the stored value unchanged.
 */
package app.adapter;

import android.widget.RadioGroup;

import com.tcs.jvk.R;

public class SecondYesNoListener implements RadioGroup.OnCheckedChangeListener
{
    public final int position;
    public final VehicleDetailsAdapter owner;

    public SecondYesNoListener(VehicleDetailsAdapter owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        if (checkedId == R.id.rb_yes2) owner.items.get(position).set(17, "Yes");
        if (checkedId == R.id.rb_no2) owner.items.get(position).set(17, "No");
    }
}
