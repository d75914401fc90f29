/*
 * Describes one selectable subtitle track, built through the nested Builder and tagged with one of
 * the three SOURCE_* origins. Each instance gets a random identifier lazily on its first getId
 * call, and BaseVideoInfo stores that id to remember which track is selected. getUri prefers an
 * explicit Uri and otherwise parses the url string.
 */
package cn.evbefen.android.videoPlayer.bean;

import android.net.Uri;

import androidx.annotation.IntDef;

import cn.evbefen.android.utils.RandomUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public class Subtitle {

    @IntDef({SOURCE_WEB_DECODE, SOURCE_LOCAL, SOURCE_REMOTE_FILE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
    }


    public static final int SOURCE_WEB_DECODE = 1;
    public static final int SOURCE_LOCAL = 2;
    public static final int SOURCE_REMOTE_FILE = 3;

    /**
     * Holds the lazily created id. Null means not yet generated. The AtomicReference object itself
     * is stored as a sentinel when generation yields null, so that case is not retried.
     */
    private final AtomicReference<Object> id = new AtomicReference<>();
    private int source;
    private String language;
    private String url;
    private String title;
    private boolean defaults;
    private Uri uri;
    private boolean shouldBurn;
    private int subtitleIndex;

    Subtitle(int source, String url, String language, String title, boolean defaults, Uri uri, boolean shouldBurn, int subtitleIndex) {
        this.source = source;
        this.url = url;
        this.language = language;
        this.title = title;
        this.defaults = defaults;
        this.uri = uri;
        this.shouldBurn = shouldBurn;
        this.subtitleIndex = subtitleIndex;
    }

    public static Subtitle.Builder builder() {
        return new Subtitle.Builder();
    }

    public int getSource() {
        return source;
    }

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDefaults() {
        return defaults;
    }

    /**
     * Double-checked locking: the unsynchronized read serves the common case, and the second read
     * inside the lock stops two threads from each storing a different random id. Because the nonce
     * is random, two Subtitle objects built from the same data get different ids, so an id saved
     * from one instance never matches a rebuilt copy.
     */
    public String getId() {
        Object id = this.id.get();
        if (id == null) {
            synchronized (this.id) {
                id = this.id.get();
                if (id == null) {
                    id = generateId();
                    if (id == null) {
                        id = this.id;
                    }
                    this.id.set(id);
                }
            }
        }
        // Turns the sentinel back into null for callers, so they only ever see a String or null.
        return id == this.id ? null : (String) id;
    }

    public boolean isShouldBurn() {
        return shouldBurn;
    }

    public int getSubtitleIndex() {
        return subtitleIndex;
    }

    public static class Builder {
        private int source;
        private String url;
        private String language;
        private String title;
        private boolean defaults;
        private Uri uri;
        private boolean shouldBurn;
        private int subtitleIndex;

        Builder() {
        }

        public Subtitle.Builder source(int source) {
            this.source = source;
            return this;
        }

        public Subtitle.Builder url(String url) {
            this.url = url;
            return this;
        }

        public Subtitle.Builder language(String language) {
            this.language = language;
            return this;
        }

        public Subtitle.Builder title(String title) {
            this.title = title;
            return this;
        }

        public Subtitle.Builder defaults(boolean defaults) {
            this.defaults = defaults;
            return this;
        }

        public Subtitle.Builder uri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Subtitle.Builder shouldBurn(boolean shouldBurn) {
            this.shouldBurn = shouldBurn;
            return this;
        }

        public Subtitle.Builder subtitleIndex(int subtitleIndex) {
            this.subtitleIndex = subtitleIndex;
            return this;
        }

        public Subtitle build() {
            return new Subtitle(this.source, this.url, this.language, this.title, this.defaults, this.uri, this.shouldBurn, subtitleIndex);
        }

        @Override
        public String toString() {
            return "Subtitle.Builder(source=" + this.source + ", url=" + this.url + ", language=" + this.language + ", title=" + this.title + ", defaults=" + this.defaults + ", uri=" + this.uri + ", shouldBurn=" + this.shouldBurn + ", subtitleIndex=" + subtitleIndex + ")";
        }
    }

    /**
     * Local subtitles carry a Uri directly; other sources fall back to parsing url. Uri.parse
     * rejects a null string, so a subtitle needs at least one of the two set.
     */
    public Uri getUri() {
        if (this.uri != null) {
            return this.uri;
        } else {
            return Uri.parse(url);
        }
    }

    /**
     * The result looks like source:2|index:0|nonce: followed by 16 random characters. The nonce
     * keeps ids distinct even when source and index repeat across tracks.
     */
    private String generateId() {
        return String.format(Locale.getDefault(), "source:%d|index:%d|nonce:%s", source, subtitleIndex, RandomUtils.numbersAndLetters(16));
    }
}
