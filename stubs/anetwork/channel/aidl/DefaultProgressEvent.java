package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import app.network.aidl.DefaultProgressEventCreator;

/**
 * Stand-in for Alibaba ANet's progress event (not served by any registry): one piece of a response
 * body as it arrives, with its number, its size and the whole body's length (-1 if unknown).
 */
public class DefaultProgressEvent implements Parcelable {
    public static final Parcelable.Creator CREATOR = new DefaultProgressEventCreator();

    public int index;
    public int size;
    public int total;
    public byte[] bytedata;

    public DefaultProgressEvent(int index, int size, int total, byte[] bytedata) {
        this.index = index;
        this.size = size;
        this.total = total;
        this.bytedata = bytedata;
    }

    public static DefaultProgressEvent readFromParcel(Parcel parcel) {
        return new DefaultProgressEvent(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.createByteArray());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(index);
        parcel.writeInt(size);
        parcel.writeInt(total);
        parcel.writeByteArray(bytedata);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
