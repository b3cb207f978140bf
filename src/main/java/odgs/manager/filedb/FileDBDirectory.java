package odgs.manager.filedb;

import java.io.Serializable;

import odgs.Directory;

/**
 * Representing stored directory on file database.
 * 
 */
public class FileDBDirectory implements Serializable {
	private int uid;
	private String name;
	private String path;
	private String owner;
	private int permission;

	public FileDBDirectory(int uid, String name, String path, String owner, int permission) {
		this.uid = uid;
		this.name = name;
		this.path = path;
		this.owner = owner;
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

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * A new Directory carrying the uid, so changes to it do not alter the database.
	 */
	public Directory getDirectory() {
		return new Directory(uid, name, path, owner, permission);
	}
}
