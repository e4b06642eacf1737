package anet.channel.bytes;

/**
 * Stand-in for Alibaba ANet's byte buffer (not served by any registry): a byte array handed out by
 * ByteArrayPool.
 */
public class ByteArray {
    private final byte[] buffer;

    ByteArray(byte[] buffer) {
        this.buffer = buffer;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
