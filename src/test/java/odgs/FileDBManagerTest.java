/*
 * Exercises FileDBManager's bookkeeping of grid nodes, storage use and reservations, contents,
 * directories, contents files and folder-path renames. setUp builds a new manager for every test,
 * and each test begins by expecting it to be empty. A second manager is used only for a save and
 * load round trip, and one test checks node counts while three threads add nodes at staggered
 * times.
 */
package odgs;

import java.util.List;

import junit.framework.TestCase;

import odgs.manager.filedb.FileDBManager;

public class FileDBManagerTest extends TestCase {
    private FileDBManager manager;
    private FileDBManager loadManager;
    private Throwable threadFailure;

    @Override
    protected void setUp() throws Exception {
        // The tests assume this manager starts with no nodes, contents or directories.
        manager = new FileDBManager("./data/DATA.dat", false, false);
        loadManager = new FileDBManager("./data/DATA2.dat", true, true);
    }

    public void testAddGridNode() {
        assertEquals(manager.getGridNodeCount(), 0);
        manager.addGridNode("ID", 2000, 0);
        assertEquals(manager.getGridNodeCount(), 1);

        // Adding an id that already exists must leave the count at 1.
        manager.addGridNode("ID", 2000, 0);
        assertEquals(manager.getGridNodeCount(), 1);
    }

    public void testSyncThreadAddGridNode() throws Throwable {
        // A failed assert inside a worker thread would otherwise end only that thread; the handler
        // keeps the failure so the test can rethrow it after joining.
        Thread.UncaughtExceptionHandler report = (thread, failure) -> threadFailure = failure;
        Thread t1 = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The sleeps set the order: t2 adds at once, t3 after 50 ms and t1 after 100
                    // ms, so each thread's expected count (1, 2, 3) depends on that timing
                    // holding.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                manager.addGridNode("ID", 230, 0);
                System.out.println("A : " + manager.getGridNodeCount());
                assertEquals(manager.getGridNodeCount(), 3);
            }
        });
        t1.setUncaughtExceptionHandler(report);
        t1.start();
        Thread t3 = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                manager.addGridNode("ID3", 230, 0);
                System.out.println("C : " + manager.getGridNodeCount());
                assertEquals(manager.getGridNodeCount(), 2);
            }
        });
        t3.setUncaughtExceptionHandler(report);
        t3.start();
        Thread t2 = new Thread(new Runnable() {

            @Override
            public void run() {
                manager.addGridNode("ID2", 230, 0);
                System.out.println("B : " + manager.getGridNodeCount());
                assertEquals(manager.getGridNodeCount(), 1);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        t2.setUncaughtExceptionHandler(report);
        t2.start();
        try {
            t1.join();
            t2.join();
            t3.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Rethrown only after all three joins, so every thread has finished before the test
        // reports a failure.
        if (threadFailure != null) {
            throw threadFailure;
        }
        assertEquals(manager.getGridNodeCount(), 3);
    }

    public void testRemoveGridNode() {
        assertEquals(manager.getGridNodeCount(), 0);
        manager.addGridNode("ID", 2000, 0);
        assertEquals(manager.getGridNodeCount(), 1);
        GridNode node = manager.getGridNode("ID");
        manager.removeGridNode(node.getId());
        assertEquals(manager.getGridNodeCount(), 0);
    }

    public void testUseStorageAndFreeStorage() {
        assertEquals(manager.getGridNodeCount(), 0);
        manager.addGridNode("ID", 2000, 0);
        manager.addGridNode("ID2", 1000, 100);
        assertEquals(manager.getGridNodeCount(), 2);
        // Used size sums all nodes: 0 + 100 on start, plus 1000 gives 1100, and the allowance
        // stays 2000 + 1000 = 3000.
        manager.useStorage("ID", 1000);
        assertEquals(manager.getTotalAllowedSize(), 3000);
        assertEquals(manager.getUsedSize(), 1100);
        // Freeing 500 on ID lowers the total from 1100 to 600.
        manager.freeStorage("ID", 500);
        assertEquals(manager.getTotalAllowedSize(), 3000);
        assertEquals(manager.getUsedSize(), 600);

    }

    public void testReserveStorageAndFreeReserveStorage() {
        manager.addGridNode("ID", 2000, 0);
        manager.addGridNode("ID2", 1000, 100);
        // A reservation must not count as used, so the total stays at ID2's 100 while ID's
        // reserved size becomes 1000; freeing 200 of it leaves 800.
        manager.reserveStorage("ID", 1000);
        assertEquals(manager.getUsedSize(), 100);
        GridNode node = manager.getGridNode("ID");
        assertEquals(node.getReservedStorageSize(), 1000);
        manager.freeReservedStorage("ID", 200);
        node = manager.getGridNode("ID");
        assertEquals(node.getReservedStorageSize(), 800);
    }

    public void testGetGridNodeAndCount() {
        assertEquals(manager.getGridNodeCount(), 0);
        manager.addGridNode("ddd", 100, 0);
        assertEquals(manager.getGridNodeCount(), 1);
        manager.addGridNode("eee", 200, 0);
        manager.addGridNode("bbb", 300, 0);
        assertEquals(manager.getGridNodeCount(), 3);
        GridNode node = manager.getGridNode("ddd");
        assertEquals(node.getAllowedSize(), 100);
    }

    public void testAddContentsAndGetAndCountAndRemove() {
        int pk = manager.addContents("aaa", "avi", "/", "id", 1000, 0);
        assertEquals(manager.getContentsCount(), 1);
        int pk2 = manager.addContents("aaa2", "avi", "/", "id", 500, 0);
        assertEquals(manager.getContentsCount(), 2);
        // Each addContents call must return its own primary key.
        assertFalse(pk == pk2);

        Contents con1 = manager.getContents(pk);
        // Contents can be found by key or by name, type and folder path together.
        Contents con2 = manager.getContents("aaa2", "avi", "/");
        assertEquals(con1.getName(), "aaa");
        assertEquals(con2.getSize(), 500);
        List<Contents> list = manager.getTotalContents();
        assertEquals(list.size(), 2);
        manager.removeContents(pk);
        assertEquals(manager.getContentsCount(), 1);
    }

    public void testAddDirectoryAndGetAndCountAndRemove() {
        int pk = manager.addDirectory("aaa", "/", "id", 0);
        assertEquals(manager.getDirectoryCount(), 1);
        int pk2 = manager.addDirectory("aaa2", "/", "id", 0);
        assertEquals(manager.getDirectoryCount(), 2);
        assertFalse(pk == pk2);
        Directory dir = manager.getDirectory(pk);
        assertEquals(dir.getName(), "aaa");
        List<Directory> list = manager.getTotalDirectory();
        assertEquals(list.size(), 2);
        manager.removeDirectory(pk);
        assertEquals(manager.getDirectoryCount(), 1);
    }

    public void testAddContentsFileAndGetAndCountRemove() {
        int cpk = manager.addContents("con", "avi", "", "", 200, 0);
        int pk = manager.addContentsFile("aaa", cpk, 0, 100);
        int pk2 = manager.addContentsFile("aaa2", cpk, 100, 200);
        // Attached to a different contents key, cpk + 1, so it counts toward the total of 3 but
        // not toward the 2 found for cpk.
        int pk3 = manager.addContentsFile("aaa", cpk + 1, 0, 100);
        assertEquals(manager.getContentsFileCount(), 3);
        assertFalse(pk == pk2);
        assertFalse(pk2 == pk3);
        List<ContentsFile> list = manager.getContentsFile(cpk);
        assertEquals(list.size(), 2);
        manager.removeContentsFile(pk);
        assertEquals(manager.getContentsFileCount(), 2);
        list = manager.getContentsFile(cpk);
        assertEquals(list.size(), 1);
    }

    public void testUpdateChildNodePathKeepsOtherFolders() {
        manager.addContents("memo", "txt", "/docs/", "id", 10, 0);
        manager.addContents("memo", "txt", "/inbox/docs/", "id", 10, 0);
        // Only the folder matching "/docs/" itself is renamed; "/inbox/docs/" also contains
        // "/docs/" but must be left as it was.
        manager.updateChildNodePath("/docs/", "/papers/");
        assertNotNull(manager.getContents("memo", "txt", "/papers/"));
        assertNotNull(manager.getContents("memo", "txt", "/inbox/docs/"));
    }

    public void testSaveAndLoad() {
        int size = loadManager.getGridNodeCount();
        int result = loadManager.addGridNode("ID", 2000, 0);
        // A positive result means the node was new; otherwise ID is already there from an earlier
        // saved run and the count must stay unchanged.
        if (result > 0) {
            assertEquals(loadManager.getGridNodeCount(), size + 1);
            // Saving and then loading again must keep the node that was just added.
            loadManager.save();
            loadManager.load();
            assertEquals(loadManager.getGridNodeCount(), size + 1);
        } else {
            assertEquals(loadManager.getGridNodeCount(), size);
        }
    }

}
