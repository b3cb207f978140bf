package odgs.transaction;

import odgs.Directory;
import odgs.Transaction;

public class DirectoryRemoveTransaction extends Transaction {

	private Directory dir;

	/**
	 * @param id transaction id
	 */
	public DirectoryRemoveTransaction(long id) {
		super(id);
	}

	/**
	 * @return Returns a transaction name.
	 */
	public String getName() {
		return "DirectoryRemoveTransaction";
	}

	/**
	 * @param dir source for directory removing
	 */
	public void setDest(Directory dir) {
		this.dir = dir;
	}

	public Directory getDest() {
		return dir;
	}

	public boolean isFileTrans() {
		return false;
	}

	/**
	 * Requires setDest first; dir is null until then.
	 */
	public String toString() {
		return "Directory Remove : " + dir.getName();
	}
}
