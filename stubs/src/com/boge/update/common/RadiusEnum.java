// Stand-in for the update library's com.boge.update.common.RadiusEnum: written from this project's
// calls; not the library. The corner radius, in dp, of the update dialog.
package com.boge.update.common;

public enum RadiusEnum {
    UPDATE_RADIUS_20(20);

    public final int dp;

    RadiusEnum(int dp) {
        this.dp = dp;
    }
}
