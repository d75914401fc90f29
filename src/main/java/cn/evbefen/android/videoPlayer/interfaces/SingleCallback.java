/*
 * One-argument listener; implementers receive a single value through callback.
 */
package cn.evbefen.android.videoPlayer.interfaces;

public interface SingleCallback<T> {
    void callback(T t);
}
