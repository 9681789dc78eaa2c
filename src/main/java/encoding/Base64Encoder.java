package encoding;

/** Base64 of one block of one to three bytes, written without padding. */
public final class Base64Encoder {
    private static final char[] CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private Base64Encoder() {
    }

    /** Encodes count bytes of in from inOff into count + 1 characters of out from outOff. */
    public static void encodeBlock(byte[] in, int inOff, byte[] out, int count, int outOff) {
        int bits = 0;
        for (int k = 0; k < 3; k++) {
            bits = (bits << 8) | (k < count ? in[inOff + k] & 0xff : 0);
        }
        for (int k = 0; k <= count; k++) {
            out[outOff + k] = (byte) CHARS[(bits >> (18 - 6 * k)) & 0x3f];
        }
    }
}
