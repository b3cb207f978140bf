/*
 * Sets up one client whose window is wired as in GridClient, through an anonymous TestGrid.Client
 * that overrides window, and joins it as "win" through the join frame in the first setUp. A second
 * plain client, "other", joins after that. The server, both clients, the main UI and the id file
 * are kept in static fields, so every test method shares them. The tests drive Swing directly:
 * they set text, select rows, call doClick and dispatch mouse events, then poll with
 * TestGrid.waitFor for the effects on the network. The cancel tests add a transaction-manager
 * listener that selects and cancels rows at the moment a piece transfer is listed.
 */
package odgs;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

import odgs.app.client.ClientMainFrameController;
import odgs.app.client.ClientMainFrameUI;
import odgs.app.client.JoinUI;
import odgs.app.client.LocalFileSystemViewUITableModel;
import odgs.app.client.TransactionTableController;
import odgs.app.client.TransactionTableModel;
import odgs.app.client.TransactionTableUI;
import odgs.listener.TransactionManagerListener;
import odgs.manager.ServerManager;
import odgs.transaction.FileTransaction;

/**
 * The client window wired as GridClient wires it (needs a display), against a real server.
 */
public class ClientWindowTest extends TestCase {

	/**
	 * This port differs from the one in ClientJobsTest, so the two test servers never share a
	 * port.
	 */
	private static final int PORT = 37777;
	private static TestGrid.Client window;
	private static TestGrid.Client other;
	private static ServerManager server;
	private static ClientMainFrameUI ui;
	/**
	 * The controller is given this file for the node id. The file is new, so the first start shows
	 * the join frame, and after the join the file holds "win".
	 */
	private static File idFile;

	protected void setUp() throws Exception {
		if (window == null) {
			server = TestGrid.startServer(new ServerManager(), TestGrid.tempPath("window_db"), PORT, new MoreSizeSelection());
			idFile = new File(TestGrid.tempPath("node"));
			// The override wires ClientMainFrameUI to this client's data, transaction and execute
			// managers, and assigns the static ui that every test reads.
			window = new TestGrid.Client(PORT) {
				protected void window() {
					ui = new ClientMainFrameUI();
					ClientMainFrameController controller = new ClientMainFrameController(ui);
					controller.setFileName(idFile.getPath());
					controller.setDataManager(dataManager);
					controller.setTransactionManager(transactionManager);
					controller.setExecuteManager(executeManager);
				}
			};
			// the first start asks for an id
			Frame join = frame("Join Grid System");
			// The join frame's first content component is the JoinUI. The test fills in the id
			// "win" and an allowance of 10 MB, then presses Join.
			JoinUI joinUI = (JoinUI) ((JFrame) join).getContentPane().getComponent(0);
			joinUI.joinIDText.setText("win");
			joinUI.allowedSizeText.setText("10");
			joinUI.joinBtn.doClick();
			TestGrid.waitFor("main window", () -> ui.isVisible());
			// other joins only after the window is up, so the grid has two nodes when the state
			// bar is checked.
			other = new TestGrid.Client(PORT).join("other", 1024 * 1024);
		}
	}

	/**
	 * Polls every frame for a visible one with the title. If several match, the last one in
	 * Frame.getFrames order wins. The one-element array lets the lambda store its result.
	 */
	private static Frame frame(final String title) throws Exception {
		final Frame[] found = new Frame[1];
		TestGrid.waitFor(title, () -> {
			for (Frame f : Frame.getFrames()) {
				if (title.equals(f.getTitle()) && f.isVisible()) {
					found[0] = f;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static void click(String menu, String item) {
		TestGrid.click(ui.getJMenuBar(), menu, item);
	}

	/**
	 * Returns the first row whose column 0 equals the name, or -1 if there is none; calling equals
	 * on the name means a null cell never matches.
	 */
	private static int row(JTable table, String name) {
		for (int i = 0; i < table.getRowCount(); i++) {
			if (name.equals(table.getValueAt(i, 0))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The assertion makes a missing row fail with the message "<name> shown" instead of clicking
	 * row -1.
	 */
	private static void doubleClick(JTable table, String name) {
		int row = row(table, name);
		assertTrue(name + " shown", row >= 0);
		TestGrid.doubleClick(table, row);
	}

	public void testJoinWindowStateBarAndLog() throws Exception {
		assertEquals("win", SaveUtil.load(idFile));
		// After win and other have joined, the state bar shows 2 / 2.
		TestGrid.waitFor("state bar", () -> ui.state.gridState.getText().contains("접속자 : 2 / 2"));
		assertTrue(ui.log.view.getText().contains("UpdateGridState"));
		assertTrue(ui.log.view.getText().contains("Server Connected OK"));
		assertTrue(ui.log.view.getText().contains("join \"win\""));

		// a grid whose nodes allow no space
		window.dataManager.setGridState(new GridState());
		// The bar reads 0 / 0 immediately after setGridState without any waitFor, so the update
		// happens inside that call.
		assertTrue(ui.state.gridState.getText().contains("접속자 : 0 / 0"));
	}

	public void testUploadAndDownloadButtons() throws Exception {
		// The local table is moved to this folder so note.txt is listed and can be selected; the
		// upload button then sends the selected file to the grid.
		File from = TestGrid.tempDir("local");
		File into = TestGrid.tempDir("dl.d"); // a dot in the folder's name, as in /home/john.doe
		byte[] data = "through the window".getBytes();
		Files.write(new File(from, "note.txt").toPath(), data);
		JTable local = ui.exchange.localTable;
		LocalFileSystemViewUITableModel localModel = (LocalFileSystemViewUITableModel) local.getModel();

		localModel.updatePosition(from.getPath());
		local.setRowSelectionInterval(row(local, "note.txt"), row(local, "note.txt"));
		ui.exchange.uploadBtn.doClick();
		// The test waits until the window's grid table lists note.txt and until other sees the
		// node.
		TestGrid.waitFor("grid row", () -> row(ui.exchange.gridTable, "note.txt") >= 0 && other.node("note") != null);
		new File("data/" + other.node("note").getUid() + "_0_" + data.length + ".txt").deleteOnExit();

		// The local table is moved to the download folder first, because the download goes into
		// the folder the local table shows.
		localModel.updatePosition(into.getPath());
		int row = row(ui.exchange.gridTable, "note.txt");
		ui.exchange.gridTable.setRowSelectionInterval(row, row);
		ui.exchange.downloadBtn.doClick();
		final File got = new File(into, "note.txt");
		TestGrid.waitFor("download into the folder shown", () -> got.length() == data.length);
		assertTrue(Arrays.equals(data, Files.readAllBytes(got.toPath())));
	}

	public void testGridAndLocalNavigation() throws Exception {
		other.transactionManager.makeDirectory(new Directory("inbox", "/"));
		JTable grid = ui.exchange.gridTable;
		TestGrid.waitFor("inbox row", () -> row(grid, "inbox") >= 0);
		doubleClick(grid, "inbox");
		// Grid paths end with a slash, and the ".." row goes up one level, back to "/".
		assertEquals("/inbox/", ui.exchange.gridPath.getText());
		doubleClick(grid, "..");
		assertEquals("/", ui.exchange.gridPath.getText());

		File dir = TestGrid.tempDir("local");
		new File(dir, "sub").mkdir();
		((LocalFileSystemViewUITableModel) ui.exchange.localTable.getModel()).updatePosition(dir.getPath());
		doubleClick(ui.exchange.localTable, "sub");
		assertEquals(new File(dir, "sub").getAbsolutePath(), ui.exchange.localPath.getText());
		doubleClick(ui.exchange.localTable, "..");
		assertEquals(dir.getAbsolutePath(), ui.exchange.localPath.getText());
		// Choosing the first file system root in the drive box resets the local path to that root.
		ui.exchange.localDriver.setSelectedItem(File.listRoots()[0].getPath());
		assertEquals(File.listRoots()[0].getAbsolutePath(), ui.exchange.localPath.getText());
	}

	public void testStateAndAboutWindows() throws Exception {
		// The menu items open frames titled "State" and "About", which the frame helper then
		// finds.
		click("File", "State");
		assertTrue(frame("State").isVisible());
		click("Help", "About");
		assertTrue(frame("About").isVisible());
	}

	/** Right-clicks the transaction table and clicks Cancel, for the rows selected. */
	private static void cancel(JTable table) {
		// A right-button press at (5, 5) with the popup-trigger flag set opens the table's menu.
		// That menu then sits at the start of the selection path, and its first item must be
		// Cancel.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3));
		javax.swing.MenuElement[] path = javax.swing.MenuSelectionManager.defaultManager().getSelectedPath();
		assertTrue("popup shown", path.length > 0);
		JMenuItem cancel = (JMenuItem) path[0].getSubElements()[0];
		assertEquals("Cancel", cancel.getText());
		cancel.doClick();
	}

	/**
	 * As soon as the window lists a piece transfer, before its bytes go, the user selects rows
	 * first to last of the window's transaction table and cancels them.
	 */
	private static void cancelWhenPieceListed(final int first, final int last) {
		final JTable table = ui.transaction.transactionTable;
		window.transactionManager.addTransactionManagerListener(new TransactionManagerListener() {
			// The listener stays registered after it runs; fired keeps it from acting on any later
			// piece transfer.
			private boolean fired;
			public void added(Transaction tran) {
				if (tran instanceof FileTransaction && !fired) {
					fired = true;
					try {
						// invokeAndWait runs the selection and the cancel on the Swing thread and
						// blocks the thread that added the transaction until they are done.
						// Checked exceptions are rethrown unchecked because added cannot declare
						// them.
						SwingUtilities.invokeAndWait(() -> {
							table.setRowSelectionInterval(first, last);
							cancel(table);
						});
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}
			public void done(Transaction tran) {}
			public void error(int error, Transaction tran) {}
		});
	}

	public void testCancelUploadOnBothRows() throws Exception {
		// 5 × 1024 × 1024 = 5242880 bytes of zeros, which is the size the piece check below
		// compares against.
		final int size = 5 * 1024 * 1024;
		File from = TestGrid.tempDir("local");
		Files.write(new File(from, "big.bin").toPath(), new byte[size]);
		JTable local = ui.exchange.localTable;
		((LocalFileSystemViewUITableModel) local.getModel()).updatePosition(from.getPath());
		local.setRowSelectionInterval(row(local, "big.bin"), row(local, "big.bin"));
		cancelWhenPieceListed(0, 1); // Add Contents and File Sending
		ui.exchange.uploadBtn.doClick();

		// The rows leave the window's list first, and only after that does the server drop the
		// node named big.
		TestGrid.waitFor("rows gone", () -> window.transactionManager.getTransactionListSize() == 0);
		// the cancel reaches the server after the rows go
		TestGrid.waitFor("contents dropped by the server", () -> {
			for (ExplorerNode node : server.getExplorerData()) {
				if (node.getName().equals("big")) {
					return false;
				}
			}
			return true;
		});
		// Making a directory afterwards and waiting for it shows that the connection still answers
		// requests after the cancel.
		window.transactionManager.makeDirectory(new Directory("afterUpload", "/"));
		TestGrid.waitFor("the next request answered", () -> window.node("afterUpload") != null);
		assertNull(other.node("big"));
		// Any piece ending in _0_5242880.bin must be shorter than 5242880 bytes, which shows the
		// upload stopped partway through.
		for (File piece : new File("data").listFiles()) {
			if (piece.getName().endsWith("_0_" + size + ".bin")) {
				piece.deleteOnExit();
				assertTrue("piece stopped", piece.length() < size);
			}
		}
	}

	public void testCancelDownloadOnItsPieceRow() throws Exception {
		File file = new File(TestGrid.tempDir("local"), "film.avi");
		Files.write(file.toPath(), new byte[512 * 1024]);
		// other uploads 512 KiB (524288 bytes) of zeros, so the window client sees film.avi in its
		// grid table.
		other.transactionManager.put(file.getAbsolutePath(), "/");
		TestGrid.waitFor("upload", () -> row(ui.exchange.gridTable, "film.avi") >= 0);
		Contents con = (Contents) window.node("film");
		new File("data/" + con.getUid() + "_0_" + file.length() + ".avi").deleteOnExit();

		File into = TestGrid.tempDir("download");
		((LocalFileSystemViewUITableModel) ui.exchange.localTable.getModel()).updatePosition(into.getPath());
		int row = row(ui.exchange.gridTable, "film.avi");
		ui.exchange.gridTable.setRowSelectionInterval(row, row);
		// Only row 1, the piece transfer, is cancelled; row 0, Get Contents, is not selected.
		cancelWhenPieceListed(1, 1); // File Sending, below Get Contents
		ui.exchange.downloadBtn.doClick();

		TestGrid.waitFor("rows gone", () -> window.transactionManager.getTransactionListSize() == 0);
		// the cancel reaches the server after the rows go; a delete is refused with 18 while it is locked
		TestGrid.waitFor("unlocked by the server", () -> !server.isLockContents(con));
		window.transactionManager.removeContents(con);
		TestGrid.waitFor("delete", () -> window.node("film") == null && other.node("film") == null);
		// The cancelled download leaves nothing in the folder it was meant to fill.
		assertEquals(0, into.list().length);
	}

	public void testTransactionPopupCancel() throws Exception {
		// a server that takes requests and never answers, so the transaction stays in the table
		ServerSocket silent = new ServerSocket(0);
		TestGrid.Client client = new TestGrid.Client(silent.getLocalPort());
		// accept returns the connection from the client built above; the end of the test reads
		// from it.
		Socket link = silent.accept();
		client.transactionManager.makeDirectory(new Directory("pending", "/"));
		client.transactionManager.makeDirectory(new Directory("waiting", "/"));

		// A separate table UI, controller and model on this client's manager, in a new frame and
		// apart from the main window.
		TransactionTableUI tableUI = new TransactionTableUI();
		TransactionTableController controller = new TransactionTableController(tableUI);
		controller.setModel(new TransactionTableModel(client.transactionManager));
		JFrame f = new JFrame();
		f.getContentPane().add(tableUI);
		f.setSize(400, 200);
		f.setVisible(true);
		JTable table = tableUI.transactionTable;
		// The test waits until the table is on screen and lists both requests, pending and
		// waiting.
		TestGrid.waitFor("rows", () -> table.isShowing() && table.getRowCount() == 2);
		table.setRowSelectionInterval(0, 1);
		controller.update(); // as the window's timer does each second
		cancel(table);
		// Cancelling both selected rows empties the manager's list at once, without any waiting.
		assertEquals(0, client.transactionManager.getTransactionListSize());

		// an empty file's upload shows 0%, and a row gone before the repaint shows nothing
		File empty = new File(TestGrid.tempDir("local"), "empty.txt");
		empty.createNewFile();
		client.transactionManager.put(empty.getAbsolutePath(), "/");
		// The check runs right after put without waiting, because the silent server never answers.
		assertEquals("0%", table.getModel().getValueAt(0, 1));
		assertEquals("", table.getModel().getValueAt(1, 2));
		assertEquals("", table.getModel().getValueAt(1, 3));

		// the request, then the cancel, reach the server
		InputStream in = link.getInputStream();
		String sent = "";
		byte[] buf = new byte[4096];
		// Bytes are read as ISO-8859-1, one character per byte, until "TransactionCancelRequest"
		// appears; assertTrue(r > 0) fails the test if the stream ends first.
		while (!sent.contains("TransactionCancelRequest")) {
			int r = in.read(buf);
			assertTrue(r > 0);
			sent += new String(buf, 0, r, "ISO-8859-1");
		}
		f.dispose();
		silent.close();
	}
}
