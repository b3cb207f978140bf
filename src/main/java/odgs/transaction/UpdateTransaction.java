package odgs.transaction;

import odgs.ExplorerNode;
import odgs.Transaction;

public class UpdateTransaction extends Transaction {

	private ExplorerNode source;

	private String name;

	/**
	 * @param id transaction id
	 */
	public UpdateTransaction(int id) {
		super(id);
	}

	/**
	 * @return Returns a transaction name.
	 */
	public String getName() {
		return "UpdateTransaction";
	}

	/**
	 * @param dir update source
	 */
	public void setSource(ExplorerNode dir) {
		this.source = dir;
	}

	/**
	 * @param name destination name for update
	 */
	public void setDestName(String name) {
		this.name = name;
	}

	/**
	 * @return update source
	 */
	public ExplorerNode getSource() {
		return source;
	}

	/**
	 * @return modify destination name.
	 */
	public String getDestName() {
		return name;
	}

	public boolean isFileTrans() {
		return false;
	}

	/**
	 * Requires setSource first; an unset name prints as "null".
	 */
	public String toString() {
		return "Update : " + source.getName() + " to " + name;
	}
}
