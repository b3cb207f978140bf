package odgs.transaction;

import odgs.Contents;
import odgs.Transaction;

public class ContentsRemoveTransaction extends Transaction {
	
	private Contents dest;

	/**
	 * @param id Transaction id
	 */
	public ContentsRemoveTransaction(long id) {
		super(id);
	}
	
	/**
	 * @param dest target destination for contents removing.
	 */
	public void setDest(Contents dest) {
		this.dest = dest;
	}

	public Contents getDest() {
		return dest;
	}

	/**
	 * @return Returns transaction name.
	 */
	public String getName() {
		return "ContentsRemoveTransaction";
	}

	/**
	 * @return Returns value indication of file transaction
	 */
	public boolean isFileTrans() {
		// Removal moves no bytes, so it is not tracked as a file transfer.
		return false;
	}
	
	/**
	 * Requires setDest first; dest is null until then.
	 */
	public String toString(){
		return "Delete Contents : " + dest.getName();
	}

}
