/*
 * Carries the directory to be added under a transaction id. It is not a file transfer, and its
 * text form is "Directory Add : " plus the directory name.
 */
package odgs.transaction;

import odgs.Directory;
import odgs.Transaction;

public class DirectoryAddTransaction extends Transaction {
	
	private Directory dir;
	
	/**
	 * @param id transaction id
	 */
	public DirectoryAddTransaction(long id) {
		super(id);
	}
	
	/**
	 * @return Returns a transaction name.
	 */
	public String getName(){
		return "DirectoryAddTransaction";
	}
	
	public void setSource(Directory dir){
		this.dir = dir;
	}
	
	public Directory getSource(){
		return dir;
	}
	
	public boolean isFileTrans() {
		return false;
	}
	
	/**
	 * Throws a NullPointerException if setSource has not been called.
	 */
	public String toString(){
		return "Directory Add : " + dir.getName();
	}
}
