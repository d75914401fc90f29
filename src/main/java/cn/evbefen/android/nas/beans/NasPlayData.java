/*
 * Holds a play request: an ordered list of Video entries, the index of the one to play, a token, a
 * server type and a flag for whether the list came from the file browser. Lombok @Data generates
 * accessors and value methods for the outer class. Video declares its own equals and hashCode,
 * which take dimensions from getSize(). getSize() reads width and height first and turns to
 * stream_info only when either is blank.
 */
package cn.evbefen.android.nas.beans;

import android.graphics.Rect;
import android.text.TextUtils;

import cn.evbefen.android.utils.ListUtils;
import cn.evbefen.android.videoPlayer.bean.VideoStreamInfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.Data;

@Data
public class NasPlayData {

    /**
     * Must lie in 0..playList.size()-1 before getPlayVideo is called.
     */
    private int playIndex;

    private List<Video> playList;

    private String token;

    /**
     * Bound to the JSON key fromFileBrower as spelled there, so the wire name differs from the
     * Java name.
     */
    @SerializedName("fromFileBrower")
    private boolean fromFileBrowser;

    private String serverType;

    /**
     * Indexes playList directly. A null list throws NullPointerException, and an index outside the
     * list throws IndexOutOfBoundsException; with three videos and playIndex 1 it returns the
     * second entry.
     */
    public Video getPlayVideo() {
        return playList.get(playIndex);
    }

    @Data
    public static class Video {


        @SerializedName(value = "id")
        private int id;
        @SerializedName(value = "path")
        private String path;
        /**
         * Accepts either filename or name from the JSON; if both appear, Gson keeps the one read
         * last.
         */
        @SerializedName(value = "filename", alternate = "name")
        private String filename;
        @SerializedName(value = "filePath")
        private String filePath;
        /**
         * Width and height are kept as strings; getSize parses them only when they consist of
         * digits.
         */
        @SerializedName(value = "width")
        private String width;
        @SerializedName(value = "height")
        private String height;
        /**
         * Left out of both equals and hashCode.
         */
        @SerializedName(value = "size")
        private long size;
        @SerializedName(value = "url")
        private String url;
        @SerializedName(value = "rawUrl")
        private String rawUrl;
        @SerializedName(value = "stream_info")
        private ArrayList<VideoStreamInfo> streamInfoList;

        /**
         * Not annotated, so Gson matches these by field name under its default naming.
         */
        private String spaceToken;
        private String spaceId;

        /**
         * Lets a subclass refuse equality with a plain Video; equals calls it on the other object
         * so the test holds in both directions.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof Video;
        }

        // Compares the dimensions from getSize() rather than the raw size field
        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Video)) {
                return false;
            }
            Video other = (Video) o;
            if (!other.canEqual(this)) {
                return false;
            }
            if (getId() != other.getId()) {
                return false;
            }
            // getSize always returns a new Rect, so the null branch below never fires; Rect
            // equality compares left, top, right and bottom, which are 0, 0, width and height.
            Rect size = getSize();
            Rect otherSize = other.getSize();
            if (size == null ? otherSize != null : !size.equals(otherSize)) {
                return false;
            }
            String path = getPath();
            String otherPath = other.getPath();
            if (path == null ? otherPath != null : !path.equals(otherPath)) {
                return false;
            }
            String filename = getFilename();
            String otherFilename = other.getFilename();
            if (filename == null ? otherFilename != null : !filename.equals(otherFilename)) {
                return false;
            }
            String filePath = getFilePath();
            String otherFilePath = other.getFilePath();
            if (filePath == null ? otherFilePath != null : !filePath.equals(otherFilePath)) {
                return false;
            }
            // The raw strings are compared as well, so width "0720" and "720" make two videos
            // unequal even though both parse to the same Rect.
            String width = getWidth();
            String otherWidth = other.getWidth();
            if (width == null ? otherWidth != null : !width.equals(otherWidth)) {
                return false;
            }
            String height = getHeight();
            String otherHeight = other.getHeight();
            if (height == null ? otherHeight != null : !height.equals(otherHeight)) {
                return false;
            }
            String url = getUrl();
            String otherUrl = other.getUrl();
            if (url == null ? otherUrl != null : !url.equals(otherUrl)) {
                return false;
            }
            String rawUrl = getRawUrl();
            String otherRawUrl = other.getRawUrl();
            if (rawUrl == null ? otherRawUrl != null : !rawUrl.equals(otherRawUrl)) {
                return false;
            }
            ArrayList<VideoStreamInfo> streamInfoList = getStreamInfoList();
            ArrayList<VideoStreamInfo> otherStreamInfoList = other.getStreamInfoList();
            if (streamInfoList == null ? otherStreamInfoList != null : !streamInfoList.equals(otherStreamInfoList)) {
                return false;
            }
            String spaceToken = getSpaceToken();
            String otherSpaceToken = other.getSpaceToken();
            if (spaceToken == null ? otherSpaceToken != null : !spaceToken.equals(otherSpaceToken)) {
                return false;
            }
            String spaceId = getSpaceId();
            String otherSpaceId = other.getSpaceId();
            if (spaceId == null ? otherSpaceId != null : !spaceId.equals(otherSpaceId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the same fields in the same order as equals, with 59 as multiplier and 43 for
            // null, so equal videos hash alike; id 0 starts result at 59.
            int result = getId() + 59;
            Rect size = getSize();
            result = result * 59 + (size == null ? 43 : size.hashCode());
            String path = getPath();
            result = result * 59 + (path == null ? 43 : path.hashCode());
            String filename = getFilename();
            result = result * 59 + (filename == null ? 43 : filename.hashCode());
            String filePath = getFilePath();
            result = result * 59 + (filePath == null ? 43 : filePath.hashCode());
            String width = getWidth();
            result = result * 59 + (width == null ? 43 : width.hashCode());
            String height = getHeight();
            result = result * 59 + (height == null ? 43 : height.hashCode());
            String url = getUrl();
            result = result * 59 + (url == null ? 43 : url.hashCode());
            String rawUrl = getRawUrl();
            result = result * 59 + (rawUrl == null ? 43 : rawUrl.hashCode());
            ArrayList<VideoStreamInfo> streamInfoList = getStreamInfoList();
            result = result * 59 + (streamInfoList == null ? 43 : streamInfoList.hashCode());
            String spaceToken = getSpaceToken();
            result = result * 59 + (spaceToken == null ? 43 : spaceToken.hashCode());
            String spaceId = getSpaceId();
            return result * 59 + (spaceId == null ? 43 : spaceId.hashCode());
        }

        // Falls back to the first stream with known dimensions when width/height are missing
        public Rect getSize() {
            // Copied into locals so the stream fallback never overwrites the fields.
            var width = this.width;
            var height = this.height;
            var result = new Rect(0, 0, 0, 0);

            // A blank value on either side sends both to the fallback; width "1920" with height ""
            // ends up with a stream's width and height, not 1920.
            if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height)) {
                if (ListUtils.isEmpty(streamInfoList)) {
                    return result;
                } else {
                    // Only a stream with both width and height non-empty qualifies; if none does,
                    // the result stays all zeros.
                    Optional<VideoStreamInfo> info = streamInfoList.stream().filter(item -> !TextUtils.isEmpty(item.getWidth()) && !TextUtils.isEmpty(item.getHeight())).findAny();
                    if (!info.isPresent()) {
                        return result;
                    }
                    width = info.get().getWidth();
                    height = info.get().getHeight();
                }
            }

            // Both values are non-empty at this point. A value such as "1920.5" or "-1" fails
            // isDigitsOnly and leaves a zero Rect, while a digit string too long for int makes
            // parseInt throw NumberFormatException.
            if (TextUtils.isDigitsOnly(width) && TextUtils.isDigitsOnly(height)) {
                // Left and top stay 0, so the Rect's width() and height() equal the parsed values;
                // "1920" and "1080" give Rect(0, 0, 1920, 1080).
                result.bottom = Integer.parseInt(height);
                result.right = Integer.parseInt(width);
            }

            return result;
        }
    }

}
