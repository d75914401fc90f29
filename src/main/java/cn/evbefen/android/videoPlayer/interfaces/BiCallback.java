/*
 * Generic two-argument listener; implementers receive both values in one call.
 */
package cn.evbefen.android.videoPlayer.interfaces;

public interface BiCallback<T1, T2> {
    void callback(T1 t1, T2 t2);
}
