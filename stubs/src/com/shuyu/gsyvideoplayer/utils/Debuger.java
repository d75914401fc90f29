// Stand-in for GSYVideoPlayer's Debuger: written from this project's calls; not the library.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    public static void printfLog(String log) {
        Log.d("GSYVideoPlayer", log);
    }
}
