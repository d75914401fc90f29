package cn.evbefen.android;

/**
 * The app under Robolectric. The host's part: on a device Retrofit sees the Dalvik VM and delivers
 * its callbacks on the main thread; here the JVM says so before Retrofit first looks.
 */
public class TestNasApplication extends NasApplication {
    static {
        System.setProperty("java.vm.name", "Dalvik");
    }
}
