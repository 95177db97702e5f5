package app.codec;

/**
 * Abstract superclass for Base-N encoders and decoders.
 */
public abstract class BaseNCodec {

	/**
	 * Pad byte used in base64.
	 */
	protected final byte pad;
	
    /**
     * Size of an unencoded block in bytes.
     */
    private final int unencodedBlockSize;

    /**
     * Size of an encoded block in bytes.
     */
    private final int encodedBlockSize;

    /**
     * Chunk size for encoding; always zero.
     */
    protected final int lineLength;

    /**
     * The chunk separator length passed to the constructor.
     */
    private final int chunkSeparatorLength;

	/**
	 * Sets the pad byte and the block sizes; the line length is fixed at zero.
	 *
	 * @param chunkSeparatorLength
	 *            the chunk separator length
	 */
	protected BaseNCodec(final int chunkSeparatorLength){
		// Base64 pads the final block with '=' when the input length is not a multiple of three.
		this.pad = '=';
		// Three input bytes always map to four encoded bytes. For example, 6 input bytes encode to
		// 8, and 7 input bytes encode to 12 once padded.
		this.unencodedBlockSize = 3;
		this.encodedBlockSize = 4;
		// Zero means the output is never split into lines, so chunkSeparatorLength has no effect
		// on the output.
		this.lineLength = 0;
		this.chunkSeparatorLength = chunkSeparatorLength;
	}
	
	
    /**
     * Makes sure the buffer has room for {@code minCapacity} more bytes,
     * allocating it or doubling its size when it does not.
     * @param minCapacity the number of bytes needed after the current position
     * @param context the context to be used
     * @return the buffer, resized if needed
     */
    protected static byte[] ensureBufferCapacity(int minCapacity,CodecContext context){
        // The buffer is reused while pos + minCapacity fits. For example, length 8192, pos 8000
        // and minCapacity 100 need 8100 bytes, so no growth happens.
        if (context.buffer != null && context.buffer.length >= context.pos + minCapacity) {
            return context.buffer;
        }
        if (context.buffer == null) {
        	// The first allocation is always 8192 bytes. Both read and write positions restart at
        	// zero.
        	context.buffer = new byte[8192];
            context.pos = 0;
            context.readPos = 0;

        // Just double capacity:
        } else {
            // Grows by a single doubling per call, for example 8192 to 16384. Bytes keep their
            // indices, so pos and readPos stay valid.
            byte[] b = new byte[context.buffer.length * 2];
            System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
            context.buffer = b;
        }
        return context.buffer;
    }

    /**
     * Processes the specified region of the specified byte array.
     *
     * @param input
     *            the input data
     * @param inPos
     *            Position to start reading data from.
     * @param inAvail
     *            Amount of bytes available from input.
     * @param context
     *            the context to be used
     */
    abstract void process(final byte[] input, final int inPos, final int inAvail, final CodecContext context);

    /**
     * Returns whether or not the {@code octet} is in the current alphabet.
     *
     * @param octet The value to test
     *
     * @return {@code true} if the value is defined in the current alphabet, {@code false} otherwise.
     */
    protected abstract boolean isInAlphabet(byte octet);

    /**
     * Tests whether a given byte array contains at least one pad byte or character of the alphabet.
     *
     * @param arrayOctet byte array to test
     *
     * @return {@code true} if any byte is the pad or in the alphabet;
     *         {@code false} if none is, or if the array is null or empty
     */
    protected final boolean containsAlphabetOrPad(final byte[] arrayOctet) {
        // An empty array also returns false, because the loop never runs.
        boolean result= false;
    	
    	if (arrayOctet == null) {
            return result;
        }
        for (final byte element : arrayOctet) {
            if (pad == element || isInAlphabet(element)) {
                return true;
            }
        }
        return result;
    }

}
