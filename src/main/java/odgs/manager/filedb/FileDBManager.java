/*
 * Implements DBManager on top of a single FileDB object that SaveUtil reads from and writes to one
 * file. Each DBManager method locks on the current FileDB, scans the relevant list linearly, and
 * turns internal records into the shared odgs value types. Calls that add, remove, rename or move
 * entries save the whole database at once when autosave is on. The storage-accounting calls
 * (reserve, use, free) never save, so their changes reach disk only with a later save.
 */
package odgs.manager.filedb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import odgs.Contents;
import odgs.ContentsFile;
import odgs.Directory;
import odgs.ExplorerNode;
import odgs.GridNode;
import odgs.Result;
import odgs.SaveUtil;
import odgs.manager.DBManager;

/**
 * Implemented DBManager uses simple file database technique. Stored in single file.
 * 
 */
public class FileDBManager implements DBManager {
	private FileDB data;
	private String fileName;
	/**
	 * When true, each structural change rewrites the whole file immediately, so every such change
	 * costs a full serialization.
	 */
	private boolean isAutoSave = false;
	
	/**
	 * With loadstored false, any existing file is ignored and an empty database is started; the
	 * file is overwritten at the next save.
	 */
	public FileDBManager(String filePath, boolean loadstored, boolean autosave) {
		fileName = filePath;
		isAutoSave = autosave;
		
		if(loadstored) {
			load();
		}
		else {
			data = new FileDB();
		}
	}
	
	/**
	 * Load data from file database.
	 */
	public void load() {
		File file = new File(fileName);
		// A missing file is not an error: the manager starts empty, so a first run and a missing
		// file look the same.
		if(file.exists()) {
			data = (FileDB)SaveUtil.load(file);
		}
		else {
			data = new FileDB();
		}
	}
	
	/**
	 * Save data to file database.
	 */
	public void save() {
		File file = new File(fileName);
		SaveUtil.save(file, data);		
	}
	
	@Override
	public int getGridNodeCount() {
		// Locking on data protects the plain ArrayLists inside FileDB, which have no locking of
		// their own.
		synchronized(data) {
			return data.getGridNodeList().size();
		}
	}
	
	@Override
	public int addGridNode(String id, long allowedSize, long usedSize) {
		FileDBGridNode target = new FileDBGridNode(id, allowedSize, usedSize);
		
		synchronized(data){
			// getGridNode takes the same monitor again, which Java allows because intrinsic locks
			// are reentrant. Checking and adding in one block keeps two callers from adding the
			// same id. A duplicate id returns ID_IS_EXIST without saving.
			if(getGridNode(id) == null) {
				data.getGridNodeList().add(target);
				if(isAutoSave) { save(); }
				return Result.OK;
			}
		}
		return Result.ID_IS_EXIST;
	}

	@Override
	public GridNode getGridNode(String nodeId) {
		synchronized(data) {
			List<FileDBGridNode> target = data.getGridNodeList();
			
			for(FileDBGridNode fn : target) {
				if(fn.getId().equals(nodeId)) { 
					return fn.getGridNode();
				}
			}
			return null;
		}
	}

	@Override
	public int removeGridNode(String id) {
		FileDBGridNode target = getFileDBGridNode(id);
		if(target != null) {
			synchronized(data){
				List<FileDBGridNode> dl = data.getGridNodeList();
				// remove locates the element through FileDBGridNode.equals, which matches by id.
				dl.remove(target);
				if(isAutoSave) { save(); }
			}
			return Result.OK;
		}
		else { return Result.ID_IS_NOT; }
	}
	
	private FileDBGridNode getFileDBGridNode(String nodeId) {
		synchronized(data) {
			List<FileDBGridNode> dl = data.getGridNodeList();
			for(FileDBGridNode fn : dl) {
				if(fn.getId().equals(nodeId)) {
					return fn;
				}
			}
			return null;
		}
	}

	@Override
	public int addContentsFile(String nodeId, int contentsUID, long start, long end) {
		synchronized(data) {
			// The returned uid is the key callers later pass to removeContentsFile.
			int uid = data.getContentsFilePrimaryKey();
			List<FileDBContentsFile> list = data.getContentsFileList();
			list.add(new FileDBContentsFile(uid, nodeId, contentsUID, start, end));
			if(isAutoSave) { save(); }
			return uid;			
		}
	}

	@Override
	public void freeReservedStorage(String nodeId, long size) {
		synchronized(data) {
			FileDBGridNode node = getFileDBGridNode(nodeId);
			// Unknown node ids are ignored silently here and in useStorage, freeStorage and
			// reserveStorage.
			if(node != null) {
				node.freeReservedSize(size);
			}
		}
	}
	
	@Override
	public void useStorage(String nodeId, long size) {
		synchronized(data) {
			FileDBGridNode node = getFileDBGridNode(nodeId);
			if(node != null) {
				node.useStorage(size);
			}
		}
	}
	
	@Override
	public long getTotalAllowedSize() {
		// Sums capacity across every node, including space already used or reserved.
		long size = 0;
		synchronized(data) {
			List<FileDBGridNode> target = data.getGridNodeList();
			for(FileDBGridNode fn : target) {
				size += fn.getAllowedSize();
			}
		}		
		return size;
	}
	
	@Override
	public void freeStorage(String nodeId, long size) {
		synchronized(data) {
			FileDBGridNode node = getFileDBGridNode(nodeId);
			if(node != null) {
				node.freeStorage(size);
			}
		}
	}

	@Override
	public void reserveStorage(String nodeId, long size) {
		synchronized(data) {
			FileDBGridNode node = getFileDBGridNode(nodeId);
			if(node != null) {
				node.reserveStorage(size);
			}
		}		
	}

	@Override
	public long getUsedSize() {
		long usedSize = 0;
		synchronized(data) {
			List<FileDBGridNode> list = data.getGridNodeList();
			for(FileDBGridNode n : list) {
				usedSize += n.getUsedSize();
			}
		}				
		return usedSize;
	}
	
	// Contents

	@Override
	public int addContents(String name, String type, String destPath, String owner, long size, int permission) {
		synchronized(data) {
			List<FileDBContents> list = data.getContentsList();
			// Keys come from a counter that only increases and is saved with the file, so a
			// removed uid is not reissued: after keys 1 and 2, removing 2 and adding again yields
			// 3.
			int pk = data.getContentsPrimaryKey();
			list.add(new FileDBContents(pk, name, type, destPath, owner, size, permission));
			if(isAutoSave) { save(); }
			return pk;			
		}
	}

	@Override
	public Contents getContents(String destName, String destType, String destPath) {
		synchronized(data) {
			List<FileDBContents> list = data.getContentsList();
			for(FileDBContents c : list) {
				// Requires exact name, path and type; addContents does not reject duplicates, so
				// the earliest added match wins.
				if(c.getName().equals(destName) && c.getPath().equals(destPath) && c.getType().equals(destType)) {
					return c.getContents();
				}
			}
			return null;			
		}
	}

	@Override
	public int getContentsCount() {
		synchronized(data) {
			return data.getContentsList().size();	
		}
	}

	@Override
	public int removeContents(int uid) {
		synchronized(data) {
			List<FileDBContents> list = data.getContentsList();
			for(FileDBContents c : list) {
				// Returning right after list.remove leaves the for-each loop before its iterator
				// advances again, which would otherwise throw ConcurrentModificationException.
				if(c.getUid() == uid) {
					list.remove(c);
					if(isAutoSave) { save(); }
					return Result.OK;
				}
			}
			return Result.FAIL;
		}
	}
	
	@Override
	public List<ContentsFile> getContentsFile(int contentsUID) {
		List<ContentsFile> files = new ArrayList<>();
		
		synchronized(data) {
			List<FileDBContentsFile> list = data.getContentsFileList();
			for(FileDBContentsFile dbfile : list) {
				if(dbfile.getContentsUid() == contentsUID) {
					// Name, path and type are copied from the owning contents record at call time,
					// so each result reflects renames and moves made to that record.
					Contents con = getContents(contentsUID);
					ContentsFile file = new ContentsFile(dbfile.getNodeId());
					file.setEnd(dbfile.getEnd());
					file.setStart(dbfile.getStart());
					file.setUid(dbfile.getUid());
					file.setName(con.getName());
					file.setPath(con.getPath());
					file.setType(con.getType());
					file.setContentsUID(contentsUID);
					files.add(file);					
				}
			}
			return files;
		}		
	}

	@Override
	public Contents getContents(int uid) {
		synchronized(data) {
			List<FileDBContents> list = data.getContentsList();
			for(FileDBContents c :  list) {
				if(c.getUid() == uid) {
					return c.getContents();
				}
			}
			return null;
		}
	}
	@Override
	public int removeContentsFile(int uid) {
		synchronized(data) {
			List<FileDBContentsFile> list = data.getContentsFileList();
			for(FileDBContentsFile f : list) {
				if(f.getUid() == uid) {
					list.remove(f);
					if(isAutoSave) { save(); }
					return Result.OK;
				}
			}
			return Result.FAIL;
		}
	}

	@Override
	public int getContentsFileCount() {
		synchronized(data) {
			return data.getContentsFileList().size();
		}
	}

	@Override
	public int addDirectory(String name, String path, String owner, int permission) {
		synchronized(data) {
			List<FileDBDirectory> list = data.getDirectoryList();
			int pk = data.getDirectoryPrimaryKey();
			list.add(new FileDBDirectory(pk, name, path, owner, permission));
			if(isAutoSave) { save(); }
			return pk;			
		}
	}

	@Override
	public int getDirectoryCount() {
		synchronized(data) {
			return data.getDirectoryList().size();
		}
	}

	@Override
	public Directory getDirectory(int uid) {
		synchronized(data) {
			List<FileDBDirectory> list = data.getDirectoryList();
			for(FileDBDirectory d : list) {
				if(d.getUid() == uid) {
					return d.getDirectory();
				}
			}
			return null;
		}		
	}

	@Override
	public void removeDirectory(int uid) {
		synchronized(data) {
			List<FileDBDirectory> list = data.getDirectoryList();
			for(FileDBDirectory d : list) {
				if(d.getUid() == uid) {
					list.remove(d);
					if(isAutoSave) { save(); }
					// break leaves the loop right after removal for the same iterator reason as in
					// removeContents; an unknown uid changes nothing and reports nothing.
					break;
				}
			}	
		}		
	}

	@Override
	public List<Contents> getTotalContents() {
		List<Contents> relist = new ArrayList<Contents>();
		synchronized(data) {
			List<FileDBContents> list = data.getContentsList();
			for(FileDBContents con : list) {
				relist.add(con.getContents());
			}
			return relist;
		}
	}

	@Override
	public List<Directory> getTotalDirectory() {
		List<Directory> relist = new ArrayList<Directory>();
		synchronized(data) {
			List<FileDBDirectory> list = data.getDirectoryList();
			for(FileDBDirectory dir : list) {
				relist.add(dir.getDirectory());
			}
			return relist;			
		}
	}

	@Override
	public Directory getDirectory(String name, String path) {
		synchronized(data) {
			List<FileDBDirectory> list = data.getDirectoryList();
			for(FileDBDirectory dir : list) {
				if(dir.getName().equals(name) && dir.getPath().equals(path)) {
					return dir.getDirectory();
				}
			}	
			return null;			
		}
	}

	@Override
	public void renameContents(int uid, String name) {
		synchronized(data) {
			List<FileDBContents> list = data.getContentsList();
			for(FileDBContents con : list) {
				if(con.getUid() == uid) {
					con.setName(name);
					if(isAutoSave) { save(); }
					return;
				}
			}
		}		
	}

	@Override
	public void renameDirectory(int uid, String name) {
		synchronized(data) {
			List<FileDBDirectory> list = data.getDirectoryList();
			for(FileDBDirectory dir : list) {
				if(dir.getUid() == uid) {
					dir.setName(name);
					if(isAutoSave) { save(); }
					return;
				}
			}
		}						
	}

	@Override
	public void updateChildNodePath(String sourcePath, String destPath) {
		synchronized(data) {
			List<FileDBContents> list = data.getContentsList();
			for(FileDBContents con : list) {
				String path = con.getPath();
				if(path.startsWith(sourcePath)) {
					// Replaces only the prefix: with sourcePath /a and destPath /b, the path
					// /a/c/d becomes /b/c/d and /a becomes /b.
					con.setPath(destPath + path.substring(sourcePath.length()));
				}
			}
			List<FileDBDirectory> directories = data.getDirectoryList();
			for(FileDBDirectory dir : directories) {
				String path = dir.getPath();
				if(path.startsWith(sourcePath)) {
					dir.setPath(destPath + path.substring(sourcePath.length()));
				}
			}	
			if(isAutoSave) { save(); }
			return;
		}					
	}

	@Override
	public void moveContents(int uid, String path) {
		synchronized(data) {
			List<FileDBContents> list = data.getContentsList();
			for(FileDBContents c : list) {
				if(c.getContents().getUid() == uid) {
					// Only this entry's path changes; paths of entries beneath it are rewritten
					// separately by updateChildNodePath.
					c.setPath(path);
					if(isAutoSave) { save(); }
					return;
				}
			}	
		}		
	}

	@Override
	public void moveDirectory(int uid, String path) {
		synchronized(data) {
			List<FileDBDirectory> list = data.getDirectoryList();
			for(FileDBDirectory dir : list) {
				if(dir.getUid() == uid) {
					dir.setPath(path);
					if(isAutoSave) { save(); }
					return;
				}
			}	
		}
	}

	@Override
	public List<GridNode> getTotalGridNodes() {
		List<GridNode> result = new ArrayList<GridNode>();
		synchronized(data) {
			List<FileDBGridNode> list = data.getGridNodeList();
			for(FileDBGridNode n : list) {
				result.add(n.getGridNode());
			}	
			// Each element is a new GridNode snapshot, so changing it does not touch the stored
			// records.
			return result;
		}
	}

	@Override
	public List<ExplorerNode> findContentsByName(String name) {
		List<ExplorerNode> result = new ArrayList<ExplorerNode>();
		synchronized(data) {
			List<FileDBContents> list = data.getContentsList();
			for(FileDBContents f : list) {
				// Case-insensitive substring match: Pattern.quote makes the query literal, so a.b
				// matches only a real dot, and String.valueOf turns a null query into the text
				// null.
				if(f.getName().matches("(?i).*"+ Pattern.quote(String.valueOf(name)) + ".*")) {
					result.add(f.getContents());
				}
			}
		}				
		return result;
	}

	@Override
	public List<ExplorerNode> findDirectoryByName(String name) {
		List<ExplorerNode> result = new ArrayList<ExplorerNode>();
		synchronized(data) {
			List<FileDBDirectory> list = data.getDirectoryList();
			for(FileDBDirectory f : list) {
				// Same matching rule as findContentsByName, applied to directory names.
				if(f.getName().matches("(?i).*"+ Pattern.quote(String.valueOf(name)) + ".*")) {
					result.add(f.getDirectory());
				}
			}
		}		
		return result;
	}
}
