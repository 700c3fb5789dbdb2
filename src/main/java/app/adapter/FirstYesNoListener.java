/*
 * Records the first yes/no choice of one vehicle row by writing "Yes" or "No" at index 16 of that
 * row's list in the owning VehicleDetailsAdapter. Any other checked id, such as -1 after clearing,
 * leaves the stored value unchanged.
 */
package app.adapter;

import android.widget.RadioGroup;

import com.tcs.jvk.R;

public class FirstYesNoListener implements RadioGroup.OnCheckedChangeListener
{
    public final int position;
    public final VehicleDetailsAdapter owner;

    public FirstYesNoListener(VehicleDetailsAdapter owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        if (checkedId == R.id.rb_yes1) owner.items.get(position).set(16, "Yes");
        if (checkedId == R.id.rb_no1) owner.items.get(position).set(16, "No");
    }
}
