/*
 * A Parcelable with no fields, passed as the otherParams fragment argument. writeToParcel writes
 * nothing and createFromParcel reads nothing, so every instance comes back from a parcel as a
 * fresh empty object.
 */
package com.dorrara.fusionviewservice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OtherParamModel implements Parcelable {

    public static final Creator<OtherParamModel> CREATOR = new Creator<OtherParamModel>() {
        @Override
        public OtherParamModel createFromParcel(Parcel in) {
            return new OtherParamModel();
        }

        @Override
        public OtherParamModel[] newArray(int size) {
            return new OtherParamModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
