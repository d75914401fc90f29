/*
 * Sets the contract shared by server response objects: a success flag, a token-expiry flag, a
 * code, a message and a typed payload. Static helpers turn a failed response into an RxJava error
 * and check one or many responses for success.
 */
package cn.evbefen.android.nas.api.beans;

import cn.evbefen.android.custom.exception.CustomException;
import cn.evbefen.android.custom.exception.TokenExpiredException;
import cn.evbefen.android.utils.ArrayUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.io.Serializable;

public interface IRespObj<T> extends Serializable {
    boolean isSuccess();

    boolean isTokenExpired();

    String getMessage();

    int getCode();

    void setCode(int code);

    void setMessage(String message);

    T getData();

    void setData(T data);

    default boolean isFail() {
        return !isSuccess();
    }

    /**
     * Built for flatMap. A successful response passes through unchanged. A failed one becomes an
     * error stream, and token expiry takes priority over the message-carrying CustomException.
     */
    static <U extends IRespObj<?>> Function<U, ObservableSource<U>> getCheckFunction() {
        return obj -> {
            if (!obj.isSuccess()) {
                if (obj.isTokenExpired()) {
                    return Observable.error(new TokenExpiredException());
                }
                return Observable.error(new CustomException(obj.getMessage()));
            }
            return Observable.just(obj);
        };
    }

    static boolean isSuccess(IRespObj<?> netObj) {
        return netObj != null && netObj.isSuccess();
    }

    /**
     * A null or empty argument counts as all successful. Otherwise each element is checked with
     * the null-tolerant isSuccess, which treats a null entry as a failure.
     */
    static boolean allSuccess(IRespObj<?>... netObjList) {
        if (netObjList == null || netObjList.length == 0) {
            return true;
        }
        return ArrayUtils.all(netObjList, obj -> isSuccess(obj));
    }
}
