/*
 * Converts between bytes and Base64 text. encode packs each group of up to three bytes into four
 * alphabet characters, using '=' for the bytes a group lacks. decode reverses this with the VALUES
 * lookup, which the static block builds once from ALPHABET.
 */
package org.cyrazo.android.framework.cms.rest.xmlrpc;

/**
 * Base64 (RFC 4648, standard alphabet, padded, no line breaks) for the base64 values of XML-RPC.
 */
public class Base64Coder {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    /**
     * Maps a 7-bit character to its 6-bit index, or -1 when the character is outside the alphabet;
     * decode rejects any character that maps to -1.
     */
    private static final int[] VALUES = new int[128];

    static {
        for (int i = 0; i < VALUES.length; i++) {
            VALUES[i] = -1;
        }
        for (int i = 0; i < ALPHABET.length; i++) {
            VALUES[ALPHABET[i]] = i;
        }
    }

    public static char[] encode(byte[] in) {
        // Each started 3-byte group takes four characters: 4 bytes need (4+2)/3*4 = 8 characters,
        // and empty input gives an empty array.
        char[] out = new char[(in.length + 2) / 3 * 4];
        int o = 0;
        for (int i = 0; i < in.length; i += 3) {
            int b0 = in[i] & 0xff;
            int b1 = i + 1 < in.length ? in[i + 1] & 0xff : 0;
            int b2 = i + 2 < in.length ? in[i + 2] & 0xff : 0;
            out[o++] = ALPHABET[b0 >>> 2];
            out[o++] = ALPHABET[((b0 & 0x03) << 4) | (b1 >>> 4)];
            // For "Ma" (bytes 77 and 97), the group yields T, W and E, then '=' because b2 is
            // missing: "TWE=".
            out[o++] = i + 1 < in.length ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >>> 6)] : '=';
            out[o++] = i + 2 < in.length ? ALPHABET[b2 & 0x3f] : '=';
        }
        return out;
    }

    /**
     * White space (line breaks included) is skipped; padding ends the data.
     *
     * @throws IllegalArgumentException on a character outside the alphabet
     */
    public static byte[] decode(String s) {
        // This is an upper bound, because whitespace and padding produce fewer bytes; the array is
        // cut to o bytes at the end.
        byte[] out = new byte[s.length() * 3 / 4];
        int o = 0;
        int bits = 0;
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '=') {
                break;
            }
            if (Character.isWhitespace(c)) {
                continue;
            }
            int v = c < 128 ? VALUES[c] : -1;
            if (v < 0) {
                throw new IllegalArgumentException("Illegal character in Base64 data: " + c);
            }
            // Collects 6 bits per character and emits a byte whenever 8 are available, keeping
            // only the leftover bits. For "TWE=": after T and W there are 12 bits, giving 77 with
            // 4 bits left; after E there are 10 bits, giving 97; '=' then stops with 2 unused
            // bits.
            bits = (bits << 6) | v;
            count += 6;
            if (count >= 8) {
                count -= 8;
                out[o++] = (byte) (bits >>> count);
                bits &= (1 << count) - 1;
            }
        }
        byte[] result = new byte[o];
        System.arraycopy(out, 0, result, 0, o);
        return result;
    }
}
