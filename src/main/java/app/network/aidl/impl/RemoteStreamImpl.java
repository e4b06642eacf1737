/*
 * Passes a response body from a writing thread to a reading one. write queues a copy of each
 * piece. read waits on this object's monitor until a piece or notifyFinished arrives, then drains
 * pieces front to back. All fields are guarded by this object's lock.
 */
package app.network.aidl.impl;

import android.os.RemoteException;

import java.util.ArrayDeque;
import java.util.Arrays;

import app.network.aidl.RemoteStream;

/**
 * The body of a connection: the request writes the pieces as they arrive, notifyFinished marks its
 * end.
 */
public class RemoteStreamImpl implements RemoteStream {
    private final int length;
    private final ArrayDeque<byte[]> pieces = new ArrayDeque<>();
    // read position in the first piece
    private int offset;
    private boolean finished;

    public RemoteStreamImpl(int length) {
        this.length = length;
    }

    public synchronized void write(byte[] data, int size) {
        // Writes after notifyFinished are dropped, and so are writes of zero or fewer bytes.
        if (!finished && size > 0) {
            // Stores a copy, so later changes to data do not reach the queue; only the first size
            // bytes are kept.
            pieces.add(Arrays.copyOf(data, size));
            notifyAll();
        }
    }

    public synchronized void notifyFinished() {
        finished = true;
        notifyAll();
    }

    @Override
    public int length() {
        return length;
    }

    @Override
    public synchronized int read(byte[] buffer) throws RemoteException {
        try {
            // A loop, not an if: a wakeup can come with nothing to read yet.
            while (pieces.isEmpty() && !finished) {
                wait();
            }
        } catch (InterruptedException e) {
            throw new RemoteException("thread interrupt");
        }
        byte[] piece = pieces.peek();
        // An empty queue here means finished, so the end is -1. Pieces still queued at finish are
        // read first.
        if (piece == null) {
            return -1;
        }
        // Example: a piece of 10 bytes, offset 6, buffer of 8 copies 4 bytes. The piece is then
        // removed and offset returns to 0. A zero-length buffer returns 0.
        int count = Math.min(buffer.length, piece.length - offset);
        System.arraycopy(piece, offset, buffer, 0, count);
        offset += count;
        if (offset == piece.length) {
            pieces.poll();
            offset = 0;
        }
        return count;
    }
}
