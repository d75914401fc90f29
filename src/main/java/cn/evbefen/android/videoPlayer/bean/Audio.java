/*
 * Holds one audio track's index, language, title and channel text; Lombok generates the getters
 * and chained setters that return this.
 */
package cn.evbefen.android.videoPlayer.bean;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class Audio {
    private int index;
    private String language;
    private String title;
    private String channels;
}
