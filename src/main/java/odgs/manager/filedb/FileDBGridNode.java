/*
 * Tracks one grid node's storage figures by id: a fixed allowed capacity, bytes in use and bytes
 * reserved. Usage and reservations grow with no bound check and shrink with clamping at zero.
 * getGridNode copies the current figures into a new GridNode value.
 */
package odgs.manager.filedb;

import java.io.Serializable;

import odgs.GridNode;

/**
 * Representing stored gridnode on file database.
 * 
 */

public class FileDBGridNode implements Serializable {
	private String id;
	private long allowedSize;
	private long usedSize;
	private long reservedSize;
	
	public FileDBGridNode(String id, long allowedSize, long usedSize) {
		this.id = id;
		this.allowedSize = allowedSize;
		this.reservedSize = 0;
		this.usedSize = usedSize;
	}
	@Override
	public boolean equals(Object other) {
		FileDBGridNode node = (FileDBGridNode)other;
		if(node.getId().equals(this.id)) { return true; }
		return false;
	}

	/**
	 * Freeing more than is reserved sets the counter to 0 rather than going negative: reserved
	 * 100, free 150 gives 0; freeStorage clamps usedSize the same way.
	 */
	public void freeReservedSize(long freeSize){
		if(reservedSize - freeSize >= 0) { reservedSize -= freeSize; }
		else { reservedSize = 0; }
	}
	public void freeStorage(long freeSize) {
		if(usedSize - freeSize >= 0) { usedSize -= freeSize; }
		else { usedSize = 0; }
	}
	public long getAllowedSize() {
		return allowedSize;
	}

	public String getId() {
		return id;
	}

	public long getReservedSize() {
		return reservedSize;
	}

	public long getUsedSize() {
		return usedSize;
	}
	
	public void reserveStorage(long reservation){
		reservedSize += reservation;
	}
	public void useStorage(long size) {
		usedSize += size;
	}
	public GridNode getGridNode(){
		return new GridNode(id, allowedSize, getUsedSize(), getReservedSize());
	}
	
	/**
	 * Can go negative when used plus reserved exceeds capacity: allowed 100, used 80, reserved 40
	 * gives -20.
	 */
	public long getFreeSize() {
		return getAllowedSize() - (getUsedSize() + getReservedSize());
	}
}
