package cn.evbefen.android.utils;

import java.util.Collection;

/**
 * The Collection counterparts of ArrayUtils.isEmpty / notEmpty.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean notEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
