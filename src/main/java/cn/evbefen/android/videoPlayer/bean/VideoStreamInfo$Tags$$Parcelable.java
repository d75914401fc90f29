/*
 * Moves a VideoStreamInfo.Tags through a Parcel as an identity key followed by sixteen strings,
 * and rebuilds it through the sixteen-argument Tags constructor. It is used on its own through
 * writeToParcel and CREATOR, and also nested inside the VideoStreamInfo wrapper, which passes its
 * own IdentityCollection. No field names travel in the parcel, so position alone decides which
 * string becomes which field.
 */
package cn.evbefen.android.videoPlayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VideoStreamInfo$Tags$$Parcelable
  implements Parcelable, ParcelWrapper<VideoStreamInfo.Tags>
{

  /**
   * The wrapped instance, written by writeToParcel and returned by getParcel.
   */
  private VideoStreamInfo.Tags tags$$0;

  public VideoStreamInfo$Tags$$Parcelable(VideoStreamInfo.Tags tags$$2)
  {
    tags$$0 = tags$$2;
  }

  public int describeContents() {
    return  0;
  }

  public void writeToParcel(Parcel parcel$$2, int flags)
  {
    // A fresh IdentityCollection per top-level write keeps keys local to this parcel.
    VideoStreamInfo$Tags$$Parcelable.write(tags$$0, parcel$$2, flags, new IdentityCollection());
  }

    public static void write(VideoStreamInfo.Tags tags$$0, Parcel parcel$$0, int flags, IdentityCollection identitycollection$$0)
    {
        // -1 means not yet written in this pass. Otherwise only the key is written and the sixteen
        // strings are skipped.
        int key$$0 = identitycollection$$0.getKey(tags$$0);
        if (key$$0 != -1) {
            parcel$$0.writeInt(key$$0);
            return;
        }
        // The new key is written first, then the sixteen strings in a fixed order that read
        // repeats.
        parcel$$0.writeInt(identitycollection$$0.put(tags$$0));
        parcel$$0.writeString(tags$$0.getLanguage());
        parcel$$0.writeString(tags$$0.getTitle());
        parcel$$0.writeString(tags$$0.getBps());
        parcel$$0.writeString(tags$$0.getBPSeng());
        parcel$$0.writeString(tags$$0.getDuration());
        parcel$$0.writeString(tags$$0.getDURATIONeng());
        parcel$$0.writeString(tags$$0.getNumberOfFrames());
        parcel$$0.writeString(tags$$0.getNumberOfFrameseng());
        parcel$$0.writeString(tags$$0.getNumberOfBytes());
        parcel$$0.writeString(tags$$0.getNumberOfByteseng());
        parcel$$0.writeString(tags$$0.getStatisticsWritingApp());
        parcel$$0.writeString(tags$$0.getStatisticsWritingAppeng());
        parcel$$0.writeString(tags$$0.getStatisticsWritingDateUtc());
        parcel$$0.writeString(tags$$0.getStatisticsWritingDateUtceng());
        parcel$$0.writeString(tags$$0.getStatisticsTags());
        parcel$$0.writeString(tags$$0.getStatisticsTagseng());
    }

  public VideoStreamInfo.Tags getParcel() {
    return tags$$0;
  }

    public static VideoStreamInfo.Tags read(Parcel parcel$$1, IdentityCollection identitycollection$$1)
    {
        int key$$1 = parcel$$1.readInt();
        // A known key is a reference to an earlier object. If its slot is only reserved, the
        // object is still being built, so the read throws.
        if (identitycollection$$1.containsKey(key$$1)) {
            if (identitycollection$$1.isReserved(key$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VideoStreamInfo.Tags) identitycollection$$1.get(key$$1);
        }
        // The slot is reserved before the strings are read, matching how the other wrappers detect
        // loops.
        int index$$0 = identitycollection$$1.reserve();
        // This order must match write line by line. Adding a string to write but not here would
        // shift every later value one slot, for example the title would land in bPS.
        String language = parcel$$1.readString();
        String title = parcel$$1.readString();
        String bPS = parcel$$1.readString();
        String bPSeng = parcel$$1.readString();
        String dURATION = parcel$$1.readString();
        String dURATIONeng = parcel$$1.readString();
        String numberOfFrames = parcel$$1.readString();
        String numberOfFrameseng = parcel$$1.readString();
        String numberOfBytes = parcel$$1.readString();
        String numberOfByteseng = parcel$$1.readString();
        String statisticsWritingApp = parcel$$1.readString();
        String statisticsWritingAppeng = parcel$$1.readString();
        String statisticsWritingDateUtc = parcel$$1.readString();
        String statisticsWritingDateUtceng = parcel$$1.readString();
        String statisticsTags = parcel$$1.readString();
        String statisticsTagseng = parcel$$1.readString();
        // Arguments must follow the Tags constructor's parameter order. Every parameter is a
        // String, so a swapped pair still compiles but mislabels the data.
        VideoStreamInfo.Tags tags = new VideoStreamInfo.Tags(language, title, bPS, bPSeng, dURATION, dURATIONeng, numberOfFrames, numberOfFrameseng, numberOfBytes, numberOfByteseng, statisticsWritingApp, statisticsWritingAppeng, statisticsWritingDateUtc, statisticsWritingDateUtceng, statisticsTags, statisticsTagseng);
        // Storing under both the reserved index and the written key lets later references in the
        // parcel resolve to this instance.
        identitycollection$$1.put(index$$0, tags);
        identitycollection$$1.put(key$$1, tags);
        return tags;
    }

  @SuppressWarnings("hiding")
  public static final Parcelable.Creator<VideoStreamInfo$Tags$$Parcelable> CREATOR = new Parcelable.Creator<VideoStreamInfo$Tags$$Parcelable>() {

    public VideoStreamInfo$Tags$$Parcelable[] newArray(int size) {
      return new VideoStreamInfo$Tags$$Parcelable[size];
    }

    public VideoStreamInfo$Tags$$Parcelable createFromParcel(Parcel parcel$$3) {
      // A fresh collection matches the one used in writeToParcel.
      return new VideoStreamInfo$Tags$$Parcelable(VideoStreamInfo$Tags$$Parcelable.read(parcel$$3, new IdentityCollection()));
    }
  }
  ;

}
