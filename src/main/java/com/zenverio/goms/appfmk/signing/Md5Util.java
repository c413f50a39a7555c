/*
 * Computes MD5 digests and renders them as hex strings, with one helper per input type and error
 * policy. md5HexOfString does its own lowercase hex conversion and returns null on failure.
 * md5HexUtf8 throws, md5HexOfBytes returns an empty string, and md5HexOrInput returns its input
 * unchanged. Those three share md5Digest and HexUtil.bytesToHex.
 */
package com.zenverio.goms.appfmk.signing;

import java.security.MessageDigest;

public class Md5Util {


    /**
     * 返回md5的十六进制字符串
     */
    public static final String md5HexOfString(String appSecret) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes() with no charset uses the platform default, unlike the UTF-8 helpers
            // below, so non-ASCII text can hash differently here.
            byte[] btInput = appSecret.getBytes();
// 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
// 使用指定的字节更新摘要
            mdInst.update(btInput);
// 获得摘要
            byte[] md = mdInst.digest();
// 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Masks after the unsigned shift because the byte is widened to int with its sign
                // first: for 0xAB (-85) the high nibble gives 0xA and the low gives 0xB, producing
                // "ab"; 16 digest bytes give 32 characters.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Any failure, including a null argument, yields null rather than an exception.
            return null;
        }
    }

    public static byte[] md5Digest(byte[] to_md5) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] result = md5.digest(to_md5);
        return result;
    }


    public static String md5HexUtf8(String characterEncodingUtf8) throws Exception {

        return HexUtil.bytesToHex(md5Digest(characterEncodingUtf8.getBytes("UTF-8")));
    }

    public static String md5HexOfBytes(byte[] input) {
        try {

            return HexUtil.bytesToHex(md5Digest(input));

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public static String md5HexOrInput(String u) {
        try {
            return HexUtil.bytesToHex(md5Digest(u.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the caller gets the unhashed input back, so the result is not always a
            // digest.
            return u;
        }
    }

}
