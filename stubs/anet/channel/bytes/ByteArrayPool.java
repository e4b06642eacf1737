package anet.channel.bytes;

/**
 * Stand-in for Alibaba ANet's byte-array pool (not served by any registry). No caller gives buffers
 * back, so it hands out a new buffer of the asked size each time.
 */
public class ByteArrayPool {
    private static final ByteArrayPool INSTANCE = new ByteArrayPool();

    public static ByteArrayPool getInstance() {
        return INSTANCE;
    }

    public ByteArray retrieve(int length) {
        return new ByteArray(new byte[length]);
    }
}
