/*
 * JUnit 3 tests for ServerManager: node join and login bookkeeping, storage accounting, grid
 * statistics, save-node selection, and content and directory records. Each test starts from a
 * fresh ServerManager backed by a FileDBManager, with one node, Test, joined at 1024 and logged
 * in. Several tests check the size figures before and after using, reserving or freeing 200 units.
 * The threaded tests rely on staggered sleeps to fix the order of calls, and on a final sleep in
 * the test thread before the last check.
 */
package odgs;

import java.util.List;

import junit.framework.TestCase;

import odgs.manager.ServerManager;
import odgs.manager.filedb.FileDBManager;
import odgs.transaction.ContentsAddTransaction;

public class ServerManagerTest
	extends TestCase
{
	private ServerManager serverManager;
	private FileDBManager dbManager;
	
	@Override
	protected void setUp() throws Exception
	{
		// Every assertion below assumes this baseline: one joined node, Test, with 1024 allowed
		// and logged in. The join and login results are not checked here.
		this.serverManager = new ServerManager();
		this.dbManager = new FileDBManager("./data/DBTest.dat", false, false);
		this.serverManager.setDBManager(this.dbManager);
	
		int result = this.serverManager.join("Test", 1024);
		result = this.serverManager.login("Test", "127.0.0.1");
	}
	
	public void testJoin()
	{
		// The only logged-in node at this point is Test from setUp.
		assertEquals(this.serverManager.getLoginedCount(), 1);
		
		int result = this.serverManager.join("TestID", 1024);
		assertEquals(result, Result.OK);
		
		result = this.serverManager.join("TestID", 1024);
		// A second join with the same ID must be refused rather than replace the first record.
		assertEquals(result, Result.ID_IS_EXIST);
	}
	
	public void testLogin()
	{
		assertEquals(this.serverManager.getLoginedCount(), 1);
		
		int result = this.serverManager.login("TestID", "127.0.0.1");
		// Logging in is refused for an ID that has not joined.
		assertEquals(result, Result.ID_IS_NOT);
		
		result = this.serverManager.join("TestID", 1024);
		assertEquals(result, Result.OK);
		
		result = this.serverManager.login("TestID", "127.0.0.1");
		assertEquals(result, Result.OK);
		
		result = this.serverManager.login("TestID", "127.0.0.1");
		assertEquals(result, Result.LOGINED_ID);
		
		// Two logged-in nodes, Test and TestID; the repeated login did not raise the count.
		assertEquals(this.serverManager.getLoginedCount(), 2);
	}
	
	public void testMultiThreadLogin()
	{
		int result = this.serverManager.join("TestID2", 1024);
		assertEquals(result, Result.OK);
		
		result = this.serverManager.join("TestID", 1024);
		assertEquals(result, Result.OK);
		
		// Thread order by sleep time: A at 72 ms logs in TestID2 (count 2), B at 85 ms repeats
		// that login (still 2), C at 90 ms logs in TestID (3).
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(90);
					ServerManagerTest.this.serverManager.login("TestID", "127.0.0.1");
					System.out.println("C : " + ServerManagerTest.this.serverManager.getLoginedCount());
					assertEquals(ServerManagerTest.this.serverManager.getLoginedCount(), 3);
				} catch (Exception e) {
					
				}
			}
		}).start();
		
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(85);
					ServerManagerTest.this.serverManager.login("TestID2", "123");
					System.out.println("B : " + ServerManagerTest.this.serverManager.getLoginedCount());
					assertEquals(ServerManagerTest.this.serverManager.getLoginedCount(), 2);
				} catch (Exception e) {
					
				}
			}
		}).start();
		
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(72);
					ServerManagerTest.this.serverManager.login("TestID2", "123");
					System.out.println("A : " + ServerManagerTest.this.serverManager.getLoginedCount());
					assertEquals(ServerManagerTest.this.serverManager.getLoginedCount(), 2);
				} catch (Exception e) {
					
				}
			}
		}).start();
		
		
		// This wait covers the longest thread sleep, 90 ms, so all three logins have run before
		// the final count is checked.
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		assertEquals(this.serverManager.getLoginedCount(), 3);
	}
	
	public void testLogout()
	{
		assertEquals(this.serverManager.getLoginedCount(), 1);
		
		int result = this.serverManager.join("TestID", 1204);
		assertEquals(result, Result.OK);
		
		result = this.serverManager.login("TestID", "127.0.0.1");
		assertEquals(result, Result.OK);
		
		assertEquals(this.serverManager.getLoginedCount(), 2);
		
		// The logout result is not checked; only the logged-in count dropping back to 1 is.
		result = this.serverManager.logout("TestID");
		
		assertEquals(this.serverManager.getLoginedCount(), 1);
	}
	
	public void testUseStorageAndFreeStorage()
	{	
		ContentsAddTransaction tran = new ContentsAddTransaction(1);
		tran.setLocalPath("");
		tran.setSource(new Contents("TestContents", "", ".avi"));
		tran.setTotalSize(200);
		
		long freeSize = this.serverManager.getTotalAllowedSize();
		// The total allowed size comes only from Test's 1024 joined in setUp.
		assertEquals(freeSize, 1024);
		
		this.serverManager.useStorage(new SelectGridNode("Test", tran, "test", 0, 200));
		freeSize = this.serverManager.getNowCanUseSize();
		// Using the range 0 to 200 on Test leaves 1024 - 200 = 824.
		assertEquals(freeSize, 824);
		
		// The last two arguments, 0 and 200, match the range used above, and freeing it brings the
		// usable size back to 1024.
		this.serverManager.freeStorage(new ContentsFile(0, 0, "Test", "TestContents", "avi", "", 0, 200));
		freeSize = this.serverManager.getNowCanUseSize();
		assertEquals(freeSize, 1024);
	}
	
	public void testMultiUseStorageAndFreeStorage() 
	{
		final ContentsAddTransaction tran = new ContentsAddTransaction(1);
		tran.setLocalPath("");
		tran.setSource(new Contents("TestContents", "", ".avi"));
		tran.setTotalSize(200);
		
		// Staggered timings: use at 100 ms, use at 101 ms, free at 105 ms, so the net result is
		// 1024 - 200 - 200 + 200 = 824, checked at 150 ms.
		new Thread(new Runnable() {
			public void run() {
			
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				long freeSize = ServerManagerTest.this.serverManager.getTotalAllowedSize();
				ServerManagerTest.this.serverManager.useStorage(new SelectGridNode("Test", tran, "test", 0, 200));
				freeSize = ServerManagerTest.this.serverManager.getNowCanUseSize();
				
				System.out.println("100 : " + freeSize);
			}
		}).start();
		
		new Thread(new Runnable() {
			public void run() {
			
				try {
					Thread.sleep(105);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				ServerManagerTest.this.serverManager.freeStorage(new ContentsFile(0, 0, "Test", "TestContents", "avi", "", 0, 200));
				long freeSize = ServerManagerTest.this.serverManager.getNowCanUseSize();
				
				System.out.println("105 : " + freeSize);
			}
		}).start();
		
		new Thread(new Runnable() {
			public void run() {
			
				try {
					Thread.sleep(101);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				long freeSize = ServerManagerTest.this.serverManager.getTotalAllowedSize();
				ServerManagerTest.this.serverManager.useStorage(new SelectGridNode("Test", tran, "test", 0, 200));
				freeSize = ServerManagerTest.this.serverManager.getNowCanUseSize();
				
				System.out.println("101 : " + freeSize);
			}
		}).start();
		
		try {
			Thread.sleep(150);
			long freeSize = this.serverManager.getNowCanUseSize();
			System.out.println("150 : " + freeSize);
			assertEquals(freeSize, 824);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public void testReserveAndFreeReserved()
	{
		ContentsAddTransaction tran = new ContentsAddTransaction(1);
		tran.setLocalPath("");
		tran.setSource(new Contents("TestContents", "", ".avi"));
		tran.setTotalSize(200);
		
		SelectGridNode node = new SelectGridNode("Test", tran, "", 0, 200);
		// A reservation is counted against the usable size just like a use: 1024 - 200 = 824 until
		// it is freed.
		this.serverManager.reserveStorage(node);
		
		assertEquals(this.serverManager.getNowCanUseSize(), 824);
		
		this.serverManager.freeReservedStorage(node);
		
		assertEquals(this.serverManager.getNowCanUseSize(), 1024);
	}
	
	public void testGetGridState()
	{
		GridState state = this.serverManager.getGridState();
		
		assertEquals(state.getConnectedUser(), 1);
		assertEquals(state.getTotalSize(), 1024);
		assertEquals(state.getUsedSize(), 0);
		assertEquals(state.getNowCanUseSize(), 1024);
		assertEquals(state.getTotalUser(), 1);
		
		this.serverManager.join("aaa", 1000);
		state = this.serverManager.getGridState();
		
		assertEquals(state.getConnectedUser(), 1);
		// Total size counts every joined node (1024 + 1000 = 2024). The usable size counts only
		// logged-in nodes, so it stays 1024 until aaa logs in.
		assertEquals(state.getTotalSize(), 2024);
		assertEquals(state.getUsedSize(), 0);
		assertEquals(state.getNowCanUseSize(), 1024);
		assertEquals(state.getTotalUser(), 2);
		
		this.serverManager.login("aaa", "");
		state = this.serverManager.getGridState();
		
		assertEquals(state.getConnectedUser(), 2);
		assertEquals(state.getTotalSize(), 2024);
		assertEquals(state.getUsedSize(), 0);
		assertEquals(state.getNowCanUseSize(), 2024);
		assertEquals(state.getTotalUser(), 2);
		
		ContentsAddTransaction tran = new ContentsAddTransaction(1);
		tran.setLocalPath("");
		tran.setSource(new Contents("TestContents", "", ".avi"));
		tran.setTotalSize(200);
		
		this.serverManager.useStorage(new SelectGridNode("aaa", tran, "", 0, 200));
		state = this.serverManager.getGridState();
		
		assertEquals(state.getConnectedUser(), 2);
		assertEquals(state.getTotalSize(), 2024);
		assertEquals(state.getUsedSize(), 200);
		// The 200 used on aaa shows as used size, and the usable size becomes 2024 - 200 = 1824.
		assertEquals(state.getNowCanUseSize(), 1824);
		assertEquals(state.getTotalUser(), 2);
		
		this.serverManager.logout("aaa");
		state = this.serverManager.getGridState();
		
		assertEquals(state.getConnectedUser(), 1);
		assertEquals(state.getTotalSize(), 2024);
		assertEquals(state.getUsedSize(), 200);
		// After aaa logs out, its space leaves the usable size (back to Test's 1024), but total
		// size stays 2024 and used size stays 200.
		assertEquals(state.getNowCanUseSize(), 1024);
		assertEquals(state.getTotalUser(), 2);
	}
	
	public void testServerSelectSaveNode()
	{
		this.serverManager.join("id1", 512);
		this.serverManager.join("id2", 700);
		
		this.serverManager.setNodeSelectionStrategy(new MoreSizeSelection());
		
		ContentsAddTransaction tran = new ContentsAddTransaction(1);
		Contents con = new Contents("aaa", "/");
		con.setSize(1800);
		
		tran.setSource(con);
		
		// Only Test (1024) is logged in, which is less than the 1800 requested, and id1 and id2
		// are joined but not logged in, so an empty list is expected.
		List<SelectGridNode> nodes = this.serverManager.selectSaveNode(tran);
		
		assertEquals(nodes.size(), 0);
		
		this.serverManager.login("id1", "");
		this.serverManager.login("id2", "");
		
		this.serverManager.setNodeSelectionStrategy(new MoreSizeDistributedSelection(1000));
		// With all three nodes logged in (1024 + 512 + 700 = 2236), the distributed strategy is
		// expected to split the 1800 into three ranges.
		nodes = this.serverManager.selectSaveNode(tran);
		
		assertEquals(nodes.size(), 3);
		long size = nodes.get(0).getEnd() - nodes.get(0).getStart();
		size += nodes.get(1).getEnd() - nodes.get(1).getStart();
		size += nodes.get(2).getEnd() - nodes.get(2).getStart();
		
		// Each selected node covers end minus start units, and together the three ranges must
		// cover exactly the content size.
		assertEquals(size, 1800);
	}
	
	public void testAddContents()
	{
		int pk = this.serverManager.addContents(new Contents("aaa", "", "avi"));
		assertEquals(this.serverManager.getContentsCount(), 1);
		
		int pk2 = this.serverManager.addContents(new Contents("aaa2", "", "avi"));
		assertEquals(this.serverManager.getContentsCount(), 2);
		
		// Each added contents record must get its own key, and removal takes that key.
		assertFalse(pk == pk2);
		
		this.serverManager.removeContents(pk);
		
		assertEquals(this.serverManager.getContentsCount(), 1);
	}
	
	public void testAddAndRemoveContentsFile()
	{
		ContentsAddTransaction tran = new ContentsAddTransaction(1);
		tran.setLocalPath("");
		tran.setSource(new Contents("TestContents", "", ".avi"));
		tran.setTotalSize(200);
		
		SelectGridNode node = new SelectGridNode("aaa", tran, "", 0, 200);
		
		// The key returned by useStorage is the one freeStorage later finds the file record by,
		// through the ContentsFile uid.
		int pk = this.serverManager.useStorage(node);
		
		assertEquals(this.dbManager.getContentsFileCount(), 1);
		
		ContentsFile file = new ContentsFile(node.getID());
		file.setUid(pk);
		
		this.serverManager.freeStorage(file);
		
		assertEquals(this.dbManager.getContentsFileCount(), 0);
	}
	
	public void testAddDirectoryAndRemove()
	{
		// These counts assume the directory store starts empty for this test.
		assertEquals(this.serverManager.getDirectoryCount(), 0);
		
		int pk = this.serverManager.addDirectory(new Directory("dir", "/"));
		assertEquals(this.serverManager.getDirectoryCount(), 1);
		
		int pk2 = this.serverManager.addDirectory(new Directory("dir2", "/"));
		assertEquals(this.serverManager.getDirectoryCount(), 2);
		
		assertFalse(pk == pk2);
		
		this.serverManager.removeDirectory(pk);
		
		assertEquals(this.serverManager.getDirectoryCount(), 1);
	}
}
