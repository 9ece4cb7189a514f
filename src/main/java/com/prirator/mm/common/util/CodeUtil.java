/*
 * Encodes text as its UTF-8 bytes in Base64 without line breaks, and decodes the reverse way. Null
 * passes through as null in both directions.
 */
package com.prirator.mm.common.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 请求和应答报文的编码：UTF-8 文本的 Base64
 */
public class CodeUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        // Decoding with DEFAULT flags accepts line-wrapped input, and invalid Base64 throws
        // IllegalArgumentException.
        return new String(Base64.decode(text.trim(), Base64.DEFAULT), UTF_8);
    }
}
