/*
 * Checked CustomException with a fixed message asking the user to log in again.
 */
package cn.evbefen.android.custom.exception;

public class TokenExpiredException extends CustomException {

    public TokenExpiredException() {
        super("token已过期，请重新登录");
    }
}
