/*
 * Null-tolerant emptiness checks and simple searches over object arrays; isEmpty and last accept
 * null, while all and contains iterate the array directly.
 */
package cn.evbefen.android.utils;

import java.util.Objects;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

public class ArrayUtils {

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean notEmpty(T[] array) {
        return !isEmpty(array);
    }

    public static <T> T last(T[] array) {
        if (isEmpty(array)) {
            return null;
        }
        return array[array.length - 1];
    }

    public static <T> boolean all(T[] array, Predicate<T> predicate) {
        for (T t : array) {
            if (!predicate.test(t)) {
                return false;
            }
        }
        // An empty array passes, since no element fails the predicate.
        return true;
    }

    public static <T> boolean contains(T[] array, T val) {
        return contains(array, val, Objects::equals);
    }

    public static <T> boolean contains(T[] array, T val, BiPredicate<T, T> predicate) {
        for (T t : array) {
            // The searched value is passed first and each element second, which matters for
            // asymmetric predicates.
            if (predicate.test(val, t)) {
                return true;
            }
        }
        return false;
    }

}
