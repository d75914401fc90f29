/*
 * Parceler wrapper that lets a BaseVideoInfo cross an Android Parcel, with the field layout left
 * to VideoInfoConverter. write and read share an IdentityCollection, so an object that appears
 * twice in one parcel is encoded once and afterwards referred to by its integer key. writeToParcel
 * and CREATOR each start a fresh collection, which scopes keys to a single parcel.
 */
package cn.evbefen.android.videoPlayer.bean.video;

import android.os.Parcel;
import android.os.Parcelable;

import cn.evbefen.android.utils.parceler.VideoInfoConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BaseVideoInfo$$Parcelable implements Parcelable, ParcelWrapper<BaseVideoInfo> {
    private BaseVideoInfo baseVideoInfo;

    public BaseVideoInfo$$Parcelable(BaseVideoInfo baseVideoInfo) {
        this.baseVideoInfo = baseVideoInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(baseVideoInfo, parcel, flags, new IdentityCollection());
    }

    /**
     * Stream format per object: an int key, then the converter payload only the first time that
     * object is seen. For example, writing the same info twice yields key, payload, key.
     */
    public static void write(BaseVideoInfo baseVideoInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key = identityMap.getKey(baseVideoInfo);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(baseVideoInfo));
            new VideoInfoConverter().toParcel(baseVideoInfo, parcel);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BaseVideoInfo getParcel() {
        return baseVideoInfo;
    }

    public static final Parcelable.Creator<BaseVideoInfo$$Parcelable> CREATOR = new Parcelable.Creator<BaseVideoInfo$$Parcelable>() {
        @Override
        public BaseVideoInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new BaseVideoInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public BaseVideoInfo$$Parcelable[] newArray(int size) {
            return new BaseVideoInfo$$Parcelable[size];
        }
    };

    /**
     * Mirrors write. An unseen key means a payload follows, which is decoded and registered under
     * that key. A known key returns the instance already built without reading anything more.
     */
    public static BaseVideoInfo read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        if (identityMap.containsKey(key)) {
            // A reserved key belongs to an object still under construction. Reaching it again
            // means a reference cycle that cannot be resolved, so decoding stops with an
            // exception.
            if (identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BaseVideoInfo) identityMap.get(key);
        } else {
            BaseVideoInfo singleton = new VideoInfoConverter().fromParcel(parcel);
            identityMap.put(key, singleton);
            return singleton;
        }
    }
}
