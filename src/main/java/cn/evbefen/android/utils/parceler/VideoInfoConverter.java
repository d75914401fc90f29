/*
 * Parceler converter that writes an int tag and then the Parceler-wrapped object. On reading, it
 * uses the tag to choose the class loader for unwrapping. toParcel and fromParcel must agree on
 * the constants and on the order of the two writes.
 */
package cn.evbefen.android.utils.parceler;

import android.os.Parcel;

import cn.evbefen.android.videoPlayer.bean.video.BaseVideoInfo;
import cn.evbefen.android.videoPlayer.bean.video.VideoFromFileBrowser;
import cn.evbefen.android.videoPlayer.bean.video.VideoFromMediaManager;
import cn.evbefen.android.videoPlayer.bean.video.VideoFromPrivateSpace;

import org.parceler.ParcelConverter;
import org.parceler.Parcels;

/**
 * 由于BaseVideoInfo实现子类各不相同
 * 必须先使用writeInt写入一个标志位用于区分子类
 * 再写入数据
 * <p>
 * 读取时 根据标志位推算子类并进行数据读取
 */
public class VideoInfoConverter implements ParcelConverter<BaseVideoInfo> {
    /**
     * Tag values stored in the parcel. They must stay identical for writer and reader. 0 is never
     * written, because an unknown type throws before writeInt.
     */
    private final static int TYPE_FILE_BROWSER = 1;
    private final static int TYPE_MEDIA_MANAGER = 2;
    private final static int TYPE_PRIVATE_SPACE = 3;

    @Override
    public void toParcel(BaseVideoInfo input, Parcel parcel) {
        int currTypeFlag = 0;
        // The instanceof tests run in this order, so if one of these classes extended another, the
        // first matching branch would decide the tag.
        if (input instanceof VideoFromMediaManager) {
            currTypeFlag = TYPE_MEDIA_MANAGER;
        } else if (input instanceof VideoFromFileBrowser) {
            currTypeFlag = TYPE_FILE_BROWSER;
        } else if (input instanceof VideoFromPrivateSpace) {
            currTypeFlag = TYPE_PRIVATE_SPACE;
        } else {
            throw new RuntimeException("未定义Parcel转化方式" + input.getClass().getName());
        }
        parcel.writeInt(currTypeFlag);
        // Parcels.wrap turns the concrete object into a Parcelable wrapper. Flags 0 requests no
        // special write behaviour.
        parcel.writeParcelable(Parcels.wrap(input), 0);
    }

    @Override
    public BaseVideoInfo fromParcel(Parcel parcel) {
        int readTypeFlag = parcel.readInt();
        BaseVideoInfo baseVideoInfo;
        // For example, a parcel starting with 3 is unwrapped with VideoFromPrivateSpace's class
        // loader. Any tag other than 1 to 3 throws, including one read from a misaligned parcel.
        switch (readTypeFlag) {
            case TYPE_FILE_BROWSER:
                baseVideoInfo = Parcels.unwrap(parcel.readParcelable(VideoFromFileBrowser.class.getClassLoader()));
                break;
            case TYPE_MEDIA_MANAGER:
                baseVideoInfo = Parcels.unwrap(parcel.readParcelable(VideoFromMediaManager.class.getClassLoader()));
                break;
            case TYPE_PRIVATE_SPACE:
                baseVideoInfo = Parcels.unwrap(parcel.readParcelable(VideoFromPrivateSpace.class.getClassLoader()));
                break;
            default:
                throw new RuntimeException("未定义Parcel转化方式" + readTypeFlag);
        }
        return baseVideoInfo;
    }
}
