/*
 * Encodes bytes to Base64 as a single unbroken line and decodes Base64 text with Android's default
 * flags.
 */
package com.zaltavik.analysis.utils.crypto;

import android.util.Base64;

public class Base64Codec {

    public static byte[] encode(byte[] bytes) {
        return Base64.encode(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String string) {
        return Base64.decode(string, Base64.DEFAULT);
    }
}
