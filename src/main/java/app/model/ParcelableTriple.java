/*
 * Holds three strings and declares the Parcelable contract. CREATOR rebuilds instances through the
 * Parcel constructor and makes arrays of the requested size. The three-argument constructor sets
 * first, second and third in order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableTriple implements Parcelable {
    public String first;
    public String second;
    public String third;

    @Override
    public int describeContents() {
        // Zero tells Android the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }


    /**
     * Android finds this static field by name when turning a parcel back into a ParcelableTriple.
     */
    public static final Parcelable.Creator<ParcelableTriple> CREATOR = new Parcelable.Creator() {
        @Override
        public ParcelableTriple createFromParcel(Parcel source) {
            return new ParcelableTriple(source);
        }


        @Override
        public ParcelableTriple[] newArray(int size) {
            return new ParcelableTriple[size];
        }
    };


    public ParcelableTriple() {
    }


    public ParcelableTriple(Parcel in) {
    }

    /**
     * Assigns s1, s2 and s3 to first, second and third in that order.
     */
    public ParcelableTriple(String s1, String s2, String s3) {
        this.first = s1;
        this.second = s2;
        this.third = s3;
    }
}
