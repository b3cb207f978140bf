/*
 * Tracks fetching an explorer node from the grid while its pieces arrive; file transfers report to
 * it as a FileListener. Each report adds the piece size to sendedSize and to speed, and once the
 * count reaches totalSize, end hands the transaction to the TransactionManager through gotContents
 * unless merge was already called. speed holds bytes since the last setZero, so a caller zeroing
 * it at intervals reads it as a rate. The manager must be set before any end that finds all bytes.
 */
package odgs.transaction;

import java.util.ArrayList;
import java.util.List;

import odgs.Contents;
import odgs.ExplorerNode;
import odgs.Transaction;
import odgs.listener.FileListener;
import odgs.manager.TransactionManager;

public class ContentsGetTransaction extends Transaction implements FileListener {

	protected ExplorerNode source;
	protected String path;
	protected long sendedSize;
	protected long totalSize;
	private transient int speed;
	private transient TransactionManager manager;
	private transient List<String> fileNames;
	protected boolean isMerging;

	public ContentsGetTransaction(long id) {
		super(id);
	}

	public String getName() {
		return "ContentsGetTransaction";
	}

	public void setManager(TransactionManager manager) {
		this.manager = manager;
	}

	public boolean isFileTrans() {
		return true;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getSpeed() {
		return speed;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public String toString() {
		return "Get Contents : " + source.getName();
	}

	public void setSource(ExplorerNode node) {
		source = node;
		// A node that can have children leaves totalSize as setTotalSize set it, 0 by default, and
		// with 0 the first end already calls gotContents.
		if (!node.canChildren()) {
			totalSize = ((Contents) node).getSize();
		}
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public ExplorerNode getSource() {
		return source;
	}

	public synchronized void end(long id, String name) {
		// The pieces arrive on threads of their own: only the first end that sees every byte merges.
		if (totalSize <= sendedSize && !isMerging) {
			manager.gotContents(this);
		}
	}

	public void start(long id, String name) {

	}

	/**
	 * The first argument is ignored; only piece sizes count, e.g. pieces of 250 and 750 bring a
	 * 1000-byte total to done.
	 */
	public synchronized void sendedSize(long sendedSize, long size) {

		this.sendedSize += size;
		speed = (int) (speed + size);

	}

	public void setZero() {
		speed = 0;
	}

	public long getSendedSize() {
		return sendedSize;
	}

	/**
	 * The list is created on first use, so getFileNames returns null until a name is added.
	 */
	public void addFileName(String name) {
		if (fileNames == null) {
			fileNames = new ArrayList<String>();
		}
		fileNames.add(name);
	}

	public List<String> getFileNames() {
		return fileNames;
	}
	
	public void merge() {
		isMerging = true;
	}
	
	public boolean isMerging(){
		return isMerging;
	}

}
