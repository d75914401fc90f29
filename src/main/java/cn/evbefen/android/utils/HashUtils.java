/*
 * Hashes a string with SHA-1, MD5 or SHA-512 through MessageDigest and returns the digest as
 * lower-case text via EncodeUtils.toHexString. Each public method passes one of the three
 * algorithm constants to doHash; the StringDef annotation limits callers of doHash to those names
 * at lint time.
 */
package cn.evbefen.android.utils;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash 操作类.
 */

public class HashUtils {

    /**
     * 使用SHA-1实现，返回小写表示法
     *
     * @param SourceString 原始字符串
     * @return 加密之后的字符串
     */
    public static String sha1(String SourceString) {
        return doHash(SourceString, HashUtils.ALGORITHM_TYPE_SHA_1);
    }

    /**
     * 使用MD5实现，返回小写表示法
     *
     * @param SourceString 原始字符串
     * @return 加密之后的字符串
     */
    public static String MD5(String SourceString) {
        return doHash(SourceString, HashUtils.ALGORITHM_TYPE_MD5);
    }

    /**
     * 使用 SHA-512实现，返回小写表示法
     *
     * @param SourceString 原始字符串
     * @return 加密之后的字符串
     */
    public static String sha512(String SourceString) {
        return doHash(SourceString, HashUtils.ALGORITHM_TYPE_SHA_512);
    }

    /**
     * Hash 算法相关配置.
     */
    public static final String ALGORITHM_TYPE_SHA_1 = "SHA-1";
    public static final String ALGORITHM_TYPE_MD5 = "MD5";
    public static final String ALGORITHM_TYPE_SHA_512 = "SHA-512";

    /**
     * Hash 算法指定注解
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ALGORITHM_TYPE_MD5, ALGORITHM_TYPE_SHA_1, ALGORITHM_TYPE_SHA_512})
    private @interface Algorithm {
    }

    /**
     * HASH实现，返回小写表示法
     *
     * @param SourceString 原始字符串
     * @param type         加密算法类型
     * @return 加密之后的字符串
     */

    private static String doHash(String SourceString, @Algorithm String type) {
        try {
            MessageDigest md = MessageDigest.getInstance(type);
            // Text is encoded with the platform default charset before hashing; a null
            // SourceString throws NullPointerException, which is not caught.
            md.update(SourceString.getBytes());
            byte[] results = md.digest();
            // Lower-casing keeps the output lower case whatever case toHexString produces.
            return EncodeUtils.toHexString(results).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Null is returned only when the runtime lacks the requested algorithm.
            return null;
        }
    }
}
