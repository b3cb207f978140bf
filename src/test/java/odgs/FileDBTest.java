/*
 * Checks a newly built FileDB: consecutive primary keys for contents, directories and contents
 * files must differ, and each of its four lists must be non-null even when nothing has been
 * stored.
 */
package odgs;

import java.util.List;

import junit.framework.TestCase;

import odgs.manager.filedb.FileDB;
import odgs.manager.filedb.FileDBContents;
import odgs.manager.filedb.FileDBContentsFile;
import odgs.manager.filedb.FileDBDirectory;
import odgs.manager.filedb.FileDBGridNode;

public class FileDBTest extends TestCase {

    private FileDB data;

    @Override
    protected void setUp() throws Exception {
        data = new FileDB();
    }

    public void testGetContentsPrimaryKey() {
        // Two calls with no insert between them must still return different keys.
        long key1 = data.getContentsPrimaryKey();
        long key2 = data.getContentsPrimaryKey();
        assertTrue(key1 != key2);
    }

    public void testGetDirectoryPrimaryKey() {
        long key1 = data.getDirectoryPrimaryKey();
        long key2 = data.getDirectoryPrimaryKey();
        assertTrue(key1 != key2);
    }

    public void testGetContentsFilePrimaryKey() {
        long key1 = data.getContentsFilePrimaryKey();
        long key2 = data.getContentsFilePrimaryKey();
        assertTrue(key1 != key2);
    }

    public void testGetGridNodeList() {
        // Must return an empty list rather than null on a new FileDB.
        List<FileDBGridNode> nodes = data.getGridNodeList();
        assertNotNull(nodes);
    }

    public void testGetContents() {
        List<FileDBContents> contents = data.getContentsList();
        assertNotNull(contents);
    }

    public void testGetDirectory() {
        List<FileDBDirectory> dirs = data.getDirectoryList();
        assertNotNull(dirs);
    }

    public void testGetContentsFile() {
        List<FileDBContentsFile> files = data.getContentsFileList();
        assertNotNull(files);
    }

}
