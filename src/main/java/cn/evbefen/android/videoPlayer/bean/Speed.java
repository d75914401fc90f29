package cn.evbefen.android.videoPlayer.bean;

public class Speed {
    /**
     * The rate in hundredths: 125 is 1.25X.
     */
    private int value;
    private String label;

    public Speed(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Normal speed.
     */
    public static Speed raw() {
        return new Speed(100, "1.0X");
    }
}
