/*
 * Provides symmetric encryption helpers and a JSON pass-through. The byte-level encrypt and
 * decrypt build a key and an IV from constant text on every call, run a javax.crypto Cipher, and
 * return null after printing the stack trace on any failure. The string wrappers turn UTF-8 text
 * into uppercase hex ciphertext, and hex back into text. getEnCodeJson and getDecodeJson hand back
 * the JSON they receive, and getEnCodeJson can log it first.
 */
package com.sj.aksj.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtils {

    /**
     * Transformation for Cipher.getInstance; encrypt and decrypt must share it or decryption
     * fails.
     */
    private static final String CipherMode_tobyte = new String(new byte[]{0x41, 0x45, 0x53, 0x2F, 0x43, 0x42, 0x43, 0x2F, 0x50, 0x4B, 0x43, 0x53, 0x35, 0x50, 0x61, 0x64, 0x64, 0x69, 0x6E, 0x67});

    private static final String mode = new String(new byte[]{0x41, 0x45, 0x53});
    private static final boolean isEncode =false;
    /**
     * createKey pads or truncates this text to 16 characters.
     */
    private static final String secretKeyText =  "REPLACE_WITH_KEY";
    private static final String ivText =  new String(new byte[]{98, 107, 103, 106, 98, 105, 107, 103, 105, 115, 103, 98, 110, 116, 112, 111});
    /**
     * 生成key
     */
    private static SecretKeySpec createKey() {
        // Pads with '0' up to 16 characters and cuts anything longer: 10 characters gain six
        // zeros, 20 keep the first 16.
        StringBuilder sb = new StringBuilder(16);
        sb.append(secretKeyText);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }
        // The limit counts characters, not bytes, so multi-byte UTF-8 characters would make a
        // longer key.
        byte[] data = sb.toString().getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(data, mode);
    }

    /**
     * 生成iv
     */
    private static IvParameterSpec createIV() {
        // Same 16-character rule as createKey; both directions rebuild the IV from the same
        // constant, so encrypt and decrypt agree.
        StringBuilder sb = new StringBuilder(16);
        sb.append(ivText);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }
        byte[] data = sb.toString().getBytes(StandardCharsets.UTF_8);
        return new IvParameterSpec(data);
    }

    /**
     * 加密
     *
     * @param data 要加密的数据
     * @return 加密的结果
     */
    private static byte[] encrypt(byte[] data) {

        // Any failure, such as a bad key length or bad padding, ends in the catch and a null
        // result.
        try {
            SecretKeySpec key = createKey();
            Cipher cipher = Cipher.getInstance(CipherMode_tobyte);

            //使用CBC模式，需要一个向量iv，可增加加密算法的强度
            cipher.init(Cipher.ENCRYPT_MODE, key, createIV());

            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加密
     *
     * @param data 要加密的数据
     * @return 加密的结果
     */
    private static String encrypt(String data) {

        byte[] d = null;
        try {
            // Null data makes getBytes throw; d stays null and is still passed on to the byte
            // encrypt.
            d = data.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] encryptData = encrypt(d);
        // Failure gives an empty string here, while decrypt(String) gives null.
        if (encryptData == null) {
            return "";
        }
        // Bytes {0x0A, 0xFF} become "0aff", then "0AFF".
        return byte2hex(encryptData).toUpperCase();
    }

    /**
     * 解密
     *
     * @param data 待解密数据
     * @return 解密后的结果
     */
    private static byte[] decrypt(byte[] data) {

        try {
            SecretKeySpec key = createKey();
            Cipher cipher = Cipher.getInstance(CipherMode_tobyte);


            //使用CBC模式，需要一个向量iv，可增加加密算法的强度
            cipher.init(Cipher.DECRYPT_MODE, key, createIV());

            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密
     *
     * @param data 待解密数据
     * @return 解密后的结果
     */
    private static String decrypt(String data) {

        byte[] d = null;
        try {
            // hex2byte does not throw on null or short input; non-hex characters throw
            // NumberFormatException here, leaving d null.
            d = hex2byte(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] decryptedData = decrypt(d);
        if (decryptedData == null) {
            return null;
        }
        return new String(decryptedData, StandardCharsets.UTF_8);
    }

    /**
     * 字节数组转16进制字符串
     */
    private static String byte2hex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte aB : b) {
            // Masking stops sign extension: byte -1 becomes 255, giving "ff" and not "ffffffff".
            String temp = Integer.toHexString(aB & 0xFF);
            // 0x0A gives "a", padded to "0a", so each byte takes exactly two characters and
            // hex2byte can split on pairs.
            if (temp.length() == 1) {
                //得到一位的进行补0操作
                sb.append("0");
            }
            sb.append(temp);
        }
        return sb.toString();
    }

    /**
     * 16进制字符串转字节数组
     */
    private static byte[] hex2byte(String str) {
        // Null, or fewer than two characters, gives an empty array.
        if (str == null) {
            return new byte[]{};
        }
        if (str.length() < 2) {
            return new byte[]{};
        }
        str = str.toLowerCase();
        // An odd length drops the last character: "abc" yields one byte, from "ab".
        byte[] b = new byte[str.length() / 2];
        for (int i = 0; i < b.length; i++) {
            String item = str.substring(2 * i, 2 * i + 2);
            // "ff" parses to 255, which the cast stores as -1.
            b[i] = (byte) (Integer.parseInt(item, 16) & 0xFF);
        }
        return b;
    }
    /**
     * 返回json数据，不做加密
     *
     * @param json json数据
     * @param debug 是否打印原始数据
     */
    public static String getEnCodeJson(String json,boolean debug) {
        if(debug) {
            LogUtils.ee(json);
        }
        // Both branches yield json, so the argument comes back as given.
        return isEncode ? json:json;
    }

    /**
     * 返回json数据，不做解密
     *
     * @param json json数据
     */
    public static String getDecodeJson(String json) {
        return isEncode ? json:json;
    }
}
