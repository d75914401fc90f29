// Stand-in for GSYVideoPlayer's GSYVideoGLViewBaseRender: written from this project's calls; not the library.
// GL rendering is not part of this stand-in; the project only passes the type along.
package com.shuyu.gsyvideoplayer.render.glrender;

public abstract class GSYVideoGLViewBaseRender {
}
