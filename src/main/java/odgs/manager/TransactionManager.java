/*
 * Keeps the client's pending requests to a file server in a synchronized list and tells registered
 * listeners when each one is added, finished or fails. Every request method takes a
 * timestamp-based id, builds a transaction, adds it to the list, sends a named message on the
 * server connection and then notifies listeners. Uploads and downloads run as file transactions,
 * one per peer or part, over connections to port 7000 on their own threads, each linked back to
 * its overall transaction by id. The end callback and doneTransaction remove finished entries.
 * Downloaded parts land under TEMP_PATH, and gotContents joins them in order of their start offset
 * into the target file.
 */
package odgs.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import odgs.Connection;
import odgs.Contents;
import odgs.ContentsFile;
import odgs.Directory;
import odgs.ExplorerNode;
import odgs.Result;
import odgs.SelectGridNode;
import odgs.Transaction;
import odgs.app.SwingUtil;
import odgs.listener.FileListener;
import odgs.listener.TransactionManagerListener;
import odgs.message.Message;
import odgs.transaction.ContentsAddTransaction;
import odgs.transaction.ContentsGetTransaction;
import odgs.transaction.ContentsRemoveTransaction;
import odgs.transaction.DirectoryAddTransaction;
import odgs.transaction.DirectoryRemoveTransaction;
import odgs.transaction.ExecuteTransaction;
import odgs.transaction.FileTransaction;
import odgs.transaction.MoveTransaction;
import odgs.transaction.RenameTransaction;

public class TransactionManager implements FileListener {
	/**
	 * Folder prefix that receiveFile hands to the connection for incoming parts, and from which
	 * mergeContents reads them back and deletes them.
	 */
	public static String TEMP_PATH = "temp/";
	
	// Transaction List
	protected List<Transaction> trans = Collections.synchronizedList(new ArrayList<Transaction>());
		
	/**
	 * Each notification loops over a copy of this list, so a listener added during a callback does
	 * not disturb the loop in progress.
	 */
	protected List<TransactionManagerListener> transactionManagerListeners = new ArrayList<TransactionManagerListener>();
	protected NetworkManager networkManager;
	protected ResourceManager resourceManager;
	/**
	 * Filled by setCutNode and drained by paste; a node cut twice appears twice.
	 */
	private List<ExplorerNode> cutNodes = new ArrayList<ExplorerNode>();
	
	/**
	 * The transaction is listed before the message goes out, so a fast server reply can find it by
	 * id; the same order holds for the other request methods.
	 */
	public void makeDirectory(Directory directory) {
		long id = getRequestTransactionID();
		DirectoryAddTransaction tran = new DirectoryAddTransaction(id);
		tran.setSource(directory);

		trans.add(tran);
		Message msg = new Message("DirectoryAddTransactionRequest");
		msg.put("transaction", tran);
		networkManager.getServerConnection().sendMessage(msg);
		notifyAddedTransaction(tran);
	}

	protected  void notifyAddedTransaction(Transaction tran) {
		List<TransactionManagerListener> ls = getSnapshotTransactionManagerListeners();
		for(TransactionManagerListener l : ls){
			l.added(tran);
		}
	}
	
	private List<TransactionManagerListener> getSnapshotTransactionManagerListeners() {
		return new ArrayList<TransactionManagerListener>(transactionManagerListeners);
	}
	
	/**
	 * Loops over a copy while holding the list's own lock, so removing inside the loop is allowed
	 * and other threads cannot change the list meanwhile. Listeners are called while that lock is
	 * held, and every entry with the id is removed.
	 */
	public void doneTransaction(long id) {
		synchronized (trans) {
			List<Transaction> list = getSnapshotTransactions();
			for(Transaction transaction : list) {
				if(transaction.getRequestId() == id) {
					trans.remove(transaction);
					notifyDoneTransactionEvent(transaction);
				}
			}
		}
	}
	
	private List<Transaction> getSnapshotTransactions() {
		return new ArrayList<Transaction>(trans);
	}

	private void notifyDoneTransactionEvent(Transaction tran) {
		List<TransactionManagerListener> ls = getSnapshotTransactionManagerListeners();
		for(TransactionManagerListener l : ls) {
			l.done(tran);
		}
	}

	/**
	 * Uses the current time in milliseconds and spins until no pending transaction has that value.
	 * For example, if 1000 is pending and the clock reads 1000, the loop repeats until it reads
	 * 1001.
	 */
	public long getRequestTransactionID() {
		long id = 0;
		do{
			id = new Date().getTime();
		} while(!checkID(id));
		return id;
	}

	private boolean checkID(long id) {
		for(Transaction tran : getSnapshotTransactions()){
			if(id == tran.getRequestId()){
				return false;
			}
		}
		return true;
	}

	public void removeDirectory(Directory directory) {
		// Only a NO answer stops the removal, and then nothing is sent, not even for children.
		if (directory.getNodeSize() > 0) { // 빈디렉토리가 아니라면
			int n = SwingUtil
					.showYesOrNoDialog(new JFrame(), "빈 디렉토리가 아닙니다. 삭제 하시겠습니까?");
			if (n == JOptionPane.NO_OPTION)
				return;
		}
		// 하위 디렉토리 삭제
		List<Directory> list = directory.getDirectorys();
		// Child folders are handled first and recursively, so each non-empty child asks again. If
		// the 100 ms pause is interrupted, that child's request is skipped and only the trace is
		// printed.
		for (Directory dir : list) {
			try {
				Thread.sleep(100);
				removeDirectory(dir);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 해당 노드 안에 컨텐츠 삭제
		List<Contents> contentsList = directory.getContents();
		for (Contents contents : contentsList) {
			try {
				Thread.sleep(100);
				removeContents(contents);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// 폴더 삭제 하기.
		long id = getRequestTransactionID();
		DirectoryRemoveTransaction tran = new DirectoryRemoveTransaction(id);
		tran.setDest(directory);
		trans.add(tran);
		Message msg = new Message("DirectoryRemoveTransactionRequest");
		msg.put("transaction", tran);
		networkManager.getServerConnection().sendMessage(msg);
		notifyAddedTransaction(tran);
	}

	public void rename(ExplorerNode node, String dest) {
		long id = getRequestTransactionID();
		RenameTransaction tran = new RenameTransaction(id);
		tran.setSource(node);
		tran.setDestName(dest);
		trans.add(tran);
		Message msg = new Message("RenameTransactionRequest");
		msg.put("transaction", tran);
		networkManager.getServerConnection().sendMessage(msg);
		notifyAddedTransaction(tran);
	}

	public void move(ExplorerNode node, String dest) {
		long id = getRequestTransactionID();
		MoveTransaction tran = new MoveTransaction(id);
		tran.setSource(node);
		tran.setDestPath(dest);
		trans.add(tran);
		Message msg = new Message("MoveRequestTransaction");
		msg.put("transaction", tran);
		networkManager.getServerConnection().sendMessage(msg);
		notifyAddedTransaction(tran);
	}

	public void removeContents(Contents node) {
		long id = getRequestTransactionID();
		ContentsRemoveTransaction tran = new ContentsRemoveTransaction(id);
		tran.setDest(node);
		Message msg = new Message("ContentsRemoveTransactionRequest");
		msg.put("transaction", tran);
		trans.add(tran);
		networkManager.getServerConnection().sendMessage(msg);
		notifyAddedTransaction(tran);
	}

	public void get(ExplorerNode node, String path) {
		long id = getRequestTransactionID();
		ContentsGetTransaction tran = new ContentsGetTransaction(id);
		tran.setSource(node);
		tran.setPath(path);

		Message msg = new Message("ContentsGetTransactionRequest");
		msg.put("transaction", tran);
		// listed before the request goes out: the answer looks the transaction up by id
		trans.add(tran);
		networkManager.getServerConnection().sendMessage(msg);
		notifyAddedTransaction(tran);
	}

	/**
	 * A path for which the resource manager returns no file sends nothing and lists nothing.
	 */
	public void put(String path, String dest) {
		File file = resourceManager.getFile(path);
		if(file == null) return;
		
		// 컨텐츠에 대한 정보를 입력한다.
		Contents con = null;
		// The name is split at the last dot: "report.tar.gz" gives name "report.tar" and type
		// "gz", and "notes" gives type "".
		if (file.getName().contains(".")) {
			String type = file.getName().substring(file.getName().lastIndexOf(".") + 1);
			String name = file.getName().substring(0, file.getName().lastIndexOf("."));
			con = new Contents(name, type);
		} else {
			con = new Contents(file.getName(), "");
		}
		con.setPath(dest);
		con.setSize(file.length());
		con.setOwner("admin");
		
		long id = getRequestTransactionID();
		ContentsAddTransaction tran = new ContentsAddTransaction(id);
		tran.setLocalPath(path);
		tran.setSource(con);

		Message msg = new Message("ContentsAddTransactionRequest");
		msg.put("transaction", tran);
		trans.add(tran);
		networkManager.getServerConnection().sendMessage(msg);
		notifyAddedTransaction(tran);
	}

	public void setNetworkManager(NetworkManager manager) {
		networkManager = manager;
	}
	
	public void addTransactionManagerListener(TransactionManagerListener listener) {
		transactionManagerListeners.add(listener);
	}

	public int getTransactionListSize() {
		return trans.size();
	}

	/**
	 * A result of null is returned only when the index is at or past the current size.
	 */
	public Transaction getTransaction(int index) {
		if(index < trans.size()) {
			return trans.get(index);
		}
		return null;
	}
	
	/**
	 * Searches a copy of the list; null means no pending transaction has that id.
	 */
	public Transaction getTransaction(long requestId) {
		for(Transaction t : getSnapshotTransactions()) {
			if(t.getRequestId() == requestId) {
				return t;
			}
		}
		return null;
	}

	public void setResourceManager(ResourceManager manager) {
		resourceManager = manager;
	}

	/**
	 * The transaction is removed and its done event fired before listeners hear of the error.
	 */
	public void error(int error, Transaction trans) {
		doneTransaction(trans.getRequestId());
		notifyError(error, trans);
	}

	private void notifyError(int error, Transaction trans) {
		List<TransactionManagerListener> ls = getSnapshotTransactionManagerListeners();
		for(TransactionManagerListener l : ls) {
			l.error(error, trans);
		}
	}

	/**
	 * A node whose connection fails is skipped. If the overall add transaction is no longer
	 * pending, the new connection is closed and the remaining nodes are not served.
	 */
	public void sendFile(List<SelectGridNode> nodes) {
		for(SelectGridNode node : nodes) {
			final Connection con = networkManager.connect(node.getIp(), 7000); 
			if(con != null){
				ContentsAddTransaction cTran = (ContentsAddTransaction) getTransaction(node.getAddRequestId());
				if(cTran == null) {
					con.close();
					return;
				}
				cTran.setTransactionManager(this);
				final FileTransaction sTran = new FileTransaction(getRequestTransactionID(), cTran.getSource().getName(), node, FileTransaction.SEND, con);
				sTran.setSelectGridNode(node);
				sTran.setTotalTransactionID(cTran.getRequestId());
				// The manager listens so that end reports the finished upload to the server; the
				// add transaction listens for its own bookkeeping.
				sTran.addFileListener(this);
				sTran.addFileListener(cTran);
				trans.add(sTran);
				notifyAddedTransaction(sTran);
				// The transfer runs on its own thread, so this method returns while the uploads
				// continue.
				new Thread(new Runnable() {
					@Override
					public void run() {
						con.sendFile(sTran);
					}
				}).start();
			}
		} 
	}

	/**
	 * Called when a file transfer finishes. Only the first pending entry with the id is handled,
	 * removed and announced. An id that is no longer listed is ignored.
	 */
	@Override
	public void end(long id, String name) {
		List<Transaction> snaps = getSnapshotTransactions();
		for(Transaction transaction : snaps) {
			if(transaction.getRequestId() == id) {
				// 컨테츠 추가시 모드 처리
				if(transaction instanceof FileTransaction) {
					FileTransaction file = (FileTransaction) transaction;
					// SEND is set by sendFile and reports the finished upload to the server.
					// RECEIVE is set by receiveFile and closes the overall transaction that the
					// part belongs to.
					if(file.getMode() == FileTransaction.SEND) {
						SelectGridNode node = file.getSelectGridNode();
						Message msg = new Message("FileSendComplete");
						msg.put("node", node);
						msg.setResult(Result.FILE_SEND_OK);
						networkManager.getServerConnection().sendMessage(msg);
					} else if(file.getMode() == FileTransaction.RECEIVE) {
						doneTransaction(file.getTotalTransactionID());
					}
				}
				trans.remove(transaction);
				notifyDoneTransactionEvent(transaction);
				break;
			}
		}
		
	}

	@Override
	public void sendedSize(long sendedSize, long size) {
		
	}
	
	@Override
	public void start(long id, String name) {
	}

	public void getAndExecute(ExplorerNode node, String path) {
		long id = getRequestTransactionID();
		ExecuteTransaction tran = new ExecuteTransaction(id);
		tran.setSource(node);
		tran.setPath(path);
		Message msg = new Message("ExecuteTransactionRequest");
		msg.put("transaction", tran);
		trans.add(tran);
		networkManager.getServerConnection().sendMessage(msg);
		notifyAddedTransaction(tran);
	}

	/**
	 * The first unreachable part reports CONTENTS_GET_FAIL and stops the loop. Parts already started
	 * keep running.
	 */
	public void receiveFile(List<ContentsFile> files, final ContentsGetTransaction tran) {
		// The pending instance is looked up by id, so the part names and the listener are attached
		// to the object held in the list.
		ContentsGetTransaction cTran =(ContentsGetTransaction) getTransaction(tran.getRequestId());
		for(ContentsFile file : files) {
			final Connection con = networkManager.connect(file.getIp(), 7000);
			if(con != null){
				final FileTransaction fTran = new FileTransaction(getRequestTransactionID(), file, FileTransaction.RECEIVE, con);
				fTran.setTotalTransactionID(tran.getRequestId());
				// Every started part adds its name here; mergeContents later reads exactly these
				// names from TEMP_PATH.
				cTran.addFileName(file.toString());
				cTran.setManager(this);
				fTran.addFileListener(cTran);
				fTran.addFileListener(this);
				trans.add(fTran);
				notifyAddedTransaction(fTran);
				new Thread(new Runnable() {
					@Override
					public void run() {
						synchronized (con) {
							try {
								con.getFile(file, TEMP_PATH, fTran);
							} catch (IOException e) {
								e.printStackTrace();
								// A failed part reports the overall transaction as failed, which
								// also removes it from the list.
								error(Result.CONTENTS_GET_FAIL, tran);
							}
						}
					}
				}).start();
			} else {
				error(Result.CONTENTS_GET_FAIL, tran);
				break;
			}
		}
	}

	/**
	 * Tells the server that an upload has finished; nothing is removed from the list here.
	 */
	public void addedContents(ContentsAddTransaction transaction) {
		Message msg = new Message();
		msg.put("transaction", transaction);
		msg.setName("ContentsAddedComplete");
		networkManager.getServerConnection().sendMessage(msg);
	}

	/**
	 * The unlock request is sent even when merging failed, because a failed merge reports the
	 * error without stopping this method. A second doneTransaction for an id that is already gone
	 * finds nothing.
	 */
	public void gotContents(ContentsGetTransaction transaction) {
		mergeContents(transaction);
		doneTransaction(transaction.getRequestId());
		Message msg = new Message("UnLockContentsRequest");
		msg.put("explorernode", transaction.getSource());
		networkManager.getServerConnection().sendMessage(msg);
	}

	/**
	 * A path that ends with a separator is treated as a directory and the contents name is
	 * appended. Temporary parts are deleted only after the output stream is closed. Any exception
	 * skips the deletion, leaves them in place and reports the download as failed
	 * (CONTENTS_GET_FAIL).
	 */
	private void mergeContents(ContentsGetTransaction transaction) {
		transaction.merge();
		try {
			FileOutputStream fos;
			if(transaction.getPath().endsWith("/") || transaction.getPath().endsWith(File.separator)) { // 경로를 파일까지 지정했는지 안했는지 처리 하기 위한 문장.
				// For example, a path of "downloads/" writes to "downloads/" followed by the
				// contents' text form.
				String name = ((Contents) transaction.getSource()).toString();
				fos = resourceManager.getFileOutputStream(transaction.getPath() + name);
			} else {
				fos = resourceManager.getFileOutputStream(transaction.getPath());
			}
			
			List<String> list = transaction.getFileNames();
			// Parts must be joined in offset order, or the output bytes would be out of sequence.
			tempFileNameSort(list);
			for(String name : list) {
				FileInputStream fis = resourceManager.getFileInputStream(TEMP_PATH + name);
				copyGet(fis, fos);
			}
			
			fos.close();
			// 모든 작업이 끝났다면 임시 파일을 모두 삭제한다.
			for(String name : list) {
				resourceManager.removeFile(TEMP_PATH + name);
			}
		} catch (Exception e) {
			e.printStackTrace();
			error(Result.CONTENTS_GET_FAIL, transaction);
		}
	}

	/**
	 * Copies in chunks of 4096 bytes until end of stream and closes only the input, leaving the
	 * output open for the next part.
	 */
	private void copyGet(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		while (true) {
			int r = in.read(buf, 0, buf.length);
			if (r == -1) {
				in.close();
				break;
			}
			out.write(buf, 0, r);
		}
	}
	
	/**
	 * Sorts in place by ascending start offset. Each position takes the smallest value found after
	 * it. For example, starts 8192, 0, 4096 become 0, 8192, 4096 after the first position and 0,
	 * 4096, 8192 after the second.
	 */
	private void tempFileNameSort(List<String> list) {
		for(int i =0; i < list.size(); i++) {
			long start1 = getStart(list.get(i));
			for(int k = i; k < list.size(); k++) {
				long start2 = getStart(list.get(k));
				if(start1 > start2) {
					String temp = list.get(i);
					list.set(i, list.get(k));
					list.set(k, temp);
					start1 = start2;
				}
			}
		}
	}
	
	/**
	 * Reads the second underscore-separated field, so "movie_4096_x" gives 4096. A name with no
	 * underscore or a non-numeric field throws, and mergeContents turns that into
	 * CONTENTS_GET_FAIL.
	 */
	private long getStart(String name) {
		String[] parts = name.split("_");
		return Long.parseLong(parts[1]);
	}

	public void setCutNode(ExplorerNode node) {
		cutNodes.add(node);
	}
	
	/**
	 * Loops over a copy so entries can be removed during the loop. A node leaves the list only
	 * after its move request is sent, so one whose pause is interrupted stays for the next paste.
	 */
	public void paste(String position) {
		List<ExplorerNode> nodes = getSnapshotCutNodes();
		for(ExplorerNode node : nodes) {
			try {
				Thread.sleep(100);
				move(node, position);
				cutNodes.remove(node);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private List<ExplorerNode> getSnapshotCutNodes() {
		return new ArrayList<ExplorerNode>(cutNodes);
	}

	public void clearCutNode() {
		cutNodes.clear();
	}

	/**
	 * A piece of an upload or a download cancels the whole of it. The local transfers are dropped
	 * and stopped first, then the transaction is dropped, and only then is the server told; a piece
	 * whose whole is gone is only stopped.
	 */
	public void cancel(Transaction tran) {
		// A piece whose overall transaction is still pending is swapped for that overall one, so
		// the whole transfer is cancelled.
		if(tran instanceof FileTransaction && getTransaction(((FileTransaction) tran).getTotalTransactionID()) != null) {
			tran = getTransaction(((FileTransaction) tran).getTotalTransactionID());
		}
		for(Transaction t : getSnapshotTransactions()) {
			if(t instanceof FileTransaction && (t == tran || ((FileTransaction) t).getTotalTransactionID() == tran.getRequestId())) {
				doneTransaction(t.getRequestId());
				((FileTransaction) t).cancel();
			}
		}
		
		// For a piece with no pending whole, the loop above has already removed it, so this call
		// finds nothing.
		doneTransaction(tran.getRequestId());
		if(tran instanceof FileTransaction) return;
		Message msg = new Message("TransactionCancelRequest");
		msg.put("transaction", tran);
		networkManager.getServerConnection().sendMessage(msg);
	}

}
