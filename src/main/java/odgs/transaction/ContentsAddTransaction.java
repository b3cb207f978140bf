package odgs.transaction;

import odgs.Contents;
import odgs.Transaction;
import odgs.listener.FileListener;
import odgs.manager.TransactionManager;

/**
 * Tracks upload progress of one contents item and tells the manager once all bytes are counted.
 */
public class ContentsAddTransaction extends Transaction implements FileListener {

	private Contents source;
	private String localPath;
	private long totalSize;
	private long sendedSize;
	private transient int speed;
	private transient TransactionManager manager;
	private transient boolean isAdded;

	/**
	 * @param id transaction id
	 */
	public ContentsAddTransaction(long id) {
		super(id);
	}

	/**
	 * @param size total size to send
	 */
	public void setTotalSize(long size) {
		totalSize = size;
	}

	public String getName() {
		return "ContentsAddTransaction";
	}

	public void setSource(Contents source) {
		this.source = source;
		// Overwrites any size set earlier by setTotalSize.
		totalSize = source.getSize();
	}

	public Contents getSource() {
		return source;
	}

	public long getTotalSendSize() {
		return totalSize;
	}

	public boolean isFileTrans() {
		return true;
	}

	public String toString() {
		return "Add Contents : " + source.getName();
	}

	public void setLocalPath(String path) {
		localPath = path;
	}

	public String getLocalPath() {
		return localPath;
	}

	public synchronized void end(long id, String name) {
		// Fires only once the counted bytes reach totalSize, e.g. 400 + 600 of 1000; a shorter
		// transfer ends without notice. The pieces go out on threads of their own: it fires once.
		if (totalSize <= sendedSize && !isAdded) {
			isAdded = true;
			manager.addedContents(this);
		}
	}

	public void start(long id, String name) {

	}

	public synchronized void sendedSize(long sendedSize, long size) {
		// Adds the chunk size; the running total passed first is not used.
		this.sendedSize += size;
		// Bytes since the last setZero; resetting it at intervals gives a rate.
		speed = (int) (speed + size);

	}

	public void setZero() {
		speed = 0;
	}

	public long getSpeed() {
		return speed;
	}

	public long getSendedSize() {
		return sendedSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTransactionManager(TransactionManager transactionManager) {
		manager = transactionManager;
	}
}
