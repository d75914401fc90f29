/*
 * Wraps a VideoStreamInfo so it can travel in an Android Parcel, flattening it and its nested Tags
 * and Disposition into one stream of ints and strings and rebuilding it on the other side. write
 * and read must walk the fields in the same order. The Tags and Disposition wrappers are called in
 * the middle of that walk and share the same IdentityCollection, so an instance met twice in one
 * pass is written once and afterwards referenced only by its key.
 */
package cn.evbefen.android.videoPlayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VideoStreamInfo$$Parcelable
  implements Parcelable, ParcelWrapper<VideoStreamInfo>
{

  /**
   * The wrapped instance, written out by writeToParcel and returned unchanged by getParcel.
   */
  private VideoStreamInfo videoStreamInfo$$0;

  public VideoStreamInfo$$Parcelable(VideoStreamInfo videoStreamInfo$$2)
  {
    videoStreamInfo$$0 = videoStreamInfo$$2;
  }

  public int describeContents() {
    return  0;
  }

  public void writeToParcel(Parcel parcel$$2, int flags)
  {
    // Each top-level write starts a fresh IdentityCollection, so key references never reach across
    // two separate parcels.
    VideoStreamInfo$$Parcelable.write(videoStreamInfo$$0, parcel$$2, flags, new IdentityCollection());
  }

    public static void write(VideoStreamInfo videostreaminfo$$0, Parcel parcel$$0, int flags, IdentityCollection identitycollection$$0)
    {
        // A key other than -1 means this exact instance was already written in this pass, so only
        // its key goes out and the fields are skipped.
        int key$$0 = identitycollection$$0.getKey(videostreaminfo$$0);
        if (key$$0 != -1) {
            parcel$$0.writeInt(key$$0);
            return;
        }
        // put records the instance and returns its new key, which is written first so read can
        // tell a new object from a reference. After it come the index int, seven strings, then the
        // Tags block and the Disposition block.
        parcel$$0.writeInt(identitycollection$$0.put(videostreaminfo$$0));
        parcel$$0.writeInt(videostreaminfo$$0.getIndex());
        parcel$$0.writeString(videostreaminfo$$0.getCodecName());
        parcel$$0.writeString(videostreaminfo$$0.getCodecLongName());
        parcel$$0.writeString(videostreaminfo$$0.getChannels());
        parcel$$0.writeString(videostreaminfo$$0.getChannelLayout());
        parcel$$0.writeString(videostreaminfo$$0.getCodecType());
        parcel$$0.writeString(videostreaminfo$$0.getWidth());
        parcel$$0.writeString(videostreaminfo$$0.getHeight());
        VideoStreamInfo$Tags$$Parcelable.write(videostreaminfo$$0.getTags(), parcel$$0, flags, identitycollection$$0);
        VideoStreamInfo$Disposition$$Parcelable.write(videostreaminfo$$0.getDisposition(), parcel$$0, flags, identitycollection$$0);
    }

  public VideoStreamInfo getParcel() {
    return videoStreamInfo$$0;
  }

    public static VideoStreamInfo read(Parcel parcel$$1, IdentityCollection identitycollection$$1)
    {
        int key$$1 = parcel$$1.readInt();
        // A known key is a reference to an earlier object. If its slot is still only reserved,
        // that object is still being built further up this same read and cannot be handed out yet,
        // so the read throws.
        if (identitycollection$$1.containsKey(key$$1)) {
            if (identitycollection$$1.isReserved(key$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VideoStreamInfo) identitycollection$$1.get(key$$1);
        }
        // The slot is reserved before the nested Tags and Disposition reads, so a loop back to
        // this instance is caught by the isReserved check above.
        int index$$0 = identitycollection$$1.reserve();
        // These reads must mirror write exactly. For example, swapping the width and height reads
        // would silently swap them in the rebuilt object, because both are strings.
        int streamIndex = parcel$$1.readInt();
        String codecName = parcel$$1.readString();
        String codecLongName = parcel$$1.readString();
        String channels = parcel$$1.readString();
        String channelLayout = parcel$$1.readString();
        String codecType = parcel$$1.readString();
        String width = parcel$$1.readString();
        String height = parcel$$1.readString();
        VideoStreamInfo.Tags tags = VideoStreamInfo$Tags$$Parcelable.read(parcel$$1, identitycollection$$1);
        VideoStreamInfo.Disposition disposition = VideoStreamInfo$Disposition$$Parcelable.read(parcel$$1, identitycollection$$1);
        VideoStreamInfo videoStreamInfo = new VideoStreamInfo(streamIndex, codecName, codecLongName, channels, channelLayout, codecType, width, height, tags, disposition);
        // Filling both the reserved slot and the written key lets later references in the same
        // parcel resolve to this instance.
        identitycollection$$1.put(index$$0, videoStreamInfo);
        identitycollection$$1.put(key$$1, videoStreamInfo);
        return videoStreamInfo;
    }

  @SuppressWarnings("hiding")
  public static final Parcelable.Creator<VideoStreamInfo$$Parcelable> CREATOR = new Parcelable.Creator<VideoStreamInfo$$Parcelable>() {

    public VideoStreamInfo$$Parcelable[] newArray(int size) {
      return new VideoStreamInfo$$Parcelable[size];
    }

    public VideoStreamInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
      // A fresh collection here matches the fresh one used in writeToParcel.
      return new VideoStreamInfo$$Parcelable(VideoStreamInfo$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }
  }
  ;

}
