/*
 * A storage contract for grid nodes and their space figures, contents and their file pieces, and
 * directories. Lookups go either by name and path or by numeric uid. MsSqlDBManager implements it
 * with fixed results, so callers must tolerate 0 and null from it.
 */
package odgs.manager;

import java.util.List;

import odgs.Contents;
import odgs.ContentsFile;
import odgs.Directory;
import odgs.ExplorerNode;
import odgs.GridNode;

public interface DBManager {
	
	public int addGridNode(String id, long allowedSize, long usedSize);
	public int removeGridNode(String id);
	public GridNode getGridNode(String id);
	public int getGridNodeCount();
	public void useStorage(String nodeId, long size);
	public void freeStorage(String nodeId, long size);
	public void freeReservedStorage(String nodeId, long size);
	/**
	 * Ties a node id and a contents uid to a start and end value.
	 */
	public int addContentsFile(String nodeId, int contentsUID, long start, long end);
	public long getTotalAllowedSize();
	public void reserveStorage(String nodeId, long size);
	public long getUsedSize();
	public int addContents(String name, String type, String path, String owner,
			long size, int permission);
	
	/**
	 * Contents can be found either by name, type and path together, or by uid.
	 */
	public Contents getContents(String name, String type, String path);
	public int getContentsCount();
	public int removeContents(int contentsUID);
	public List<ContentsFile> getContentsFile(int uid);
	public Contents getContents(int contentsUID);
	public int removeContentsFile(int uid);
	public int getContentsFileCount();
	/**
	 * Lists come back whole, with no filter or paging parameter.
	 */
	public List<Contents> getTotalContents();
	public int addDirectory(String name, String path, String owner,
			int permission);
	
	public int getDirectoryCount();
	public Directory getDirectory(int uid);
	public List<Directory> getTotalDirectory();
	public void removeDirectory(int uid);
	/**
	 * Directories are found the same two ways, by uid or by name and path.
	 */
	public Directory getDirectory(String name, String path);
	
	public void renameDirectory(int uid, String destName);
	public void renameContents(int uid, String destName);
	/**
	 * Works on path strings, while the moves and renames around it are keyed by uid.
	 */
	public void updateChildNodePath(String sourcePath, String destPath);
	public void moveDirectory(int uid, String destPath);
	public void moveContents(int uid, String destPath);
	public List<GridNode> getTotalGridNodes();
	
	public List<ExplorerNode> findContentsByName(String name);
	
	public List<ExplorerNode> findDirectoryByName(String name);
}
