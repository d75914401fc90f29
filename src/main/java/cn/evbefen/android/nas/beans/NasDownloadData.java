/*
 * Lombok @Data holder for one url, with generated accessors, equals and hashCode.
 */
package cn.evbefen.android.nas.beans;

import lombok.Data;

@Data
public class NasDownloadData {
    private String url;
}
