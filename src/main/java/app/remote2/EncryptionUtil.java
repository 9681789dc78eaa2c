/*
 * Provides Base64 encoding, an HMAC-SHA256 digest returned as Base64, and a shared random
 * generator. hmacOrRandom calls hmacSha256, which encodes the MAC through encodeBase64. If the MAC
 * cannot be computed, hmacOrRandom instead Base64-encodes the decimal text of a random long from
 * randomGenerator, which the static initializer chooses once.
 */
package app.remote2;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.transport.WrappedTransportException;
import encoding.Base64Encoder;

public abstract class EncryptionUtil {

    private static final String base64EncodeChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    public static Random randomGenerator;

    static {
        int[] base64InverseAlphabet = new int[123];
        for (int i = 0; i < base64EncodeChars.length(); i++)
            base64InverseAlphabet[base64EncodeChars.charAt(i)] = i;

        // Tries NativePRNG, then SHA1PRNG, then the default SecureRandom, logging a warning or an
        // error at each fallback.
        try {
            randomGenerator = SecureRandom.getInstance("NativePRNG");
        } catch (NoSuchAlgorithmException nosuchalgorithmexception) {
            AppLogger.warning("EncryptionUtil", "No random generator algorithm NativePRNG available, fall back to SHA1PRNG", null);
            try {
                randomGenerator = SecureRandom.getInstance("SHA1PRNG");
            } catch (NoSuchAlgorithmException nosuchalgorithmexception2) {
                AppLogger.error("EncryptionUtil", "No default random generator algorithm SHA1PRNG, security may be compromised", null);
                randomGenerator = new SecureRandom();
            }
        }

    }

    public static String encodeBase64(byte[] inputBytes) {
        int i, j;
        int padding;
        int outputLength;
        byte[] outputBytes;

        i = inputBytes.length % 3;
        padding = i == 0 ? 0 : 3 - i;
        outputLength = (int) (Math.ceil((double) inputBytes.length / 3D) * 4D) - padding;
        outputBytes = new byte[outputLength];

        i = 0;
        j = 0;

        // The strict less-than leaves the last group, whether full or partial, to the call after
        // the loop; for 6 bytes the loop encodes bytes 0-2 and the final call encodes bytes 3-5
        // with length 3.
        while (i < inputBytes.length - 3) {
            encoding.Base64Encoder.encodeBlock(inputBytes, i, outputBytes, 3, j);
            i += 3;
            j += 4;
        }
        Base64Encoder.encodeBlock(inputBytes, i, outputBytes, inputBytes.length - i, j);

        try {
            return new String(outputBytes, "UTF8") + "==".substring(0, padding);
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
            AppLogger.error("EncryptionUtil", unsupportedencodingexception.toString(), null);
            // Callers get null, not an exception, if the charset name is rejected.
            return null;
        }
    }

    /**
     * Never throws WrappedTransportException; the fallback result is random, so it differs on
     * every call and cannot be reproduced.
     */
    public static String hmacOrRandom(String text) {
        try {
            return hmacSha256(text);
        } catch (WrappedTransportException exception) {
            return encodeBase64(String.valueOf(randomGenerator.nextLong()).getBytes());
        }
    }

    public static String hmacSha256(String s) throws WrappedTransportException {
        // The key is a fixed 8-byte array, so equal inputs always give equal digests.
        byte[] secret =
                new byte[]{(byte) (int) 0, (byte) (int) 0,
                        (byte) (int) 0, (byte) (int) 0, (byte) (int) 0,
                        (byte) (int) 0, (byte) (int) 0, (byte) (int) 0};
        String algorithm = "HmacSHA256";
        SecretKeySpec mac1 = new SecretKeySpec(secret, algorithm);
        Mac mac;

        try {
            mac = Mac.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new WrappedTransportException(e);
        }

        try {
            mac.init(mac1);
        } catch (InvalidKeyException e) {
            throw new WrappedTransportException(e);
        }

        // The body runs at most once: a non-null s is fed in as UTF-8, while for null the update
        // is skipped and the MAC covers no data.
        for (s = s; s != null; s = null) {
            try {
                mac.update(s.getBytes("UTF-8"));
            } catch (IllegalStateException e) {
                throw new WrappedTransportException(e);
            } catch (UnsupportedEncodingException e) {
                throw new WrappedTransportException(e);
            }

        }

        // The 32-byte MAC encodes to 43 bytes plus one "=", 44 characters.
        return encodeBase64(mac.doFinal());
    }
}
