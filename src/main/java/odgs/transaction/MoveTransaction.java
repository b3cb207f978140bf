package odgs.transaction;

import odgs.ExplorerNode;
import odgs.Transaction;

public class MoveTransaction extends Transaction {

	private ExplorerNode source;

	private String path;

	/**
	 * @param id transaction id
	 */
	public MoveTransaction(long id) {
		super(id);
	}

	/**
	 * @return Returns a transaction name.
	 */
	public String getName() {
		return "MoveTransaction";
	}

	/**
	 * @param dir moving source
	 */
	public void setSource(ExplorerNode dir) {
		this.source = dir;
	}

	/**
	 * @param path destination path for move
	 */
	public void setDestPath(String path) {
		this.path = path;
	}

	/**
	 * @return moving source
	 */
	public ExplorerNode getSource() {
		return source;
	}

	/**
	 * @return moving destination path.
	 */
	public String getDestPath() {
		return path;
	}

	public boolean isFileTrans() {
		return false;
	}

	public String toString() {

		// Nodes that can have children show the name only; others show name, a dot and the type.
		if (source.canChildren()) {
			return "Move : " + source.getName() + " to " + path;
		} else {
			return "Move : " + source.getName() + "."
					+ source.getType() + " to " + path;
		}
	}

}
