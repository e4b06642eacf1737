/*
 * Mutable record of one file in a transfer: its name, byte size, local path, kind code, the
 * sender's path and a numeric state. These are read and written through plain accessors or the
 * public fields.
 */
package app.share.file.transfer.task;

public class TransferInfo {

    public String name;
    public long size;
    public String path;
    /** Kind code: 1 picture, 2 music, 3 video, 4 app (SocketTransferThread.getSavePath). */
    public int type;
    /** The sender's path, as read from the stream. */
    public String remotePath;
    /**
     * Starts at 0 until set through setState or the field.
     */
    public int state=0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
