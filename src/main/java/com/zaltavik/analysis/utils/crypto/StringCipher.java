/*
 * Reversible string scrambling keyed by a salt joined to a fixed suffix. encrypt Base64-encodes
 * the UTF-8 text, then cryptImpl XORs it with an RC4-style keystream and prefixes a four-character
 * nonce, and decrypt runs the same steps in reverse. Both the keystream key and an integrity check
 * key come from MD5 hex digests of the key, and the nonce changes the keystream on each call.
 * Errors are printed and give null, while a failed check gives an empty string.
 */
package com.zaltavik.analysis.utils.crypto;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import cipher.keys.store.constants.SecretKeys;

public class StringCipher {

    private static String toHex(byte[] bytes) {
        StringBuffer hexStringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 maps negative bytes into 0..255, so -1 becomes ff, and single
            // digits get a leading zero so each byte takes two chars.
            String strHex = Integer.toHexString(bytes[i] & 255);
            if (strHex.length() == 1) {
                hexStringBuffer.append("0").append(strHex);
            } else {
                hexStringBuffer.append(strHex);
            }
        }
        return hexStringBuffer.toString();
    }

    public static String encrypt(String content, String saltStr) {
        String result = null;
        try {
            String base64 = Base64.encodeToString(content.getBytes("utf-8"), Base64.DEFAULT);
            result = crypt(base64, OPERATION_ENCODE, saltStr + SecretKeys.SUFFIX);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    public static String encrypt(String content) {
        return encrypt(content, SecretKeys.DEFAULT_KEY);
    }

    public static String decrypt(String content) {
        return decrypt(content, SecretKeys.DEFAULT_KEY);
    }

    public static String decrypt(String content, String saltStr) {
        String result = null;
        try {
            // Index or number-parse errors from malformed input are caught below and give null.
            result = crypt(content, OPERATION_DECODE, saltStr + SecretKeys.SUFFIX);
            byte[] bytes = Base64.decode(result, Base64.DEFAULT);
            result = new String(bytes);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            result = null;
        }
        return result;
    }

    private static String base64Encode(String string) {
        String result = null;
        try {
            result = new String(Base64Codec.encode(string.getBytes()));
        } catch (Throwable throwable) {
        }
        return result;
    }

    private static String base64Decode(String string) {
        try {
            return new String(Base64Codec.decode(string));
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    private static String hashHex(String str) {
        String result = null;
        MessageDigest m;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        byte[] digestBytes = m.digest(str.getBytes());

        result = toHex(digestBytes);

        return result;

    }

    private static String crypt(String string, String operation, String key) {
        return cryptImpl(string, operation, key, 0);
    }

    private static String lastTenDigits(String t, long l) {
        String timestampString = String.valueOf(l);
        // left-pad with zeros so that short values still yield ten digits
        while (timestampString.length() < 10) {
            timestampString = "0" + timestampString;
        }
        return timestampString.substring(timestampString.length() - 10);
    }

    private static String hashLong(long l) {
        String str = String.valueOf(l);
        return hashHex(str);
    }

    private static long now() {
        return new Date().getTime();
    }

    /**
     * A negative from counts back from the end. For a 32-char hash and -4, difference is 28, which
     * leaves the last four chars.
     */
    private static String substrFrom(String source, int from) {
        if (from > 0) {
            return source.substring(from);
        } else {
            int difference = source.length() + from;
            return source.substring(difference);
        }
    }

    private static String sub(String string, int startIndex, int length) {
        // Throws StringIndexOutOfBoundsException when the range passes the end, for example on
        // decode input shorter than four chars.
        return string.substring(startIndex, startIndex + length);
    }

    // RC4-style stream cipher keyed by hashes of the key; the output carries a
    // 4-char key prefix, the decoded text carries a 10-digit expiry and a 16-char check hash
    private static String cryptImpl(String string, String encryptMode, String key, int expiry) {
        // mdKey is 32 hex chars. Its first half seeds the keystream key and its second half the
        // check key rKey2.
        String mdKey = hashHex(key);
        String hashSaltStr = hashHex(sub(mdKey, 0, 16));

        String rKey2 = hashHex(sub(mdKey, 16, 16));

        // When decoding, the first four input chars are the nonce the encoder wrote.
        String tempKey = sub(string, 0, 4);

        if (!encryptMode.equals(OPERATION_DECODE)) {
            // Encoding takes the last four hex chars of the MD5 of the current millisecond time as
            // its nonce.
            tempKey = substrFrom(hashLong(now()), -4);
        }

        // The key is 64 chars: 32 from the salt hash and 32 from hashing that with the nonce, so
        // each nonce gives a different keystream.
        String cryptKey = hashSaltStr + hashHex(hashSaltStr + tempKey);
        int cryptKeyLength = cryptKey.length();

        String data = base64Decode(substrFrom(string, 4));

        if (!encryptMode.equals(OPERATION_DECODE)) {
            // The check is the first 16 hex chars of MD5(plaintext + MD5 of the key's second
            // half), which decode recomputes the same way.
            rKey2 = hashHex(string + rKey2);
            rKey2 = sub(rKey2, 0, 16);
            String lastTenStr = lastTenDigits("", 0);
            // The layout is ten zero digits, then the 16-char check, then the text, so the payload
            // starts at index 26.
            data = lastTenStr + rKey2 + string;
        }

        int dataLength = data.length();

        StringBuffer saveResultStr = new StringBuffer();
        int[] box = new int[256];
        // Key scheduling permutes the 256-entry box, using the key chars repeated cyclically.
        for (int i = 0; i < 256; i++) {
            box[i] = i;
        }
        int[] keyCodes = new int[256];
        for (int i = 0; i <= 255; i++) {
            keyCodes[i] = cryptKey.charAt(i % cryptKeyLength);
        }
        int swapIndex = 0;
        for (int i = 0; i < 256; i++) {
            swapIndex = (swapIndex + box[i] + keyCodes[i]) % 256;

            int tmp = box[i];
            box[i] = box[swapIndex];
            box[swapIndex] = tmp;

        }
        int a = 0, n = 0;

        // Each step swaps two box entries and XORs one char with the entry they select. Running it
        // again with the same key and nonce undoes the XOR.
        for (int j = 0; j < dataLength; j++) {

            n = (n + 1) % 256;

            a = (a + box[n]) % 256;

            int temp = box[n];
            box[n] = box[a];
            box[a] = temp;

            int i = (box[n] + box[a]) % 256;
            int keyByte = box[i];

            saveResultStr.append((char) (data.charAt(j) ^ keyByte));
        }
        if (encryptMode.equals(OPERATION_DECODE)) {
            StringBuffer decodedStr = new StringBuffer();
            decodedStr.append(saveResultStr.substring(0, saveResultStr.length()));

            String prefixStr = sub(decodedStr.toString(), 0, 10);
            int longSubLocal = Integer.parseInt(prefixStr);

            if (longSubLocal == 0) {
                String saltStr = sub(decodedStr.toString(), 10, 16);
                String subStr = substrFrom(decodedStr.toString(), 26);
                String hashStr = sub(hashHex(subStr + rKey2), 0, 16);
                // The payload is returned only when the leading field is zero and the check
                // matches. Anything else yields an empty string.
                if (saltStr.equals(hashStr)) {
                    return substrFrom(decodedStr.toString(), 26);
                }
            }
            return "";
        } else {
            // The XORed chars pass through base64Encode after the nonce, matching the base64Decode
            // of everything past index 4 on decode.
            return tempKey + base64Encode(saveResultStr.toString());
        }
    }

    private static final String OPERATION_DECODE = "DECODE";
    private static final String OPERATION_ENCODE = "ENCODE";
}
