/*
 * Parcels a VideoFromMediaManager through Parceler's ParcelWrapper, writing each instance in full
 * once per parcel and only its IdentityCollection key on later encounters. The static write and
 * read must agree on order: token, title, size, raw URL, stream list, id, server type, preferred
 * language, skip setting, opening duration, long-press rate, ending duration, then the TV-client
 * flag. read builds the object from the seven constructor values, registers it, and applies the
 * rest through setters. writeToParcel and the CREATOR each start a fresh collection, while nested
 * stream entries share it.
 */
package cn.evbefen.android.videoPlayer.bean.video;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import cn.evbefen.android.videoPlayer.bean.VideoStreamInfo;
import cn.evbefen.android.videoPlayer.bean.VideoStreamInfo$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VideoFromMediaManager$$Parcelable implements Parcelable, ParcelWrapper<VideoFromMediaManager>
{
  /**
   * The wrapped object, returned as is by getParcel.
   */
  private VideoFromMediaManager videoFromMediaManager$$0;
  public static final Parcelable.Creator<VideoFromMediaManager$$Parcelable> CREATOR = new Parcelable.Creator<VideoFromMediaManager$$Parcelable>()
  {
    public VideoFromMediaManager$$Parcelable createFromParcel(Parcel parcel)
    {
      // One collection per parcel, so keys written in one parcel mean nothing in another.
      return new cn.evbefen.android.videoPlayer.bean.video.VideoFromMediaManager$$Parcelable(VideoFromMediaManager$$Parcelable.read(parcel, new IdentityCollection()));
    }
    
    public VideoFromMediaManager$$Parcelable[] newArray(int size)
    {
      return new cn.evbefen.android.videoPlayer.bean.video.VideoFromMediaManager$$Parcelable[size];
    }
  };

  public VideoFromMediaManager$$Parcelable(VideoFromMediaManager videoFromMediaManager)
  {
    videoFromMediaManager$$0 = videoFromMediaManager;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    write(videoFromMediaManager$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(VideoFromMediaManager videoFromMediaManager, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // -1 marks an object not yet written in this parcel; any other value is written as a
    // back-reference.
    int key = identityCollection.getKey(videoFromMediaManager);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      // The key returned by put precedes the fields so the reader can register the object under
      // the same number.
      parcel.writeInt(identityCollection.put(videoFromMediaManager));
      parcel.writeString(videoFromMediaManager.getToken());
      parcel.writeString(videoFromMediaManager.getTitle());
      parcel.writeParcelable(videoFromMediaManager.getSize(), flags);
      parcel.writeString(videoFromMediaManager.rawVideoUrl());
      // Size -1 encodes a null list, while 0 encodes an empty one, which read returns as an empty
      // ArrayList.
      if (videoFromMediaManager.getStreamInfoList() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(videoFromMediaManager.getStreamInfoList().size());
        for (VideoStreamInfo streamInfo : videoFromMediaManager.getStreamInfoList()) {
          VideoStreamInfo$$Parcelable.write(streamInfo, parcel, flags, identityCollection);
        }
      }
      // id and serverType come right after the streams because read needs them for the constructor
      // before any setter runs.
      parcel.writeInt(videoFromMediaManager.getId());
      parcel.writeString(videoFromMediaManager.getServerType());
      parcel.writeString(videoFromMediaManager.getMoviePreferLanguage());
      parcel.writeInt(videoFromMediaManager.getSkipOpenEnd());
      parcel.writeInt(videoFromMediaManager.getOpenDuration());
      // The long-press rate is the only double here, so write and read must both use the double
      // methods or every later field would shift.
      parcel.writeDouble(videoFromMediaManager.getMoviePlaylongPressRate());
      parcel.writeInt(videoFromMediaManager.getEndDuration());
      parcel.writeInt(videoFromMediaManager.isTvClient() ? 1 : 0);
    }
  }

  public VideoFromMediaManager getParcel() {
    return videoFromMediaManager$$0;
  }

  public static VideoFromMediaManager read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A known key returns the earlier instance. A key that is still only reserved means
    // construction is in progress and has reached itself through a stream, so reading stops with
    // an exception.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (VideoFromMediaManager) identityCollection.get(identity);
    } else {
      // Reserved before the nested streams are read so that such a loop can be detected.
      int key = identityCollection.reserve();
      String token = parcel.readString();
      String title = parcel.readString();
      Rect size = (Rect) parcel.readParcelable(VideoFromMediaManager$$Parcelable.class.getClassLoader());
      String rawVideoUrl = parcel.readString();
      List<VideoStreamInfo> streamInfoList = null;
      int streamInfoListSize = parcel.readInt();
      if (streamInfoListSize < 0) {
        streamInfoList = null;
      } else {
        streamInfoList = new ArrayList<VideoStreamInfo>(streamInfoListSize);
        for (int i = 0; i < streamInfoListSize; i++) {
          streamInfoList.add(VideoStreamInfo$$Parcelable.read(parcel, identityCollection));
        }
      }
      int id = parcel.readInt();
      String serverType = parcel.readString();
      VideoFromMediaManager videoFromMediaManager = new VideoFromMediaManager(token, title, size, rawVideoUrl, streamInfoList, id, serverType);
      // Filling the reserved key before the setters run lets later back-references resolve to this
      // object.
      identityCollection.put(key, videoFromMediaManager);
      videoFromMediaManager.setMoviePreferLanguage(parcel.readString());
      videoFromMediaManager.setSkipOpenEnd(parcel.readInt());
      videoFromMediaManager.setOpenDuration(parcel.readInt());
      videoFromMediaManager.setMoviePlaylongPressRate(parcel.readDouble());
      videoFromMediaManager.setEndDuration(parcel.readInt());
      // Only 1 counts as true, matching the 1 or 0 that write stores.
      videoFromMediaManager.setTvClient(parcel.readInt() == 1);
      identityCollection.put(identity, videoFromMediaManager);
      return videoFromMediaManager;
    }
  }
}
