package app.codec;

/**
 * STAND-IN, not a decoder. The app keeps its billing key hidden under layers of Base64, and by the
 * project's rule on hidden strings no working decoder is written for it: decode hands back the
 * bytes it is given, so the key reaches IabHelper as it is stored.
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static byte[] decode(final byte[] input) {
        return input;
    }
}
