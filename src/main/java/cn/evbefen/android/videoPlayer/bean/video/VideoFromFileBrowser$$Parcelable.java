/*
 * Wraps a VideoFromFileBrowser so it can cross Android parcel boundaries, using Parceler's
 * IdentityCollection to write each instance once and refer back to it by key afterwards.
 * writeToParcel and the CREATOR each start a fresh collection and hand off to the static write and
 * read. Those two must visit fields in exactly the same order: token, title, size, raw URL, stream
 * list, file path, then the TV-client flag. Stream entries go through VideoStreamInfo$$Parcelable
 * with the same collection, so instances shared between them stay shared after a round trip.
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

public class VideoFromFileBrowser$$Parcelable implements Parcelable, ParcelWrapper<VideoFromFileBrowser>
{
  /**
   * The wrapped instance, set by the constructor and returned unchanged by getParcel.
   */
  private VideoFromFileBrowser videoFromFileBrowser$$0;
  public static final Parcelable.Creator<VideoFromFileBrowser$$Parcelable> CREATOR = new Parcelable.Creator<VideoFromFileBrowser$$Parcelable>()
  {
    public VideoFromFileBrowser$$Parcelable createFromParcel(Parcel parcel)
    {
      // A new IdentityCollection per parcel means keys only have meaning within a single parcel.
      return new cn.evbefen.android.videoPlayer.bean.video.VideoFromFileBrowser$$Parcelable(VideoFromFileBrowser$$Parcelable.read(parcel, new IdentityCollection()));
    }
    
    public VideoFromFileBrowser$$Parcelable[] newArray(int size)
    {
      return new cn.evbefen.android.videoPlayer.bean.video.VideoFromFileBrowser$$Parcelable[size];
    }
  };

  public VideoFromFileBrowser$$Parcelable(VideoFromFileBrowser videoFromFileBrowser)
  {
    videoFromFileBrowser$$0 = videoFromFileBrowser;
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    write(videoFromFileBrowser$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(VideoFromFileBrowser videoFromFileBrowser, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // getKey yields -1 for an instance not yet written in this parcel; otherwise only its key is
    // written, and read resolves it from its own collection.
    int identity = identityCollection.getKey(videoFromFileBrowser);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put assigns the new key, which is written ahead of the fields so read can register the
      // object under the same number.
      parcel.writeInt(identityCollection.put(videoFromFileBrowser));
      parcel.writeString(videoFromFileBrowser.getToken());
      parcel.writeString(videoFromFileBrowser.getTitle());
      parcel.writeParcelable(videoFromFileBrowser.getSize(), flags);
      parcel.writeString(videoFromFileBrowser.rawVideoUrl());
      // A null list is written as size -1 so read can tell it from an empty list, which writes 0
      // and reads back as an empty ArrayList; two streams write 2 followed by two stream records.
      if (videoFromFileBrowser.getStreamInfoList() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(videoFromFileBrowser.getStreamInfoList().size());
        for (VideoStreamInfo streamInfo : videoFromFileBrowser.getStreamInfoList()) {
          VideoStreamInfo$$Parcelable.write(streamInfo, parcel, flags, identityCollection);
        }
      }
      parcel.writeString(videoFromFileBrowser.getFilePath());
      // The flag is stored as 1 or 0, and read treats only 1 as true.
      parcel.writeInt(videoFromFileBrowser.isTvClient() ? 1 : 0);
    }
  }

  public VideoFromFileBrowser getParcel() {
    return videoFromFileBrowser$$0;
  }

  public static VideoFromFileBrowser read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A key already present means this instance appeared earlier in the same parcel; if its slot
    // is still only reserved, the object is mid-construction and a nested stream has led back to
    // it.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (VideoFromFileBrowser) identityCollection.get(identity);
    } else {
      // Reserving a slot before the nested streams are read is what lets the loop check above
      // catch a stream that refers back to this video.
      int key = identityCollection.reserve();
      String token = parcel.readString();
      String title = parcel.readString();
      Rect size = (Rect) parcel.readParcelable(VideoFromFileBrowser$$Parcelable.class.getClassLoader());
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
      // filePath has to be read after the stream records because write places it after them.
      String filePath = parcel.readString();
      VideoFromFileBrowser videoFromFileBrowser = new VideoFromFileBrowser(token, title, size, rawVideoUrl, streamInfoList, filePath);
      // The reserved slot is filled right after construction, the remaining bean property is then
      // set, and the object is also stored under the key read from the parcel.
      identityCollection.put(key, videoFromFileBrowser);
      videoFromFileBrowser.setTvClient(parcel.readInt() == 1);
      identityCollection.put(identity, videoFromFileBrowser);
      return videoFromFileBrowser;
    }
  }
}
