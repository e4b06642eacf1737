package app.share.file.transfer.task;

public class TransferInfo {

    public String name;
    public long size;
    public String path;
    /**
     * State starts at 0. Size has no getter and is read through the public field.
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

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
