package app.codec;

/**
 * State of one encoding or decoding run: the working buffer, the position where the next byte is
 * written and the position where the next byte is read.
 */
class CodecContext {

    byte[] buffer;

    int pos;

    int readPos;
}
