/*
 * Holds the whole file database as one serializable object: lists of grid nodes, directories,
 * contents and content-file records, plus key counters. The getters hand out the live lists, so
 * callers such as FileDBManager change them in place and must do their own locking. The key
 * methods pre-increment, so the first key issued is 1.
 */
package odgs.manager.filedb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Datas storage class, this class serialize in FileDBManager.
 * 
 */
public class FileDB implements Serializable {
	private List<FileDBGridNode> gridNodes = new ArrayList<>();
	private List<FileDBDirectory> directorys = new ArrayList<>();
	private List<FileDBContents> contentss = new ArrayList<>();
	private List<FileDBContentsFile> files = new ArrayList<>();
	private int gridNodeKey;
	private int directoryKey;
	private int contentsKey;
	private int filesKey;
	
	
	public List<FileDBGridNode> getGridNodeList() {
		return gridNodes;
	}
	public List<FileDBContents> getContentsList() {
		return contentss;
	}
	public List<FileDBDirectory> getDirectoryList() {
		return directorys;
	}
	public List<FileDBContentsFile> getContentsFileList() {
		return files;
	}
	
	public int getContentsPrimaryKey() {
		return ++contentsKey;
	}
	
	public int getDirectoryPrimaryKey() {
		return ++directoryKey;
	}
	public int getContentsFilePrimaryKey() {
		return ++directoryKey;
	}
}
