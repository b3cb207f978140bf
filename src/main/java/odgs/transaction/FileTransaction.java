/*
 * Represents one piece of a file sent or received over a Connection, covering bytes start to end
 * of that file. Each sended call adds to sendedSize and speed and passes the piece size on to
 * every registered FileListener, in the order they were added. notifyStartedEvent and
 * notifyEndEvent only forward requestId and the name to the listeners; nothing in this class calls
 * them. The contents transactions, as listeners, add up these reports across all pieces of a file.
 */
package odgs.transaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import odgs.Connection;
import odgs.ContentsFile;
import odgs.SelectGridNode;
import odgs.Transaction;
import odgs.listener.FileListener;

/**
 * <p>
 * File send and receive are occurs this transaction.
 * </p>
 * 
 * 
 */
public class FileTransaction extends Transaction {

	/**
	 * Values for mode; the class only stores mode and returns it through getMode.
	 */
	public static final int SEND = 0;
	public static final int RECEIVE = 1;

	private Connection con;

	private int mode;

	private String name;

	private List<FileListener> fileListeners = new ArrayList<FileListener>();

	private long sendedSize;
	
	private long totalSize;

	private long start;

	private long end;

	private boolean isSending = false;

	private long totalTransactionID;

	/**
	 * Bytes since the last setZero, not since the transfer began.
	 */
	private int speed = 0;

	private SelectGridNode selectGridNode;

	public FileTransaction(long id, String name, SelectGridNode node, int mode, Connection con) {
		super(id);
		this.name = name;
		// Size is the node's byte range, e.g. start 100, end 400 gives 300.
		this.totalSize = node.getEnd() - node.getStart();
		this.start = node.getStart();
		this.end = node.getEnd();
		this.selectGridNode = node;
		this.mode = mode;
		speed = 0;
		this.con = con;
	}

	/**
	 * No connection is set here, so cancel needs one of the others.
	 */
	public FileTransaction(int id, String name, long totalSize, int mode) {
		// start, end and selectGridNode stay 0, 0 and null until setSelectGridNode is called.
		super(id);
		this.name = name;
		this.totalSize = totalSize;
		this.mode = mode;
		speed = 0;
	}

	public FileTransaction(long id, ContentsFile file, int mode, Connection con) {
		super(id);
		this.con = con;
		// This name is what listeners receive and what toString shows.
		this.name = file.toString();
		// For example a file range with start 0 and end 1024 gives totalSize 1024.
		totalSize = file.getEnd() - file.getStart();
		start = file.getStart();
		end = file.getEnd();
		this.mode = mode;
		speed = 0;
	}

	public void notifyEndEvent() {
		Iterator<FileListener> it = fileListeners.iterator();
		while (it.hasNext()) {
			FileListener listener = it.next();
			listener.end(requestId, name);
		}
	}

	private void notifySendedEvent(long size) {
		Iterator<FileListener> it = fileListeners.iterator();
		while (it.hasNext()) {
			FileListener listener = it.next();
			// Listeners get the running total and this piece's size; the contents transactions add
			// up only the size.
			listener.sendedSize(sendedSize, size);
		}
	}

	public void notifyStartedEvent() {
		Iterator<FileListener> it = fileListeners.iterator();
		while (it.hasNext()) {
			FileListener listener = it.next();
			listener.start(requestId, name);
		}
	}

	public void addFileListener(FileListener listener) {
		fileListeners.add(listener);
	}

	public String getName() {
		return "FileTransaction";
	}

	public boolean isFileTrans() {
		return true;
	}

	public long getSendedSize() {
		return sendedSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	/**
	 * Replaces the range and recomputes totalSize, but leaves sendedSize as it was.
	 */
	public void setSelectGridNode(SelectGridNode node) {
		selectGridNode = node;
		start = node.getStart();
		end = node.getEnd();
		totalSize = node.getEnd() - node.getStart();
	}

	public SelectGridNode getSelectGridNode() {
		return selectGridNode;
	}

	public void sended(int size) {
		speed += size;
		sendedSize += size;

		notifySendedEvent(size);
	}
	
	/**
	 * Resets only speed; sendedSize keeps counting.
	 */
	public void setZero(){
		speed = 0;
	}

	public int getSpeed() {
		return speed;
	}
	
	public int getMode(){
		return mode;
	}
	
	public void setTotalTransactionID(long requestId){
		totalTransactionID = requestId;
	}
	
	public long getTotalTransactionID(){
		return totalTransactionID;
	}
	
	public String toString(){
		return "File Sending : " + name;
	}
	
	public long getEnd(){
		return end;
	}
	
	public long getStart(){
		return start;
	}
	
	public void cancel(){
		con.setSend(false);
	}
}
