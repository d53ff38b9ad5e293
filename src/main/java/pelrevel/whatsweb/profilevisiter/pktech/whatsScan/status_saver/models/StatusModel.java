/*
 * Carries one status file's details between screens by flattening its three strings into a Parcel.
 * The constructors and getters are the only access to the fields.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One status file: its path, its last-modified time in milliseconds (as a string) and its MIME
 * type. Parcelable, so a list of them travels in an intent.
 */
public class StatusModel implements Parcelable {

    private String statusPath;
    private String statusTimestamp;
    private String statusMimeType;

    public StatusModel(String statusPath, String statusTimestamp, String statusMimeType) {
        this.statusPath = statusPath;
        this.statusTimestamp = statusTimestamp;
        this.statusMimeType = statusMimeType;
    }

    /**
     * Reads the strings in the exact order writeToParcel writes them: path, timestamp, MIME type.
     * Reordering either side swaps the fields.
     */
    protected StatusModel(Parcel in) {
        statusPath = in.readString();
        statusTimestamp = in.readString();
        statusMimeType = in.readString();
    }

    /**
     * Android uses this to rebuild single objects and typed arrays from a parcel, for example a
     * list of statuses passed as an intent extra.
     */
    public static final Creator<StatusModel> CREATOR = new Creator<StatusModel>() {
        @Override
        public StatusModel createFromParcel(Parcel in) {
            return new StatusModel(in);
        }

        @Override
        public StatusModel[] newArray(int size) {
            return new StatusModel[size];
        }
    };

    public String getStatusPath() {
        return statusPath;
    }

    public String getStatusTimestamp() {
        return statusTimestamp;
    }

    public String getStatusMimeType() {
        return statusMimeType;
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors, only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusPath);
        dest.writeString(statusTimestamp);
        dest.writeString(statusMimeType);
    }
}
