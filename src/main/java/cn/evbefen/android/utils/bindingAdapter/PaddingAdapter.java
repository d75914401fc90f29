/*
 * Static helpers that change one or two sides of a View's padding. Each one reads the other sides
 * back from the view and passes them through unchanged. The float variants run their argument
 * through ScreenUtils.dp2px before applying it. The Px variants apply the int as given.
 */
package cn.evbefen.android.utils.bindingAdapter;

import android.view.View;

import cn.evbefen.android.utils.ScreenUtils;

public class PaddingAdapter {

    /**
     * dp2px is computed once and the same result goes to both left and right. For example,
     * setHorizontalPadding(v, 8) on a view with 4px top and 6px bottom gives left = right =
     * dp2px(8), top 4, bottom 6.
     */
    public static void setHorizontalPadding(View view, float horizontalPadding) {
        final int dp2px = ScreenUtils.dp2px(horizontalPadding);
        view.setPadding(
                dp2px,
                view.getPaddingTop(),
                dp2px,
                view.getPaddingBottom()
        );
    }

    /**
     * Mirrors setHorizontalPadding. One converted value is used for top and bottom, and left and
     * right are copied from the view.
     */
    public static void setVerticalPadding(View view, float verticalPadding) {
        final int dp2px = ScreenUtils.dp2px(verticalPadding);
        view.setPadding(
                view.getPaddingLeft(),
                dp2px,
                view.getPaddingRight(),
                dp2px
        );
    }

    /**
     * setPadding always takes all four sides, so the three untouched sides are read from the view
     * first. Otherwise they would be overwritten.
     */
    public static void setLeftPadding(View view, float leftPadding) {
        view.setPadding(
                ScreenUtils.dp2px(leftPadding),
                view.getPaddingTop(),
                view.getPaddingRight(),
                view.getPaddingBottom()
        );
    }

    public static void setTopPadding(View view, float topPadding) {
        view.setPadding(
                view.getPaddingLeft(),
                ScreenUtils.dp2px(topPadding),
                view.getPaddingRight(),
                view.getPaddingBottom()
        );
    }

    public static void setRightPadding(View view, float rightPadding) {
        view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop(),
                ScreenUtils.dp2px(rightPadding),
                view.getPaddingBottom()
        );
    }

    public static void setBottomPadding(View view, float bottomPadding) {
        view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop(),
                view.getPaddingRight(),
                ScreenUtils.dp2px(bottomPadding)
        );
    }


    /**
     * Pixel variant with no conversion. Callers that already hold pixel values must use this one
     * rather than setLeftPadding, or the value would be scaled twice.
     */
    public static void setLeftPaddingPx(View view, int leftPadding) {
        view.setPadding(
                leftPadding,
                view.getPaddingTop(),
                view.getPaddingRight(),
                view.getPaddingBottom()
        );
    }

    public static void setTopPaddingPx(View view, int topPadding) {
        view.setPadding(
                view.getPaddingLeft(),
                topPadding,
                view.getPaddingRight(),
                view.getPaddingBottom()
        );
    }

    public static void setRightPaddingPx(View view, int rightPadding) {
        view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop(),
                rightPadding,
                view.getPaddingBottom()
        );
    }

    public static void setBottomPaddingPx(View view, int bottomPadding) {
        view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop(),
                view.getPaddingRight(),
                bottomPadding
        );
    }


}
