/*
 * Converts a VideoFromPrivateSpace to and from an Android Parcel through Parceler's
 * IdentityCollection, so an object reached twice in one graph is written once and read back as the
 * same instance. writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to
 * the static write and read, and nested VideoStreamInfo$$Parcelable calls share that collection.
 * The parcel carries no field names, so write and read must visit the fields in exactly the same
 * order.
 */
package cn.evbefen.android.videoPlayer.bean.video;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import cn.evbefen.android.videoPlayer.bean.VideoStreamInfo;
import cn.evbefen.android.videoPlayer.bean.VideoStreamInfo$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one VideoFromPrivateSpace so it can go wherever an Android Parcelable is expected;
 * getParcel hands back the wrapped object.
 */
public class VideoFromPrivateSpace$$Parcelable
        implements Parcelable, ParcelWrapper<VideoFromPrivateSpace> {

    private VideoFromPrivateSpace videoFromPrivateSpace$$2;

    public static final Creator<VideoFromPrivateSpace$$Parcelable> CREATOR
            = new Creator<VideoFromPrivateSpace$$Parcelable>() {
        @Override
        public VideoFromPrivateSpace$$Parcelable createFromParcel(
                Parcel parcel$$2) {
            // Each top-level unparcel gets its own identity table, so keys from another parcel
            // never resolve here.
            return new VideoFromPrivateSpace$$Parcelable(
                    read(parcel$$2,
                            new IdentityCollection()));
        }

        @Override
        public VideoFromPrivateSpace$$Parcelable[] newArray(int size) {
            return new VideoFromPrivateSpace$$Parcelable[size];
        }
    };

    public VideoFromPrivateSpace$$Parcelable(
            VideoFromPrivateSpace videoFromPrivateSpace$$3) {
        this.videoFromPrivateSpace$$2 = videoFromPrivateSpace$$3;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(videoFromPrivateSpace$$2,
                parcel$$0, flags, new IdentityCollection());
    }

    public static void write(
            VideoFromPrivateSpace videoFromPrivateSpace$$1,
            Parcel parcel$$1, int flags, IdentityCollection identity$$1) {
        // A key of -1 means this object has not yet been written into this parcel.
        int identity$$2
                = identity$$1.getKey(videoFromPrivateSpace$$1);
        if (identity$$2 != -1) {
            // Back-reference: only the key is written, and read returns the instance already
            // rebuilt under it.
            parcel$$1.writeInt(identity$$2);
        } else {
            // The new key goes first so read can reserve it before reading any field.
            parcel$$1.writeInt(identity$$1.put(videoFromPrivateSpace$$1));

            parcel$$1.writeString(videoFromPrivateSpace$$1.getToken());


            parcel$$1.writeString(videoFromPrivateSpace$$1.getTitle());


            parcel$$1.writeParcelable(
                    videoFromPrivateSpace$$1.getSize(),
                    flags);


            parcel$$1.writeString(
                    videoFromPrivateSpace$$1.rawVideoUrl());
            // -1 marks a null list, which read turns back into null; an empty list writes 0 and
            // reads back as an empty list.
            if (videoFromPrivateSpace$$1.getStreamInfoList() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(videoFromPrivateSpace$$1
                        .getStreamInfoList().size());
                for (VideoStreamInfo videoStreamInfo
                        : videoFromPrivateSpace$$1
                        .getStreamInfoList()) {
                    // Stream entries share the same identity table, so a stream info object shared
                    // elsewhere in the graph is written only once.
                    VideoStreamInfo$$Parcelable
                            .write(videoStreamInfo,
                                    parcel$$1, flags, identity$$1);
                }
            }
            parcel$$1.writeInt(
                    videoFromPrivateSpace$$1.getId());
            parcel$$1.writeString(
                    videoFromPrivateSpace$$1.getFilePath());
            parcel$$1.writeString(
                    videoFromPrivateSpace$$1.getSpaceToken());
            parcel$$1.writeString(
                    videoFromPrivateSpace$$1.getSpaceId());
            // The flag is written last, as 1 or 0, because read sets it with a setter after the
            // constructor has run.
            parcel$$1.writeInt(videoFromPrivateSpace$$1.isTvClient() ? 1 : 0);
        }
    }

    @Override
    public VideoFromPrivateSpace getParcel() {
        return videoFromPrivateSpace$$2;
    }

    public static VideoFromPrivateSpace read(
            Parcel parcel$$3, IdentityCollection identity$$3) {
        int identity$$4 = parcel$$3.readInt();
        // A known key means this instance was already met earlier in the same parcel.
        if (identity$$3.containsKey(identity$$4)) {
            // A reserved key belongs to an object still being built, so the data refers back to it
            // through constructor arguments that cannot exist yet.
            if (identity$$3.isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop " +
                        "was detected whild building Parcelable and deseralization " +
                        "cannot continue.  This error is most likely due to using " +
                        "@ParcelConstructor or @ParcelFactory.");
            }
            return (VideoFromPrivateSpace) identity$$3.get(
                    identity$$4);
        } else {
            // Reserving a slot before reading fields lets nested reads detect a loop back to this
            // object.
            int identity$$18 = identity$$3.reserve();
            String token$$4 = parcel$$3.readString();
            String title$$2 = parcel$$3.readString();
            Rect size$$2 = parcel$$3.readParcelable(
                    VideoFromPrivateSpace$$Parcelable.class.getClassLoader());
            String videoUrl$$2 = parcel$$3.readString();
            int int$$7 = parcel$$3.readInt();
            ArrayList<VideoStreamInfo> list$$17;
            if (int$$7 < 0) {
                list$$17 = null;
            } else {
                list$$17 = new ArrayList<VideoStreamInfo>(int$$7);
                for (int int$$8 = 0; int$$8 < int$$7; int$$8++) {
                    list$$17.add(VideoStreamInfo$$Parcelable.read(parcel$$3,
                            identity$$3));
                }
            }
            int id$$3 = parcel$$3.readInt();
            String filePath$$1 = parcel$$3.readString();
            String spaceToken$$1 = parcel$$3.readString();
            String spaceId$$1 = parcel$$3.readString();
            VideoFromPrivateSpace videoFromPrivateSpace$$4
                    = new VideoFromPrivateSpace(token$$4,
                    title$$2, size$$2, videoUrl$$2, list$$17,
                    id$$3, filePath$$1, spaceToken$$1,
                    spaceId$$1);
            identity$$3.put(identity$$18, videoFromPrivateSpace$$4);

            // Any value other than 1 reads as false.
            videoFromPrivateSpace$$4.setTvClient(parcel$$3.readInt() == 1);
            // Also registers the instance under the key read from the parcel, so later
            // back-references to it resolve.
            identity$$3.put(identity$$4, videoFromPrivateSpace$$4);
            return videoFromPrivateSpace$$4;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
