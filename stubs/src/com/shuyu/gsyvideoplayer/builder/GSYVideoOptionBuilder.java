// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder: written from this project's calls; not the library.
// The project only names it as a return type (its options are set on the player directly).
package com.shuyu.gsyvideoplayer.builder;

public class GSYVideoOptionBuilder {
}
