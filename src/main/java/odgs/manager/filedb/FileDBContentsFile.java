/*
 * Records one stored piece of a contents item: the grid node holding it, the uid of the contents
 * it belongs to, and the start and end offsets of that piece. Instances live in FileDB's
 * contents-file list and are told apart by uid alone.
 */
package odgs.manager.filedb;

import java.io.Serializable;

/**
 * Representing stored ContentsFile on file database.
 * 
 */
public class FileDBContentsFile implements Serializable {
	private int uid;
	private int contentsUid;
	private String nodeId;
	private long start;
	private long end;

	public FileDBContentsFile(int uid, String nodeId, int contentsUID, long start, long end) {
		this.uid = uid;
		this.nodeId = nodeId;
		this.contentsUid = contentsUID;
		this.start = start;
		this.end = end;
	}
	
	/**
	 * Equality looks only at uid, so two records with different nodes or ranges but the same uid
	 * compare equal; List.remove depends on this match.
	 */
	@Override
	public boolean equals(Object other) {
		FileDBContentsFile target = (FileDBContentsFile)other;
		
		if(target.getUid() == this.uid) {
			return true;
		}
		return false;
	}

	public int getContentsUid() {
		return contentsUid;
	}

	public void setContentsUid(int contentsUID) {
		this.contentsUid = contentsUID;
	}


	public void setUid(int uid) {
		this.uid = uid;
	}


	public int getUid() {
		return uid;
	}


	public long getEnd() {
		return end;
	}


	public void setEnd(long end) {
		this.end = end;
	}


	public String getNodeId() {
		return nodeId;
	}


	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}


	public long getStart() {
		return start;
	}


	public void setStart(long start) {
		this.start = start;
	}
}
