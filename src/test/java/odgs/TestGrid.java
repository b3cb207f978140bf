/*
 * Shared test helpers. startServer wires a ServerManager, a NetworkManager and a
 * ServerMessageProcessor, then opens a port and the port after it. tempDir and tempPath hand out
 * fresh folders below one root that a shutdown hook deletes. waitFor polls a Condition for about
 * ten seconds, and click and doubleClick drive Swing menus and tables. Client wires one client's
 * managers, connects to the server, and records its callbacks so tests can wait for a join, for
 * error codes or for a name in its tree.
 */
package odgs;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import odgs.listener.DataManagerListener;
import odgs.listener.TransactionManagerListener;
import odgs.manager.DataManager;
import odgs.manager.ExecuteManager;
import odgs.manager.NetworkManager;
import odgs.manager.ResourceManager;
import odgs.manager.ServerManager;
import odgs.manager.TransactionManager;
import odgs.manager.filedb.FileDBManager;
import odgs.message.ClientMessageProcessor;
import odgs.message.ServerMessageProcessor;

/**
 * Test helper: a server and clients wired as GridServer and GridClient wire them, without their
 * windows, on loopback. Every client node serves the shared data/ folder through port 7000.
 */
public class TestGrid {

	public static ServerManager startServer(ServerManager serverManager, String dbPath, int port, SelectionStrategy strategy) {
		NetworkManager networkManager = new NetworkManager();
		serverManager.setDBManager(new FileDBManager(dbPath, true, true));
		serverManager.setNetworkManager(networkManager);
		serverManager.setNodeSelectionStrategy(strategy);
		ServerMessageProcessor processor = new ServerMessageProcessor();
		processor.setNetworkManager(networkManager);
		processor.setServerManager(serverManager);
		// The first port is the one Client connects to; ServerJobsTest opens its PDA sockets to
		// port + 1.
		serverManager.openToServer(port, port + 1);
		return serverManager;
	}

	/**
	 * Created on the first tempDir call; tempDir is synchronized so concurrent callers share one
	 * root.
	 */
	private static File root;

	/** A new folder below one that is removed when the tests end. */
	public static synchronized File tempDir(String prefix) throws Exception {
		if (root == null) {
			root = Files.createTempDirectory("odgs-test").toFile();
			// The hook deletes the whole tree when the JVM exits.
			Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(root)));
		}
		// Each call makes a new uniquely named folder, so repeated prefixes never clash.
		return Files.createTempDirectory(root.toPath(), prefix).toFile();
	}

	/**
	 * Children are deleted first because File.delete does nothing to a non-empty folder; listFiles
	 * returns null for a plain file, which ends the recursion.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	public static String tempPath(String prefix) throws Exception {
		// Names an entry inside a fresh folder without creating it, such as
		// <root>/server_db123/server_db for the prefix server_db.
		return new File(tempDir(prefix), prefix).getPath();
	}

	public static void waitFor(String what, Condition condition) throws Exception {
		// Up to 100 checks 100 ms apart, so about ten seconds in all; a condition that is already
		// true returns before any sleep.
		for (int i = 0; i < 100; i++) {
			if (condition.holds()) {
				return;
			}
			Thread.sleep(100);
		}
		// An AssertionError fails the JUnit test with the awaited thing's name.
		throw new AssertionError("timed out waiting for " + what);
	}

	/** Clicks the item of a menu of the bar, as a user does. */
	public static void click(JMenuBar bar, String menu, String item) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			for (int k = 0; k < m.getItemCount(); k++) {
				JMenuItem mi = m.getItem(k);
				// The null check skips separators, which have no item; the menu's text is compared
				// for every item.
				if (m.getText().equals(menu) && mi != null && mi.getText().equals(item)) {
					// doClick fires the item's action listeners as a user's click would.
					mi.doClick();
					return;
				}
			}
		}
		throw new AssertionError("no menu item " + menu + " > " + item);
	}

	/** Selects the row and double-clicks the table. */
	public static void doubleClick(JTable table, int row) {
		table.setRowSelectionInterval(row, row);
		// The event sends a click count of 2 at point (1,1) straight to the table's listeners, so
		// code that checks getClickCount sees a double-click without moving a real mouse.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 2, false));
	}

	/**
	 * holds may throw, so conditions can call methods that throw checked exceptions.
	 */
	public interface Condition {
		boolean holds() throws Exception;
	}

	/**
	 * One client program: its managers, and the error codes and finished transactions it reported.
	 */
	public static class Client implements DataManagerListener, TransactionManagerListener {
		public NetworkManager networkManager = new NetworkManager();
		public ResourceManager resourceManager = new ResourceManager();
		public DataManager dataManager = new DataManager();
		public ExecuteManager executeManager = new ExecuteManager();
		public TransactionManager transactionManager = new TransactionManager();
		/**
		 * The callbacks that add to these lists are synchronized.
		 */
		public final List<Integer> errors = new ArrayList<Integer>();
		public final List<Transaction> done = new ArrayList<Transaction>();
		/**
		 * volatile lets waitFor on the test thread see the true set by a callback thread.
		 */
		public volatile boolean entered;

		public Client(int port) {
			networkManager.setResourceManager(resourceManager);
			executeManager.setTransactionManager(transactionManager);
			dataManager.setNetworkManager(networkManager);
			transactionManager.setNetworkManager(networkManager);
			transactionManager.setResourceManager(resourceManager);
			ClientMessageProcessor processor = new ClientMessageProcessor();
			processor.setNetworkManager(networkManager);
			processor.setDataManager(dataManager);
			processor.setTransactionManager(transactionManager);
			processor.setExecuteManager(executeManager);
			processor.setResourceManager(resourceManager);
			// Listeners are registered before connectServer, so callbacks that arrive right after
			// connecting are not missed.
			dataManager.addDataManagerListener(this);
			transactionManager.addTransactionManagerListener(this);
			// Called after all wiring and before connecting, so a subclass's window sees the
			// connection from the start.
			window();
			dataManager.connectServer("127.0.0.1", port);
		}

		/** Where a test puts the client window on, before the client connects. */
		protected void window() {
		}

		public Client join(String id, long size) throws Exception {
			dataManager.join(id, size);
			// entered is set by either joined or logined.
			waitFor("join of " + id, () -> entered);
			return this;
		}

		public void waitError(final int error) throws Exception {
			// Succeeds once either error callback has recorded the given code.
			waitFor("error " + error, () -> errors.contains(error));
		}

		public ExplorerNode node(String name) {
			Explorer explorer = dataManager.getExplorer();
			for (ExplorerNode node : explorer.getRoot().findByName(name)) {
				// Only a node whose name equals the one asked for is returned from the matches;
				// with none, the result is null.
				if (node.getName().equals(name)) {
					return node;
				}
			}
			return null;
		}

		public synchronized void joined(GridState state, Explorer explorer, String id) { entered = true; }
		public synchronized void logined(GridState state, Explorer explorer) { entered = true; }
		public void stateChanged(GridState state) {}
		public void explorerChanged(Explorer explorer) {}
		public synchronized void error(int error) { errors.add(error); }
		public void serverConnected(Connection con) {}
		public void log(String log) {}
		public synchronized void done(Transaction tran) { done.add(tran); }
		public void added(Transaction tran) {}
		public synchronized void error(int error, Transaction tran) { errors.add(error); }
	}
}
