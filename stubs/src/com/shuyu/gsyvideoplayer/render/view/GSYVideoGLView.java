// Stand-in for GSYVideoPlayer's GSYVideoGLView: written from this project's calls; not the library.
// GL rendering is not part of this stand-in; the project only names its ShaderInterface type.
package com.shuyu.gsyvideoplayer.render.view;

public class GSYVideoGLView {
    public interface ShaderInterface {
    }
}
