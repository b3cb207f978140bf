package odgs.manager.filedb;

import java.io.Serializable;

import odgs.Contents;

/**
 * Representing stored contents on file database.
 * 
 */
public class FileDBContents implements Serializable {
	private int uid;
	private String name;
	private String type;
	private String path;
	private String owner;
	private long size;
	private int permission;

	public FileDBContents(int uid, String name, String type, String path, String owner, long size, int permission) {
		this.uid = uid;
		this.name = name;
		this.type = type;
		this.path = path;
		this.owner = owner;
		this.size = size;
		this.permission = permission;
	}

	public int getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * A new Contents carrying the uid, so changes to it do not alter the database.
	 */
	public Contents getContents() {
		return new Contents(uid, name, type, path, owner, size, permission);
	}
}
