package odgs.transaction;

import odgs.ExplorerNode;
import odgs.Transaction;

public class CopyTransaction extends Transaction {

	private ExplorerNode source;

	private String path;

	/**
	 * @param id transaction id
	 */
	public CopyTransaction(long id) {
		super(id);
	}

	/**
	 * @return Returns a transaction name.
	 */
	public String getName() {
		return "CopyTransaction";
	}

	/**
	 * @param con copying source
	 */
	public void setSource(ExplorerNode con) {
		this.source = con;
	}

	/**
	 * @param path destination path for copy
	 */
	public void setDestPath(String path) {
		this.path = path;
	}

	/**
	 * @return copying source
	 */
	public ExplorerNode getSource() {
		return source;
	}

	/**
	 * @return copying destination path.
	 */
	public String getDestPath() {
		return path;
	}

	public boolean isFileTrans() {
		return false;
	}

	public String toString() {

		// Nodes that can have children show the name only; others show name, a dot and the type,
		// e.g. "a.txt to /dst".
		if (source.canChildren()) {
			return "Copy : " + source.getName() + " to " + path;
		} else {
			return "Copy : " + source.getName() + "."
					+ source.getType() + " to " + path;
		}
	}

}
