/*
 * Implements DBManager with fixed results and no data access. Every int and long method returns 0,
 * every object or list method returns null, and every void method has an empty body. Callers get
 * null, not empty lists, from the getTotal and find methods, and every add or remove reports 0.
 */
package odgs.manager;

import java.util.List;

import odgs.Contents;
import odgs.ContentsFile;
import odgs.Directory;
import odgs.ExplorerNode;
import odgs.GridNode;

public class MsSqlDBManager implements DBManager {

	public MsSqlDBManager() {

	}

	@Override
	public int addContents(String name, String type, String path, String owner,
			long size, int permission) {

		return 0;
	}

	@Override
	public int addContentsFile(String nodeId, int contentsUID, long start, long end) {
		return 0;
	}

	@Override
	public int addDirectory(String name, String path, String owner,
			int permission) {
		return 0;
	}

	@Override
	public int addGridNode(String id, long allowedSize, long usedSize) {

		return 0;
	}

	/**
	 * The storage methods (use, free, free reserved and reserve) have no effect, so getUsedSize
	 * and getTotalAllowedSize read 0 whatever was recorded.
	 */
	@Override
	public void freeReservedStorage(String nodeId, long size) {

	}

	@Override
	public void freeStorage(String nodeId, long size) {

	}

	@Override
	public Contents getContents(String name, String type, String path) {

		return null;
	}

	@Override
	public Contents getContents(int contentsUID) {
		return null;
	}

	@Override
	public int getContentsCount() {
		return 0;
	}

	/**
	 * Returns null, not an empty list, so callers must check before iterating.
	 */
	@Override
	public List<ContentsFile> getContentsFile(int uid) {
		return null;
	}

	@Override
	public int getContentsFileCount() {
		return 0;
	}

	@Override
	public Directory getDirectory(int uid) {
		return null;
	}

	@Override
	public Directory getDirectory(String name, String path) {
		return null;
	}

	@Override
	public int getDirectoryCount() {
		return 0;
	}

	@Override
	public GridNode getGridNode(String id) {
		return null;
	}

	@Override
	public int getGridNodeCount() {
		return 0;
	}

	/**
	 * Returns 0 however many nodes were added, since addGridNode stores nothing.
	 */
	@Override
	public long getTotalAllowedSize() {

		return 0;
	}

	@Override
	public List<Contents> getTotalContents() {

		return null;
	}

	@Override
	public List<Directory> getTotalDirectory() {

		return null;
	}

	@Override
	public List<GridNode> getTotalGridNodes() {

		return null;
	}

	@Override
	public long getUsedSize() {

		return 0;
	}

	@Override
	public void moveContents(int uid, String destPath) {

	}

	@Override
	public void moveDirectory(int uid, String destPath) {

	}

	@Override
	public int removeContents(int uid) {

		return 0;
	}

	@Override
	public int removeContentsFile(int uid) {

		return 0;
	}

	@Override
	public void removeDirectory(int uid) {

	}

	@Override
	public int removeGridNode(String id) {

		return 0;
	}

	@Override
	public void renameContents(int uid, String destName) {

	}

	@Override
	public void renameDirectory(int uid, String destName) {

	}

	@Override
	public void reserveStorage(String nodeId, long size) {

	}

	/**
	 * Path updates, moves and renames leave nothing changed, so a later lookup by the new name or
	 * path returns null, as every lookup here does.
	 */
	@Override
	public void updateChildNodePath(String sourcePath, String destPath) {

	}

	@Override
	public void useStorage(String nodeId, long size) {

	}

	/**
	 * Both name searches return null for any name, including null.
	 */
	@Override
	public List<ExplorerNode> findContentsByName(String name) {
		return null;
	}

	@Override
	public List<ExplorerNode> findDirectoryByName(String name) {
		return null;
	}

}
