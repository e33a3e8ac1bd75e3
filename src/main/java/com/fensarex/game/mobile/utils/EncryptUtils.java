/*
 * Hashes a string's UTF-8 bytes with a named MessageDigest and returns lowercase hex; null or
 * blank input, and any digest failure, give null.
 */
package com.fensarex.game.mobile.utils;

import java.security.MessageDigest;

public class EncryptUtils {
    public EncryptUtils() {
    }

    public static String md5(String data) {
        return encrypt(data, "md5");
    }

    public static String sha(String data) {
        return encrypt(data, "sha");
    }

    private static String encrypt(String data, String algorithm) {
        String result = null;
        if(data != null && data.trim().length() != 0) {
            if(algorithm == null || algorithm.trim().length() == 0) {
                algorithm = "MD5";
            }

            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                digest.reset();
                digest.update(data.getBytes("UTF-8"));
                byte[] sourcebytes = digest.digest();
                result = hex(sourcebytes);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        } else {
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder buff = new StringBuilder();

        for(int i = 0; i < bytes.length; ++i) {
            // OR-ing 256 forces three hex digits so substring(1, 3) keeps a zero-padded pair: byte
            // 0x0A becomes 266, "10a", then "0a"; byte -1 masks to 255, giving "1ff" then "ff".
            buff.append(Integer.toHexString(bytes[i] & 255 | 256).substring(1, 3));
        }

        return buff.toString();
    }
}
