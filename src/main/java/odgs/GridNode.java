/*
 * Holds one storage node's id with its allowed, used and reserved byte counts as plain mutable
 * fields, and derives from them how much space is still free.
 */
package odgs;

public class GridNode {
    private String id;
    private long allowedSize;
    private long usedSize;
    private long reservedSize;

    public GridNode(String id, long allowedSize, long usedSize, long reservedSize) {
        this.id = id;
        this.allowedSize = allowedSize;
        this.usedSize = usedSize;
        this.reservedSize = reservedSize;
    }

    public long getReservedStorageSize() {
        return reservedSize;
    }

    public void setReservedSize(long reservedSize) {
        this.reservedSize = reservedSize;
    }

    public long getAllowedSize() {
        return allowedSize;
    }

    public void setAllowedSize(long allowedSize) {
        this.allowedSize = allowedSize;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUsedSize() {
        return usedSize;
    }

    public void setUsedSize(long usedSize) {
        this.usedSize = usedSize;
    }

    /**
     * Reserved bytes count against the node just like used ones, so space promised to a pending
     * transfer is not offered twice; e.g. allowed 2000, used 100, reserved 1000 gives 900. Nothing
     * clamps the result, so an over-committed node reports a negative value.
     */
    public long getFreeSize() {
        return allowedSize - (usedSize + reservedSize);
    }
}
