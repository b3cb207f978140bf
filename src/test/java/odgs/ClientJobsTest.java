/*
 * JUnit 3 builds a new instance for each test method, so the server and the two joined clients are
 * kept in static fields and created only in the first setUp. Every test after that runs against
 * the same grid, and none of them resets it. For that reason each test uses its own names, such as
 * movie, huge, offline, gone, inuse, show, docs and empty. A typical test starts an operation
 * through a client's transaction manager or data manager. It then polls with TestGrid.waitFor
 * until both clients and the server reflect the change, and finally checks the piece files under
 * data/ or the server's size and lock records.
 */
package odgs;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import junit.framework.TestCase;

import odgs.manager.ServerManager;

/**
 * Client jobs against a real server on loopback: two client programs, "a" (whose node listener
 * holds port 7000 and stores every piece in data/) and "b".
 */
public class ClientJobsTest extends TestCase {

	private static ServerManager server;
	private static TestGrid.Client a;
	private static TestGrid.Client b;
	/**
	 * This port differs from the one in ClientWindowTest, so the two test servers never try to
	 * listen on the same port.
	 */
	private static final int PORT = 17777;
	/**
	 * 1,048,576 bytes: client a offers 2 MB and client b offers 1 MB.
	 */
	private static final long MB = 1024 * 1024;

	protected void setUp() throws Exception {
		if (server == null) {
			server = TestGrid.startServer(new ServerManager(), TestGrid.tempPath("client_db"), PORT, new MoreSizeSelection());
			a = new TestGrid.Client(PORT).join("a", 2 * MB);
			b = new TestGrid.Client(PORT).join("b", MB);
		}
	}

	/**
	 * Fills the file with random bytes seeded by the size, so a given size always produces the
	 * same content; for example, localFile("movie.avi", 300000) writes 300000 bytes.
	 */
	private File localFile(String name, int size) throws Exception {
		File dir = TestGrid.tempDir("local");
		File file = new File(dir, name);
		byte[] data = new byte[size];
		new Random(size).nextBytes(data);
		Files.write(file.toPath(), data);
		return file;
	}

	/** Uploads from client a into "/" and waits until client b shows the contents. */
	private Contents upload(File file) throws Exception {
		// Grid nodes are looked up by name without the type, so "movie.avi" becomes "movie". Every
		// file passed here must contain a dot, because lastIndexOf returns -1 otherwise and
		// substring throws.
		final String name = file.getName().substring(0, file.getName().lastIndexOf('.'));
		a.transactionManager.put(file.getAbsolutePath(), "/");
		// Both clients must show the node before the test continues, because each client learns of
		// new contents separately.
		TestGrid.waitFor("upload of " + name, () -> b.node(name) != null && a.node(name) != null);
		Contents con = (Contents) a.node(name);
		// The piece name follows uid_start_end.type with the whole file stored as one piece from
		// offset 0; for example, uid 5 and a 300000-byte avi give data/5_0_300000.avi. The file is
		// deleted when the JVM exits.
		new File("data/" + con.getUid() + "_0_" + file.length() + "." + con.getType()).deleteOnExit();
		return con;
	}

	/**
	 * A third client is refused the taken id "a" with ID_IS_EXIST, and is refused login with the
	 * unknown id "nobody" with ID_IS_NOT.
	 */
	public void testJoinTakenIdAndLogin() throws Exception {
		TestGrid.Client other = new TestGrid.Client(PORT);
		other.dataManager.join("a", MB);
		other.waitError(Result.ID_IS_EXIST);
		other.dataManager.login("nobody");
		other.waitError(Result.ID_IS_NOT);

		// a later start of b, after its first run has gone
		server.logout("b");
		// The server has just marked b as logged out, so this login is for an id that is not
		// online at that moment.
		other.dataManager.login("b");
		TestGrid.waitFor("login", () -> other.entered);
		assertTrue(server.isLogin("b"));
	}

	public void testUploadAndDownload() throws Exception {
		// 300000 bytes fits within a's 2 MB allowance.
		File file = localFile("movie.avi", 300000);
		// The used size is read before the upload, so the assertion below checks a rise of exactly
		// 300000.
		long used = server.getUsedSize();
		Contents con = upload(file);
		File piece = new File("data/" + con.getUid() + "_0_300000.avi");
		// The stored piece must match the source byte for byte, since the whole file is one piece.
		assertTrue(Arrays.equals(Files.readAllBytes(file.toPath()), Files.readAllBytes(piece.toPath())));
		assertEquals(used + 300000, server.getUsedSize());

		File dir = TestGrid.tempDir("download");
		// The target is a folder path ending in a separator; the local name movie.avi is rebuilt
		// from the contents' name and type.
		b.transactionManager.get(con, dir.getPath() + File.separator);
		final File got = new File(dir, "movie.avi");
		TestGrid.waitFor("download", () -> got.length() == 300000);
		assertTrue(Arrays.equals(Files.readAllBytes(file.toPath()), Files.readAllBytes(got.toPath())));
		// After the download no copy of the piece is left under temp/.
		assertFalse(new File("temp/" + piece.getName()).exists());

		// a local folder that has gone away: the merge fails and says so
		a.transactionManager.get(con, new File(dir, "gone") + File.separator);
		a.waitError(Result.CONTENTS_GET_FAIL);
	}

	public void testUploadWithNoFreeNode() throws Exception {
		// 3 MB is more than either node offers on its own (2 MB for a, 1 MB for b), so the put is
		// refused with NO_MORE_STORAGE and no node named huge is created.
		File file = localFile("huge.iso", (int) (3 * MB));
		a.transactionManager.put(file.getAbsolutePath(), "/");
		a.waitError(Result.NO_MORE_STORAGE);
		assertNull(a.node("huge"));
	}

	public void testDownloadFromOfflineNode() throws Exception {
		Contents con = upload(localFile("offline.txt", 1000));
		// a holds the only piece, so logging a out on the server leaves b's get with no online
		// source, and the get fails with CONTENTS_GET_FAIL.
		server.logout("a");
		try {
			b.transactionManager.get(con, TestGrid.tempDir("download") + File.separator);
			b.waitError(Result.CONTENTS_GET_FAIL);
		} finally {
			// The finally block logs a back in at the loopback address, so the tests that follow
			// still find a online.
			server.login("a", "127.0.0.1");
		}
	}

	public void testDeleteContents() throws Exception {
		Contents con = upload(localFile("gone.txt", 5000));
		File piece = new File("data/" + con.getUid() + "_0_5000.txt");
		assertTrue(piece.exists());
		// The size is read after the upload, so the assertion below checks a drop of exactly 5000.
		long used = server.getUsedSize();
		b.transactionManager.removeContents(con);
		TestGrid.waitFor("delete", () -> a.node("gone") == null && b.node("gone") == null);
		assertFalse(piece.exists());
		assertEquals(used - 5000, server.getUsedSize());
		// After the delete the server keeps no piece record for the contents.
		assertTrue(server.getContentsFile(con).isEmpty());
	}

	public void testDeleteLockedContents() throws Exception {
		Contents con = upload(localFile("inuse.txt", 5000));
		// While the contents are locked, a delete is refused with CONTENTS_IS_LOCK; the node and
		// its single piece record both remain. The finally block unlocks the contents so the lock
		// does not carry over into later tests.
		server.lockContents(con);
		try {
			b.transactionManager.removeContents(con);
			b.waitError(Result.CONTENTS_IS_LOCK);
			assertNotNull(b.node("inuse"));
			assertEquals(1, server.getContentsFile(con).size());
		} finally {
			server.unLockContents(con);
		}
	}

	public void testExecuteFetchesIntoTemp() throws Exception {
		File file = localFile("show.txt", 2000);
		Contents con = upload(file);
		// Executing fetches the contents into temp/ under its own name, show.txt, and not into a
		// folder the caller chooses.
		b.executeManager.execute(con);
		final File got = new File("temp/show.txt");
		got.deleteOnExit();
		TestGrid.waitFor("execute", () -> got.length() == 2000);
		assertTrue(Arrays.equals(Files.readAllBytes(file.toPath()), Files.readAllBytes(got.toPath())));
	}

	public void testDirectoryAddRenameMoveAndFind() throws Exception {
		a.transactionManager.makeDirectory(new Directory("docs", "/"));
		a.transactionManager.makeDirectory(new Directory("work", "/"));
		TestGrid.waitFor("directories", () -> b.node("docs") != null && b.node("work") != null);

		// A second docs in "/" is refused with DIRECTORY_EXIST, and so is renaming docs to work,
		// the name of an existing sibling.
		a.transactionManager.makeDirectory(new Directory("docs", "/"));
		a.waitError(Result.DIRECTORY_EXIST);
		a.transactionManager.rename(a.node("docs"), "work");
		a.waitError(Result.DIRECTORY_EXIST);

		a.transactionManager.rename(a.node("docs"), "papers");
		TestGrid.waitFor("rename", () -> b.node("papers") != null && b.node("docs") == null);

		// Cutting papers and pasting it into /work/ moves it; afterwards both b's node and the
		// server's record give "/work/" as its path.
		a.transactionManager.setCutNode(a.node("papers"));
		a.transactionManager.paste("/work/");
		TestGrid.waitFor("move", () -> "/work/".equals(b.node("papers").getPath()));
		assertEquals("/work/", server.findByName("papers").get(0).getPath());
		// A search for "PAP" finds exactly the one node papers, so the name match ignores case.
		assertEquals(1, b.dataManager.find("-n", "PAP").size());
	}

	public void testRenameSeenFromAnotherFolder() throws Exception {
		a.transactionManager.makeDirectory(new Directory("old", "/"));
		a.transactionManager.makeDirectory(new Directory("inside", "/"));
		TestGrid.waitFor("directories", () -> b.node("old") != null && b.node("inside") != null);
		// b's explorer is moved to /inside/, so b is not viewing / when the rename and the later
		// add happen; the test checks that b still sees both. The finally block puts b back at
		// "/", where the other tests start.
		b.dataManager.getExplorer().setPosition("/inside/");
		try {
			a.transactionManager.rename(a.node("old"), "new");
			a.transactionManager.makeDirectory(new Directory("later", "/"));
			TestGrid.waitFor("rename and a later add", () -> b.node("new") != null && b.node("later") != null);
		} finally {
			b.dataManager.getExplorer().setPosition("/");
		}
	}

	public void testDeleteEmptyDirectory() throws Exception {
		a.transactionManager.makeDirectory(new Directory("empty", "/"));
		TestGrid.waitFor("directory", () -> b.node("empty") != null);
		// b removes a directory that a created. Afterwards neither client shows it and the server
		// finds nothing under that name.
		b.transactionManager.removeDirectory((Directory) b.node("empty"));
		TestGrid.waitFor("delete", () -> a.node("empty") == null && b.node("empty") == null);
		assertTrue(server.findByName("empty").isEmpty());
	}
}
