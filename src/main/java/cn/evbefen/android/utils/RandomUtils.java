package cn.evbefen.android.utils;

import java.util.Random;

public class RandomUtils {
    private static final String NUMBERS = "0123456789";
    private static final String NUMBERS_AND_LETTERS = NUMBERS + "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final Random RANDOM = new Random();

    public static String numbers(int length) {
        return random(NUMBERS, length);
    }

    public static String numbersAndLetters(int length) {
        return random(NUMBERS_AND_LETTERS, length);
    }

    private static String random(String source, int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(source.charAt(RANDOM.nextInt(source.length())));
        }
        return sb.toString();
    }
}
