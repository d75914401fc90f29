// Stand-in for GSYVideoPlayer's GSYVideoType: written from this project's calls; not the library.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** 0: texture rendering, the library's default and the only one this stand-in offers. */
    public static int getRenderType() {
        return 0;
    }
}
