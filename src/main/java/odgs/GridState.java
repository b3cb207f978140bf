/*
 * Carries overall grid totals (total and used size, user counts and a currently usable size) as
 * one Serializable object with plain getters and setters.
 */
package odgs;

import java.io.Serializable;

/**
 * The fields are package-private, so classes in odgs can set them directly as well as through the
 * setters, and Java serialization writes all five.
 */
public class GridState implements Serializable {
    long totalSize;
    long usedSize;
    int totalUser;
    int connectedUser;
    /**
     * Stored exactly as given and never derived from totalSize or usedSize here, so whoever fills
     * the object keeps the values consistent.
     */
    long nowCanUseSize; 

    
    public int getConnectedUser() {
        return connectedUser;
    }

    public void setConnectedUser(int connectedUser) {
        this.connectedUser = connectedUser;
    }

    public long getTotalSize() {
        return totalSize;
    }
    
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
    
    public int getTotalUser() {
        return totalUser;
    }

    public void setTotalUser(int totalUser) {
        this.totalUser = totalUser;
    }

    public long getUsedSize() {
        return usedSize;
    }

    public void setUsedSize(long usedSize) {
        this.usedSize = usedSize;
    }

    public void setNowCanUseSize(long nowCanUseSize) {
        this.nowCanUseSize = nowCanUseSize;
    }

    public long getNowCanUseSize() {
        return nowCanUseSize;
    }
    
}
