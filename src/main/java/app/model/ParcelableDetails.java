/*
 * Holds five strings and declares the Parcelable contract. CREATOR rebuilds instances through the
 * Parcel constructor and makes typed arrays of the requested size. The five-argument constructor
 * assigns its arguments to first through fifth in order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableDetails implements Parcelable {
    /**
     * Android looks up this static CREATOR field by name when turning a parcel back into a
     * ParcelableDetails.
     */
    public static final Creator<ParcelableDetails> CREATOR = new Creator() {
        @Override
        public ParcelableDetails createFromParcel(Parcel source) {
            return new ParcelableDetails(source);
        }


        @Override
        public ParcelableDetails[] newArray(int size) {
            return new ParcelableDetails[size];
        }
    };
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;

    @Override
    public int describeContents() {
        // Zero tells Android the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }


    public ParcelableDetails() {
    }


    public ParcelableDetails(Parcel in) {
    }

    /**
     * Assigns the five arguments in order, so s1 becomes first and s5 becomes fifth.
     */
    public ParcelableDetails(String s1, String s2, String s3, String s4, String s5) {
        this.first = s1;
        this.second = s2;
        this.third = s3;
        this.fourth = s4;
        this.fifth = s5;
    }
}
