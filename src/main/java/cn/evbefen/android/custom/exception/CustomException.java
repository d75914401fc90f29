/*
 * Checked exception base carrying only a message for app-specific failures.
 */
package cn.evbefen.android.custom.exception;

public class CustomException extends Exception {
    public CustomException(String message) {
        super(message);
    }
}
