/*
 * Rebuilds DefaultProgressEvent objects from a Parcel and allocates typed arrays of them. The
 * untyped Parcelable.Creator methods forward to the typed helpers.
 */
package app.network.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.DefaultProgressEvent;

public final class DefaultProgressEventCreator implements Parcelable.Creator {

    /**
     * Reading is left entirely to DefaultProgressEvent.readFromParcel, so that method fixes the
     * field order.
     */
    public DefaultProgressEvent createEvent(Parcel parcel) {
        return DefaultProgressEvent.readFromParcel(parcel);
    }

    public DefaultProgressEvent[] createEventArray(int size) {
        return new DefaultProgressEvent[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createEvent(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createEventArray(size);
    }
}
