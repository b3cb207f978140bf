/*
 * Drives one server with its window, wired the way the server program wires them, and two loopback
 * clients: "small" offers 3000 bytes and "large" offers 1 MB, under MoreSizeDistributedSelection
 * with limit 1000. The server, window and clients live in static fields and are built on the first
 * setUp, so each test sees the folders and nodes left by earlier ones. Tests act through the
 * server API, the Edit and Help menus and double-clicks on the explorer table, then check the
 * table, the server lookups and the clients' trees. Two tests use separate ServerManagers on their
 * own file databases, one PDA test talks the line protocol on PORT + 1, and asynchronous effects
 * are awaited with TestGrid.waitFor.
 */
package odgs;

import java.awt.Frame;
import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.swing.JTable;

import junit.framework.TestCase;

import odgs.app.server.ServerExplorerTableModel;
import odgs.app.server.ServerMainFrameController;
import odgs.app.server.ServerMainFrameUI;
import odgs.manager.ServerManager;
import odgs.manager.filedb.FileDBManager;
import odgs.transaction.ContentsAddTransaction;

/**
 * Server jobs through the server window wired as GridServer wires it (needs a display), with the
 * MoreSizeDistributedSelection policy, and client programs on loopback.
 */
public class ServerJobsTest extends TestCase {

	/**
	 * PC clients connect here; PDA sockets use PORT + 1, that is 27778.
	 */
	private static final int PORT = 27777;
	/**
	 * Passed to MoreSizeDistributedSelection for the whole class.
	 */
	private static final long LIMIT = 1000;
	private static String dbPath;
	private static ServerManager server;
	private static ServerMainFrameUI ui;
	private static TestGrid.Client small;
	private static TestGrid.Client large;
	/**
	 * PDA sockets are kept so later steps can read from or close an earlier connection: index 0 is
	 * the join connection and index 1 is the login connection.
	 */
	private static final List<Socket> pda = new ArrayList<Socket>();

	protected void setUp() throws Exception {
		// JUnit 3 calls setUp before every test method; the null check builds the shared server,
		// window and clients only once for all of them.
		if (server == null) {
			dbPath = TestGrid.tempPath("server_db");
			ui = new ServerMainFrameUI();
			// The controller is attached to the server before it starts, so joins and logs reach
			// the window from the first client on.
			ServerMainFrameController controller = new ServerMainFrameController(ui);
			server = new ServerManager();
			controller.setServerManager(server);
			TestGrid.startServer(server, dbPath, PORT, new MoreSizeDistributedSelection(LIMIT));
			// join blocks until the server answers, so both nodes are registered before any test
			// runs.
			small = new TestGrid.Client(PORT).join("small", 3000);
			large = new TestGrid.Client(PORT).join("large", 1024 * 1024);
		}
	}

	private JTable explorerTable() {
		return ui.explorerTable.explorer.explorerTable;
	}

	/**
	 * The name sits in column 1; -1 means no row, which tests use to assert a row is gone.
	 */
	private int row(String name) {
		JTable table = explorerTable();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (name.equals(table.getValueAt(i, 1))) {
				return i;
			}
		}
		return -1;
	}

	private boolean nodeShown(String id) {
		// The node table holds the node id in column 0.
		JTable table = ui.gridNodeTable.stateTable;
		for (int i = 0; i < table.getRowCount(); i++) {
			if (id.equals(table.getValueAt(i, 0))) {
				return true;
			}
		}
		return false;
	}

	private void click(String menu, String item) {
		TestGrid.click(ui.getJMenuBar(), menu, item);
	}

	private void select(String name) {
		int row = row(name);
		assertTrue(name + " shown", row >= 0);
		explorerTable().setRowSelectionInterval(row, row);
	}

	private void doubleClick(String name) {
		select(name);
		// The row is looked up again after select; TestGrid.doubleClick reselects it and sends a
		// two-click event.
		TestGrid.doubleClick(explorerTable(), row(name));
	}

	public void testStartShowsWindowAndNodeRegistry() throws Exception {
		assertTrue(ui.isVisible());
		assertEquals("Grid Server", ui.getTitle());
		assertEquals(3, ui.getJMenuBar().getMenuCount());
		TestGrid.waitFor("node table", () -> nodeShown("small") && nodeShown("large"));
		assertTrue(ui.gridNodeTable.stateBar.getText().contains("Logined Node : "));
		assertTrue(ui.logView.view.getText().contains("small"));

		// the file database keeps the joined nodes across a restart
		FileDBManager reopened = new FileDBManager(dbPath, true, true);
		assertEquals(1024 * 1024, reopened.getGridNode("large").getAllowedSize());
	}

	public void testDirectoryAddFindRenameDelete() throws Exception {
		// Folders made by a client reach the server window asynchronously, hence the waitFor on
		// the table rows.
		large.transactionManager.makeDirectory(new Directory("music", "/"));
		large.transactionManager.makeDirectory(new Directory("video", "/"));
		TestGrid.waitFor("music shown", () -> row("music") >= 0 && row("video") >= 0);

		Directory dir = new Directory("photo");
		// The new folder takes the path the server window currently shows, which is the root at
		// this point.
		dir.setPath(((ServerExplorerTableModel) explorerTable().getModel()).getPosition());
		assertTrue(server.addDirectory(dir) > 0);
		assertTrue(row("photo") >= 0);
		assertEquals(Result.DIRECTORY_EXIST, server.addDirectory(new Directory("music", "/")));
		// "MUS" finds "music", so the search matches part of a name regardless of case.
		assertEquals(1, server.findByName("MUS").size());
		// Renaming music to video is refused because a video folder already sits at the same path.
		assertEquals(Result.DIRECTORY_EXIST, server.rename(server.findByName("music").get(0), "video"));
		assertEquals(9, server.rename(server.findByName("photo").get(0), "photos"));
		assertTrue(row("photos") >= 0 && row("photo") < 0);

		select("music");
		// Delete acts on the selected row; the server table and lookups change before the click
		// returns, while the clients learn of it later, hence the waitFor.
		click("Edit", "Delete");
		assertTrue(row("music") < 0);
		assertTrue(server.findByName("music").isEmpty());
		TestGrid.waitFor("clients drop music", () -> large.node("music") == null && small.node("music") == null);
		assertNotNull(small.node("video"));
	}

	public void testCutPasteAndNavigation() throws Exception {
		server.addDirectory(new Directory("inbox", "/"));
		server.addDirectory(new Directory("archive", "/"));
		// A second inbox inside archive makes the first paste below collide.
		server.addDirectory(new Directory("inbox", "/archive/"));

		select("inbox");
		// Cut marks the root inbox, the double-click opens archive, and Paste targets the folder
		// the window shows.
		click("Edit", "Cut");
		doubleClick("archive");
		assertEquals("/archive/", ui.explorerTable.explorer.pathField.getText());
		click("Edit", "Paste");
		// the folder shown already holds an "inbox": nothing moves
		int atRoot = 0;
		// Counts the inbox folders still at the root; exactly one means the cut folder stayed put.
		for (ExplorerNode node : server.findByName("inbox")) {
			atRoot += node.getPath().equals("/") ? 1 : 0;
		}
		assertEquals(1, atRoot);

		// The ".." row opens the parent folder.
		doubleClick("..");
		assertEquals("/", ui.explorerTable.explorer.pathField.getText());
		server.addDirectory(new Directory("old", "/"));
		select("old");
		click("Edit", "Cut");
		doubleClick("archive");
		click("Edit", "Paste");
		// The window is still showing /archive/, so old is listed there after the paste.
		assertTrue(row("old") >= 0);
		assertEquals("/archive/", server.findByName("old").get(0).getPath());
		// Returning to the root keeps later tests' row lookups working on root folders.
		doubleClick("..");
	}

	public void testFolderMovedIntoNewerFolderAfterRestart() throws Exception {
		String path = TestGrid.tempPath("restart_db");
		// This ServerManager has no network and its own file database, so the shared server is
		// untouched.
		ServerManager first = new ServerManager();
		first.setDBManager(new FileDBManager(path, true, true));
		Directory disk1 = new Directory("disk1", "/");
		first.addDirectory(disk1);
		first.addDirectory(new Directory("documents", "/"));
		// disk1 is created before documents and then moved into it.
		first.setCutNode(disk1);
		first.paste("/documents/");

		// the next start loads the folders as the server window and the join/login listings do
		ServerManager restarted = new ServerManager();
		// A second manager on the same files rebuilds the tree by adding every node from
		// getExplorerData in order, and disk1 must still end up under /documents/.
		restarted.setDBManager(new FileDBManager(path, true, true));
		Explorer explorer = new Explorer(new Directory("/"));
		for (ExplorerNode node : restarted.getExplorerData()) {
			explorer.add(node);
		}
		assertNotNull(explorer.getRoot().getDirectory("/documents/").getAt("disk1"));
	}

	public void testAboutWindow() throws Exception {
		click("Help", "About");
		boolean shown = false;
		// The About window is found among all frames by its title.
		for (Frame f : Frame.getFrames()) {
			shown |= "About".equals(f.getTitle()) && f.isVisible();
		}
		assertTrue(shown);
	}

	public void testSplitUploadOverTwoNodes() throws Exception {
		File dir = TestGrid.tempDir("local");
		File file = new File(dir, "split.bin");
		byte[] data = new byte[5000];
		// A fixed seed of 5 gives the same 5000 bytes on every run.
		new Random(5).nextBytes(data);
		Files.write(file.toPath(), data);

		small.transactionManager.put(file.getAbsolutePath(), "/");
		// The upload comes from small, so waiting on large's tree shows that the server has
		// broadcast the new file.
		TestGrid.waitFor("upload", () -> large.node("split") != null);
		Contents con = (Contents) large.node("split");
		List<ContentsFile> pieces = server.getContentsFile(con);
		// small offers only 3000 bytes, so the 5000-byte file splits into a piece on small ending
		// at 3000 and a piece on large ending at 5000.
		assertEquals(2, pieces.size());
		for (ContentsFile piece : pieces) {
			// Pieces are stored in the shared data/ folder under their toString name and are
			// deleted at exit.
			new File("data/" + piece).deleteOnExit();
			assertEquals(piece.getNodeId().equals("small") ? 3000 : 5000, piece.getEnd());
		}
		// The server table lists the file with its type, as split.bin.
		assertTrue(row("split.bin") >= 0);

		File got = new File(dir, "copy" + File.separator);
		got.mkdir();
		// The download goes into copy/; the merged file is complete once its length reaches 5000,
		// and then its bytes are compared.
		large.transactionManager.get(con, got.getPath() + File.separator);
		final File merged = new File(got, "split.bin");
		TestGrid.waitFor("download", () -> merged.length() == 5000);
		assertTrue(Arrays.equals(data, Files.readAllBytes(merged.toPath())));
	}

	private String pdaExchange(String line, char end) throws Exception {
		Socket socket = new Socket("127.0.0.1", PORT + 1, InetAddress.getByName("127.0.0.2"), 0);
		socket.setSoTimeout(10000);
		pda.add(socket);
		socket.getOutputStream().write(line.getBytes());
		return pdaReply(socket, end);
	}

	private String pdaReply(Socket socket, char end) throws Exception {
		StringBuilder reply = new StringBuilder();
		int r;
		// Reads byte by byte until the terminator or end of stream; the terminator is dropped and
		// each byte becomes one char, which suits ASCII replies.
		while ((r = socket.getInputStream().read()) != end && r != -1) {
			reply.append((char) r);
		}
		return reply.toString();
	}

	public void testPdaJoinThenLogin() throws Exception {
		large.transactionManager.makeDirectory(new Directory("shared", "/"));
		// two commands in one write (the second join is refused: the id is taken)
		assertEquals("JoinResponse", pdaExchange("JoinRequest\nJoinRequest\n", '\n'));
		// The second reply is read from the same socket, pda.get(0).
		assertEquals("JoinResponse", pdaReply(pda.get(0), '\n'));
		// The PDA registers under the id "PDA".
		TestGrid.waitFor("PDA in the node table", () -> nodeShown("PDA"));

		// a PC client's broadcast while the PDA is connected
		large.transactionManager.makeDirectory(new Directory("pda1", "/"));
		large.transactionManager.makeDirectory(new Directory("pda2", "/"));
		TestGrid.waitFor("both directories", () -> small.node("pda1") != null && small.node("pda2") != null);

		pda.get(0).close();
		// Closing the join socket logs the PDA out; the login below opens a new connection, which
		// becomes pda.get(1).
		TestGrid.waitFor("PDA logout", () -> !server.isLogin("PDA"));
		// The listing reply ends at '|' and includes /shared, made at the start of this test.
		String listing = pdaExchange("LoginRequest\n", '|');
		assertTrue(listing, listing.startsWith("LoginResponse\n"));
		assertTrue(listing, listing.contains("\n/shared\n"));
		pda.get(1).close();
	}

	public void testPoliciesWithNoNodeLoggedIn() throws Exception {
		ServerManager bare = new ServerManager();
		// This file database and ServerManager belong to this test alone, with no network.
		FileDBManager db = new FileDBManager(TestGrid.tempPath("bare_db"), false, false);
		bare.setDBManager(db);
		bare.join("idle", 1024);
		ContentsAddTransaction tran = new ContentsAddTransaction(1);
		Contents con = new Contents("a", "txt");
		con.setSize(10);
		tran.setSource(con);

		bare.setNodeSelectionStrategy(new MoreSizeSelection());
		// With no node logged in, MoreSizeSelection gives null while MoreSizeDistributedSelection
		// gives an empty list.
		assertNull(bare.selectSaveNode(tran));
		bare.setNodeSelectionStrategy(new MoreSizeDistributedSelection(5));
		assertTrue(bare.selectSaveNode(tran).isEmpty());

		bare.login("idle", "127.0.0.1");
		List<SelectGridNode> nodes = bare.selectSaveNode(tran);
		// After login, the one node is chosen for the 10-byte contents.
		assertEquals(1, nodes.size());
		assertEquals("idle", nodes.get(0).getID());

		// space reserved for an upload on its way is not free
		db.reserveStorage("idle", 1020);
		assertTrue(bare.selectSaveNode(tran).isEmpty());
		bare.setNodeSelectionStrategy(new MoreSizeSelection());
		assertTrue(bare.selectSaveNode(tran).isEmpty());
	}
}
