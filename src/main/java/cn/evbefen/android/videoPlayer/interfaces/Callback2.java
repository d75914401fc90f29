/*
 * Two-argument callback with the same shape as BiCallback; both values arrive together.
 */
package cn.evbefen.android.videoPlayer.interfaces;

public interface Callback2<T1, T2>{
    void callback(T1 t1, T2 t2);
}
