/*
 * Carries a VideoStreamInfo.Disposition through an Android Parcel as at most two ints: an identity
 * key and then the defaultX value. The static write and read are also called from the
 * VideoStreamInfo wrapper with that wrapper's IdentityCollection. A Disposition shared within one
 * pass is therefore sent once and then referenced by key.
 */
package cn.evbefen.android.videoPlayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VideoStreamInfo$Disposition$$Parcelable
  implements Parcelable, ParcelWrapper<VideoStreamInfo.Disposition>
{

  /**
   * The wrapped instance, written by writeToParcel and returned by getParcel.
   */
  private VideoStreamInfo.Disposition disposition$$0;

  public VideoStreamInfo$Disposition$$Parcelable(VideoStreamInfo.Disposition disposition$$2)
  {
    disposition$$0 = disposition$$2;
  }

  public int describeContents() {
    return  0;
  }

  public void writeToParcel(Parcel parcel$$2, int flags)
  {
    VideoStreamInfo$Disposition$$Parcelable.write(disposition$$0, parcel$$2, flags, new IdentityCollection());
  }

    public static void write(VideoStreamInfo.Disposition disposition$$0, Parcel parcel$$0, int flags, IdentityCollection identitycollection$$0)
    {
        // -1 means the instance has not been seen in this pass. Otherwise only the key is written,
        // so a second reference to the same instance costs one int.
        int key$$0 = identitycollection$$0.getKey(disposition$$0);
        if (key$$0 != -1) {
            parcel$$0.writeInt(key$$0);
        } else {
            // The key is written first and defaultX second, and read expects exactly this order.
            parcel$$0.writeInt(identitycollection$$0.put(disposition$$0));
            parcel$$0.writeInt(disposition$$0.getDefaultX());
        }
    }

  public VideoStreamInfo.Disposition getParcel() {
    return disposition$$0;
  }

    public static VideoStreamInfo.Disposition read(Parcel parcel$$1, IdentityCollection identitycollection$$1)
    {
        int key$$1 = parcel$$1.readInt();
        // A known key refers to an earlier object. A reserved slot means that object is still
        // under construction, so the read throws instead of returning it.
        if (identitycollection$$1.containsKey(key$$1)) {
            if (identitycollection$$1.isReserved(key$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VideoStreamInfo.Disposition) identitycollection$$1.get(key$$1);
        } else {
            // The slot is reserved before defaultX is read, keeping loop detection consistent with
            // the other wrappers.
            int index$$0 = identitycollection$$1.reserve();
            int defaultX = parcel$$1.readInt();
            VideoStreamInfo.Disposition disposition = new VideoStreamInfo.Disposition(defaultX);
            // Storing the object under both the reserved index and the written key lets later
            // references resolve to it.
            identitycollection$$1.put(index$$0, disposition);
            identitycollection$$1.put(key$$1, disposition);
            return disposition;
        }
    }

  @SuppressWarnings("hiding")
  public static final Parcelable.Creator<VideoStreamInfo$Disposition$$Parcelable> CREATOR = new Parcelable.Creator<VideoStreamInfo$Disposition$$Parcelable>() {

    public VideoStreamInfo$Disposition$$Parcelable[] newArray(int size) {
      return new VideoStreamInfo$Disposition$$Parcelable[size];
    }

    public VideoStreamInfo$Disposition$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new VideoStreamInfo$Disposition$$Parcelable(VideoStreamInfo$Disposition$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }
  }
  ;

}
