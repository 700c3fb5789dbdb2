/*
 * Holds a title and a subtitle and declares the Parcelable contract. Its CREATOR rebuilds
 * instances through the Parcel constructor and builds typed arrays on request.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableItem implements Parcelable {
    public String title;

    public ParcelableItem() {
    }

    public ParcelableItem(Parcel in) {
    }

    @Override
    public int describeContents() {
        // Zero tells Android the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }


    /**
     * Android finds this static field by name when turning a parcel back into a ParcelableItem.
     */
    public static final Parcelable.Creator<ParcelableItem> CREATOR = new Parcelable.Creator() {
        @Override
        public ParcelableItem createFromParcel(Parcel source) {
            return new ParcelableItem(source);
        }


        @Override
        public ParcelableItem[] newArray(int size) {
            return new ParcelableItem[size];
        }
    };
    public String subtitle;
}
