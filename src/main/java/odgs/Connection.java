/*
 * Wraps one socket as a channel for messages and files. A constructor that sees a connected socket
 * caches its streams and peer address and, unless the type is FILE_NOT_MESSAGE_RECEIVE, starts a
 * MessageReceiver thread on the input, passing it this connection. Outgoing data starts with a
 * text header line: "Object\n" before a serialized Message, or "FileSend\n" or "FileReceive\n"
 * plus a file name before raw bytes. File copies stop at end of stream or after setSend(false),
 * then close both streams and fire disconnected. setResourceManager must be called before any file
 * method.
 */
package odgs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import odgs.listener.ConnectionListener;
import odgs.listener.MessageListener;
import odgs.manager.ResourceManager;
import odgs.message.Message;
import odgs.transaction.FileTransaction;

public class Connection 
{
	public static final int CLIENT = 0;
	public static final int SERVER = 1;
	public static final int FILE_NOT_MESSAGE_RECEIVE = 3;

	protected List<ConnectionListener> connectionListeners = new ArrayList<ConnectionListener>();
	protected List<MessageListener> messageListeners = new ArrayList<MessageListener>();
	protected String ip;
	protected InputStream is;
	protected MessageReceiver receiver;
	protected OutputStream os;
	protected ResourceManager resourceManager;
	protected Socket socket;
	protected Thread thread;
	protected int type;
	protected boolean isSend = true;

	public Connection() {

	}

	/**
	 * With type FILE_NOT_MESSAGE_RECEIVE no receiver thread is started, so nothing else reads the
	 * input stream. Any exception is printed and leaves the later fields unset.
	 */
	public Connection(Socket socket, int type) {
		try {
			this.type = type;
			this.socket = socket;
			// An unconnected socket returns early with os, is, ip and receiver left null.
			if (!this.socket.isConnected()) {
				return;
			}
			this.os = this.socket.getOutputStream();
			this.is = this.socket.getInputStream();
			this.ip = this.socket.getInetAddress().getHostAddress();

			if (this.type != FILE_NOT_MESSAGE_RECEIVE) {
				this.receiver = new MessageReceiver(this,
						this.socket.getInputStream());
				this.thread = new Thread(this.receiver);
				this.thread.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Behaves like the typed constructor with CLIENT, so a receiver thread is always started for a
	 * connected socket.
	 */
	public Connection(Socket socket) {
		this.type = CLIENT;
		this.socket = socket;
		try {
			if (!this.socket.isConnected()) {
				return;
			}
			this.os = this.socket.getOutputStream();
			this.is = this.socket.getInputStream();
			this.ip = this.socket.getInetAddress().getHostAddress();

			this.receiver = new MessageReceiver(this,
					this.socket.getInputStream());
			this.thread = new Thread(this.receiver);
			this.thread.start();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public Connection(Socket socket, String str) {

	}

	public void addConnectionListener(ConnectionListener listener) {
		this.connectionListeners.add(listener);
	}

	public void addMessageListener(MessageListener listener) {
		this.messageListeners.add(listener);
	}

	/**
	 * Closing the socket makes any blocked read on its streams throw. Listeners hear of it only
	 * when close itself does not throw.
	 */
	public void close() {
		try {
			this.socket.close();
			notifyDisconnectedEvent();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies in 4096-byte blocks until read returns -1 or isSend is false, checked before each
	 * block. Closing a socket's stream closes the socket too, which is why disconnected is fired
	 * afterwards.
	 */
	private void copy(InputStream in, OutputStream out) throws IOException {
		byte buffer[] = new byte[4096];

		while (this.isSend) {
			int r = in.read(buffer, 0, 4096);
			if (r == -1) {
				break;
			}
			out.write(buffer, 0, r);
		}
		in.close();
		out.flush();
		out.close();
		notifyDisconnectedEvent();
	}

	/**
	 * Runs the same loop as the two-argument copy, bracketed by the transaction's start and end
	 * events, and reports each block's byte count through sended.
	 */
	private void copy(InputStream in, OutputStream out, FileTransaction tran)
			throws IOException {
		tran.notifyStartedEvent();
		byte buffer[] = new byte[4096];

		while (this.isSend) {
			int r = in.read(buffer, 0, 4096);
			if (r == -1) {
				break;
			}
			out.write(buffer, 0, r);
			tran.sended(r);
		}
		tran.notifyEndEvent();
		in.close();
		out.flush();
		out.close();
		notifyDisconnectedEvent();
	}

	/**
	 * Sends the byte range from start up to end of in. Example with start 1000 and end 10000: skip
	 * 1000 bytes, then read 4096 and 4096, then only 808 once the remainder drops under a block,
	 * stopping at copiedSize 10000.
	 */
	public void copyDis(InputStream in, OutputStream out, long start, long end,
			FileTransaction tran) throws IOException {
		tran.notifyStartedEvent();

		long copiedSize = start;
		byte[] buffer = new byte[4096];
		in.skip(start);
		while (copiedSize < end && this.isSend) {
			int r;
			if (end - copiedSize < 4096) {
				r = in.read(buffer, 0, (int) (end - copiedSize));
			} else {
				r = in.read(buffer, 0, 4096);
			}

			if (r == -1) {
				break;
			}
			out.write(buffer, 0, r);
			copiedSize += r;
			tran.sended(r);
		}
		tran.notifyEndEvent();
		in.close();
		out.flush();
		out.close();
		notifyDisconnectedEvent();
	}

	/**
	 * Resolves fileInfo against the canonical data folder, so names using .. or links that lead
	 * outside it fail. The appended separator keeps a sibling such as data2 from passing, and a
	 * name that resolves to the folder itself is rejected.
	 */
	private static boolean isInsideDataFolder(String fileInfo) throws IOException {
		File base = new File("data").getCanonicalFile(); //$NON-NLS-1$
		File target = new File(base, fileInfo).getCanonicalFile();
		return target.getPath().startsWith(base.getPath() + File.separator);
	}

	/**
	 * Writes the incoming stream into a file under data. When the name leads outside that folder
	 * it returns without reading anything.
	 */
	public void copy(InputStream is, String fileInfo) {
		try {
			if (!isInsideDataFolder(fileInfo)) {
				return;
			}
			try (FileOutputStream fos = this.resourceManager
					.getFileOutputStream("data/" + fileInfo)) { //$NON-NLS-1$
				copy(is, fos);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns CONTENTS_FILE_NOT_EXIST when the name escapes data or the resource manager returns
	 * null, OK after the whole file has been sent, and NOTHING when an IOException is caught.
	 */
	public int copy(OutputStream os, String fileInfo) {
		try {
			if (!isInsideDataFolder(fileInfo)) {
				return Result.CONTENTS_FILE_NOT_EXIST;
			}
			FileInputStream fis = this.resourceManager
					.getFileInputStream("data/" + fileInfo); //$NON-NLS-1$
			if (fis == null) {
				return Result.CONTENTS_FILE_NOT_EXIST;
			}
			copy(fis, os);
			return Result.OK;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Result.NOTHING;
	}

	public void disconnected() {
		close();
	}

	/**
	 * Asks the peer for a file by sending a FileReceive header with the file name. It then writes
	 * whatever arrives on the input stream to path plus that name, until the stream ends or
	 * sending is stopped.
	 */
	public void getFile(ContentsFile file, String path, FileTransaction tran)
			throws IOException {
		String header = "FileReceive\n" + file.toString() + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
		this.os.write(header.getBytes());
		FileOutputStream fos = this.resourceManager
				.getFileOutputStream(path + file.toString());
		copy(is, fos, tran);
	}

	public InputStream getInputStream() {
		try {
			return this.socket.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	public String getIP() {
		return this.ip;
	}

	public OutputStream getOutputStream() {
		try {
			return this.socket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Notifications iterate a copy, so a listener may add or remove listeners during its callback
	 * without breaking the loop.
	 */
	private List<ConnectionListener> getSnapshotConnectionListeners() {
		return new ArrayList<ConnectionListener>(this.connectionListeners);
	}

	private List<MessageListener> getSnapshotMessageListeners() {
		return new ArrayList<MessageListener>(this.messageListeners);
	}

	public int getType() {
		return this.type;
	}

	public void notifyDisconnectedEvent() {
		List<ConnectionListener> ls = getSnapshotConnectionListeners();
		for (ConnectionListener listener : ls) {
			listener.disconnected(this);
		}
	}

	private void notifySendedEvent(Message message) {
		List<MessageListener> ls = getSnapshotMessageListeners();
		for (MessageListener listener : ls) {
			listener.sended(this, message);
		}
	}

	public void receivedMessage(Message msg) {
		List<MessageListener> ls = getSnapshotMessageListeners();
		for (MessageListener listener : ls) {
			listener.received(this, msg);
		}
	}

	public void removeMessageListener(MessageListener processor) {
		this.messageListeners.remove(processor);
	}

	/**
	 * The header and the serialized object are built in one buffer and go out in a single write.
	 * An exception skips notifySendedEvent, so sended fires only after a successful write and
	 * flush.
	 */
	public void sendMessage(Message message) {
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			bout.write("Object\n".getBytes()); //$NON-NLS-1$

			ObjectOutputStream oos = new ObjectOutputStream(bout);
			oos.writeObject(message);
			oos.flush();

			byte[] data = bout.toByteArray();

			this.os.write(data);
			this.os.flush();

			notifySendedEvent(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setResourceManager(ResourceManager resourceManager) {
		this.resourceManager = resourceManager;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * false stops a running file copy after its current block; the copy then closes its streams.
	 */
	public void setSend(boolean isSend) {
		this.isSend = isSend;
	}

	/**
	 * The FileSend header carries the node's save info string. The body is only the transaction's
	 * start-to-end range of the node's local file.
	 */
	public void sendFile(FileTransaction tran) {
		try {
			String saveFile = tran.getSelectGridNode()
					.getSaveFileInfoString();
			String header = "FileSend\n" + saveFile + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
			this.os.write(header.getBytes());
			try (FileInputStream fis = this.resourceManager
					.getFileInputStream(tran.getSelectGridNode()
							.getFileLocalPath())) {
				copyDis(fis, this.os, tran.getStart(), tran.getEnd(), tran);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
