/*
 * Exercises MySqlDBManager against a live database whose settings come from server.properties.
 * setUp empties four tables through a plain JDBC connection and then builds the manager, so every
 * test starts from no rows and its counts and get(0) lookups see only its own data. The tests
 * cover node registration and storage accounting, contents with their pieces, directory renames
 * carried down to children, an upload through a server running on this manager, and the rows the
 * dbtest program prints.
 */
package odgs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

import junit.framework.TestCase;

import odgs.manager.MySqlDBManager;
import odgs.manager.ServerManager;

/**
 * MySqlDBManager against the MariaDB of the README (src/main/resources/schema.sql), at the
 * DB_URL of server.properties.
 */
public class MySqlDBManagerTest extends TestCase {

	/**
	 * A new manager is built in each setUp, after the tables are emptied.
	 */
	private MySqlDBManager db;

	protected void setUp() throws Exception {
		Properties env = new Properties();
		env.load(new FileInputStream("server.properties"));
		String url = env.getProperty("DB_URL");
		// The full DB_URL is used here, credentials included; try-with-resources closes the
		// statement and the connection before the manager opens its own.
		try (Connection con = DriverManager.getConnection(url); Statement st = con.createStatement()) {
			for (String table : new String[] { "gridnode", "contents", "contentsfile", "directory" }) {
				st.executeUpdate("delete from " + table);
			}
		}
		// the URL without its user and password: the manager logs in with DB_USER and DB_PASSWD
		db = new MySqlDBManager(env.getProperty("DB_DIRVER"), url.replaceFirst("\\?.*", ""), env.getProperty("DB_USER"), env.getProperty("DB_PASSWD"));
	}

	public void testNodeRegistryAndStorage() {
		final long GB = 1024L * 1024 * 1024; // sizes beyond an int, as a node of 10000 MB has
		db.addGridNode("n1", 10 * GB, 0);
		db.addGridNode("n2", 500, 0);
		assertEquals(2, db.getGridNodeCount());
		// 10 * GB + 500 = 10737418240 + 500 = 10737418740, which an int could not hold.
		assertEquals(10 * GB + 500, db.getTotalAllowedSize());
		db.reserveStorage("n1", 3 * GB);
		db.freeReservedStorage("n1", 3 * GB);
		db.useStorage("n1", 3 * GB);
		db.freeStorage("n1", 100);
		GridNode node = db.getGridNode("n1");
		// 3 * GB - 100 = 3221225472 - 100 = 3221225372 bytes used on n1.
		assertEquals(3 * GB - 100, node.getUsedSize());
		assertEquals(0, node.getReservedStorageSize());
		// The grid-wide used size equals n1's because n2 never used storage.
		assertEquals(3 * GB - 100, db.getUsedSize());
		assertEquals(10 * GB, db.getTotalGridNodes().get(0).getAllowedSize());
	}

	public void testContentsAndPieces() {
		int uid = db.addContents("movie", "avi", "/", "admin", 3000000000L, 0);
		assertTrue(uid > 0);
		Contents con = db.getContents("movie", "avi", "/");
		assertEquals(uid, con.getUid());
		assertEquals("/", con.getPath());
		assertEquals("avi", con.getType());
		Contents listed = db.getTotalContents().get(0);
		assertEquals(uid, listed.getUid());
		assertEquals("/", listed.getPath());
		assertEquals(3000000000L, listed.getSize());
		assertEquals(1, db.findContentsByName("movie").size());

		// This piece covers bytes 0 to 3000 of the contents and lives on node n1.
		int piece = db.addContentsFile("n1", uid, 0, 3000);
		List<ContentsFile> pieces = db.getContentsFile(uid);
		assertEquals(1, pieces.size());
		// A piece prints as uid_start_end.type, for example 42_0_3000.avi for uid 42.
		assertEquals(uid + "_0_3000.avi", pieces.get(0).toString());
		assertEquals(piece, pieces.get(0).getUid());
		assertEquals("n1", pieces.get(0).getNodeId());

		db.renameContents(uid, "film");
		db.moveContents(uid, "/video/");
		assertEquals("/video/", db.getContents(uid).getPath());
		assertEquals(8, db.removeContentsFile(piece));
		assertEquals(8, db.removeContents(uid));
		// The lookup uses the new name and path, so the null result comes from the removal and not
		// from the old name.
		assertNull(db.getContents("film", "avi", "/video/"));
	}

	public void testDirectories() {
		int uid = db.addDirectory("docs", "/", "admin", 0);
		assertTrue(uid > 0);
		// A nested folder /docs/old/ holding a file gives the rename below children to carry
		// along.
		db.addDirectory("old", "/docs/", "admin", 0);
		db.addContents("memo", "txt", "/docs/old/", "admin", 10, 0);
		assertEquals(uid, db.findDirectoryByName("docs").get(0).getUid());
		db.addDirectory("inbox", "/", "admin", 0);
		// A second folder named docs under /inbox/ checks that only paths starting with /docs/ are
		// rewritten.
		db.addDirectory("docs", "/inbox/", "admin", 0);
		db.addContents("memo", "txt", "/inbox/docs/", "admin", 10, 0);
		// The four directories are docs, old, inbox and inbox's docs.
		assertEquals(4, db.getTotalDirectory().size());

		// Renaming alone does not move the children; updateChildNodePath rewrites every path that
		// starts with /docs/ to start with /papers/.
		db.renameDirectory(uid, "papers");
		db.updateChildNodePath("/docs/", "/papers/");
		assertNotNull(db.getDirectory("old", "/papers/"));
		assertNotNull(db.getContents("memo", "txt", "/papers/old/"));
		assertNull(db.getContents("memo", "txt", "/docs/old/"));
		// another folder of the same name, elsewhere, keeps its path
		assertNotNull(db.getContents("memo", "txt", "/inbox/docs/"));
		assertEquals(uid, db.findDirectoryByName("papers").get(0).getUid());
		db.removeDirectory(uid);
		assertNull(db.getDirectory("papers", "/"));
		// Three remain (old, inbox and inbox's docs), so removing papers leaves its child old in
		// place.
		assertEquals(3, db.getDirectoryCount());
	}

	public void testUploadFromClient() throws Exception {
		ServerManager server = TestGrid.startServer(new ServerManager(), TestGrid.tempPath("unused_db"), 47777, new MoreSizeSelection());
		server.setDBManager(db); // DB_TYPE=MySQL
		// The client joins as node m1 with 1 MB of space and waits until the server accepts it.
		TestGrid.Client client = new TestGrid.Client(47777).join("m1", 1024 * 1024);
		File file = new File(TestGrid.tempDir("local"), "report.txt");
		Files.write(file.toPath(), "kept in MariaDB".getBytes());
		client.transactionManager.put(file.getAbsolutePath(), "/");
		TestGrid.waitFor("upload", () -> client.node("report") != null);
		int uid = db.getContents("report", "txt", "/").getUid();
		assertEquals(uid, client.node("report").getUid());
		// The text "kept in MariaDB" is 15 bytes, so the single piece is named uid_0_15.txt in the
		// shared data/ folder.
		File piece = new File("data/" + uid + "_0_15.txt");
		piece.deleteOnExit();
		assertTrue(piece.exists());
	}

	public void testDbtestPrintsRowsWithTheirTime() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured through a UTF-8 PrintStream and restored in finally, so a failure
		// inside dbtest does not leave System.out redirected.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			dbtest.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		// (?s) lets .* span lines; the last output must be a row "demo 1000 1000" followed by a
		// yyyy-mm-dd date, a time made of digits, colons and dots, and only whitespace after it.
		assertTrue(text, text.matches("(?s).*demo +1000 +1000 +\\d{4}-\\d\\d-\\d\\d [\\d:.]+\\s*"));
	}
}
