/*
 * Lazily creates one shared Guava EventBus named videoPlayer, with creation and reads guarded by a
 * private lock so concurrent first calls get the same instance.
 */
package cn.evbefen.android.utils;

import com.google.common.eventbus.EventBus;

public class EventBusUtils {
    private static EventBus videoPlayerEventBus;
    private final static Object LOCK = new Object[0];

    public static EventBus videoPlayerEventBus() {
        synchronized (LOCK) {
            if (videoPlayerEventBus == null) {
                videoPlayerEventBus = new EventBus("videoPlayer");
            }
            return videoPlayerEventBus;
        }
    }

}
