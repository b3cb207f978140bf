/*
 * Wraps a Directory tree with a current position, like a shell's working directory, and passes
 * tree changes on to ExplorerListeners. Relative position strings are resolved against the current
 * position, and ones that start with '/' are looked up from the root. The root and every node
 * added through add get this explorer as a modify listener, so the changes they report reach
 * listeners through modified. Queries about the position go to the current directory, while search
 * and totals go to the root. The no-argument constructor leaves root and position null.
 */
package odgs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import odgs.listener.ExplorerListener;
import odgs.listener.ExplorerNodeModifyListener;

public class Explorer implements ExplorerNodeModifyListener, Serializable {

	private Directory root;

	private List<ExplorerListener> explorerModifyListeners = new ArrayList<ExplorerListener>();

	private Directory position;

	public Explorer() {

	}

	public Explorer(Directory root) {
		this();
		this.root = root;
		this.position = root;
		// Without this registration, changes to the root itself would not reach explorer
		// listeners.
		root.addExplorerNodeModifyListener(this);
	}

	/**
	 * A node with an empty path is placed under the current position. Its path gets a trailing '/'
	 * only when the position's own path is non-empty: under root "/" it becomes "/", and under
	 * "docs" at "/" it becomes "/docs/". A node that already has a path moves the position there,
	 * is added, and then the saved position is restored. That fires two setedPosition events, and
	 * if the path does not resolve, the position does not change.
	 */
	public void add(ExplorerNode node) {
		String rollbackPosition = getPosition();
		if (node.getPath().equals("")) {
			if (position.getPath().equals("")) {
				node.setPath(position.getPath() + position.getName());
			} else {
				node.setPath(position.getPath() + position.getName() + '/');
			}
		} else {
			setPosition(node.getPath());
		}
		position.add(node);
		node.addExplorerNodeModifyListener(this);
		notifyAddedEvent(position, node);
		setPosition(rollbackPosition);
	}

	private void notifyAddedEvent(ExplorerNode parent, ExplorerNode node) {
		for (ExplorerListener listener : explorerModifyListeners) {
			listener.added(parent, node);
		}
	}

	public void addExplorerModifyListener(ExplorerListener listener) {
		explorerModifyListeners.add(listener);
	}

	public int getTotalDirectorySize() {
		return root.getTotalDirectorySize();
	}

	@Override
	public void modified(ExplorerNode node) {
		notifyUpdateNodeEvent(node);
	}

	private void notifyUpdateNodeEvent(ExplorerNode node) {
		for (ExplorerListener l : explorerModifyListeners) {
			l.modified(node);
		}
	}

	/**
	 * The parent is found from the node's own path. Nothing happens when no directory matches.
	 */
	public void remove(ExplorerNode node) {
		Directory dir = root.getDirectory(node.getPath());
		if (dir != null) {
			dir.remove(node);
			notifyRemovedEvent(dir, node);
		}
	}

	private void notifyRemovedEvent(ExplorerNode parent, ExplorerNode node) {
		for (ExplorerListener l : explorerModifyListeners) {
			l.removed(parent, node);
		}
	}

	/**
	 * Both paths must resolve to existing directories. The stored child is found by name,
	 * detached, and given destPath, which for a directory rewrites its descendants. It is then
	 * added where destPath resolves. destPath must have the form parent path + name, such as "/a/"
	 * for "a" under root "/", or Directory.add drops the node.
	 */
	public void move(ExplorerNode target, String destPath) {
		Directory cutDir = root.getDirectory(target.getPath());
		ExplorerNode source = cutDir.getNode(target.getName());
		cutDir.remove(source);
		source.setPath(destPath);
		Directory pasteDir = root.getDirectory(destPath);
		pasteDir.add(source);
		notifyMoveEvent(target);
	}

	private void notifyMoveEvent(ExplorerNode target) {
		for (ExplorerListener l : explorerModifyListeners) {
			l.moved(target);
		}
	}

	/**
	 * The clone gets destPath before it is added. A copied directory shares its listener list with
	 * the source.
	 */
	public void copy(ExplorerNode target, String destPath) {
		Directory sourceDir = root.getDirectory(target.getPath());
		ExplorerNode dest = sourceDir.getNode(target.getName()).clones();
		dest.setPath(destPath);
		Directory dir = root.getDirectory(destPath);
		dir.add(dest);
		notifyCopyEvent(dest);
	}

	private void notifyCopyEvent(ExplorerNode dest) {
		for (ExplorerListener l : explorerModifyListeners) {
			l.copied(dest);
		}
	}

	public int getTotalContentsSize() {
		return root.getTotalContentsSize();
	}

	/**
	 * A path that does not resolve is ignored silently and fires no event.
	 */
	public void setPosition(String position) {
		if (canSetPosition(position)) {
			position = getPath(position);
			this.position = root.getDirectory(position);
			notifySetPositionEvent();
		}
	}

    /**
     * Uses the same trailing-'/' rule as getPosition, except that it tests for the root instead of
     * an empty path.
     */
    private void notifySetPositionEvent() {
        for(ExplorerListener listener : explorerModifyListeners){
            if(root != position){
                listener.setedPosition(position.getPath() + position.getName() + '/');
            } else {
                listener.setedPosition(position.getPath() + position.getName());
            }
        }
    }

	public List<Directory> getDirectorys() {
		if (position == null) {
			return new ArrayList<Directory>();
		}
		return position.getDirectorys();
	}

	/**
	 * A directory with an empty path, normally the root, gives just its name, such as "/". Any
	 * other directory gives path+name+'/', such as "/docs/".
	 */
	public String getPosition() {
		if ("".equals(position.getPath())) {
			return position.getPath() + position.getName();
		}
		return position.getPath() + position.getName() + '/';
	}

	public List<Contents> getContents() {
		if (position == null) {
			return new ArrayList<Contents>();
		}
		return position.getContents();
	}

	public ExplorerNode getAt(String name) {
		return position.getAt(name);
	}

	public int getDirectorySize() {
		return position.getDirectorySize();
	}

	public int getContentsSize() {
		return position.getContentsSize();
	}

	public int getNodeSize() {
		return position.getNodeSize();
	}

	public Directory getRoot() {
		return root;
	}

	/**
	 * A string that starts with '/' is used as it is. Otherwise it is appended to the current
	 * position, with no separator at the root: "docs" at root "/" becomes "/docs", and "a" at
	 * "/docs/" becomes "/docs/a". An empty string throws StringIndexOutOfBoundsException at
	 * charAt(0).
	 */
	private String getPath(String position) {
		if (position.charAt(0) != '/') {
			if (this.position == root) {
				position = this.position.getPath() + this.position.getName()
						+ position;
			} else {
				position = this.position.getPath() + this.position.getName()
						+ '/' + position;
			}
		}
		return position;
	}

	public boolean canSetPosition(String position) {
		position = getPath(position);
		if (root.getDirectory(position) != null) {
			return true;
		}
		return false;
	}

	/**
	 * A directory's path is its parent's absolute path, so from "/docs/a" this goes to "/docs/".
	 * At the root it does nothing.
	 */
	public void goParent() {
		if (root != position) {
			setPosition(position.getPath());
		}
	}

	/**
	 * Returns true exactly when the current position already holds a node with this name.
	 */
	public boolean canRename(String name) {
		return isNode(name);
	}

	public boolean isNode(String name) {
		return position.isNode(name);
	}

	public ExplorerNode getNode(String name) {
		return position.getNode(name);
	}

	public Directory getDirectory(String name) {
		ExplorerNode node = position.getNode(name);
		if (node != null && node.canChildren()) {
			return (Directory) node;
		}
		return null;
	}

	/**
	 * The node is found again in its parent by name. Renaming a directory rewrites the paths of
	 * its descendants.
	 */
	public void rename(ExplorerNode node, String dest) {
		Directory dir = root.getDirectory(node.getPath());
		ExplorerNode target = dir.getNode(node.getName());
		if (target != null) {
			target.setName(dest);
		}
	}

	public boolean isRoot() {
		if (root == position) {
			return true;
		}
		return false;
	}

	public Contents getContent(String name) {
		ExplorerNode node = position.getNode(name);
		if (node != null && !node.canChildren()) {
			return (Contents) node;
		}
		return null;
	}

	public List<ExplorerNode> findByName(String name) {
		return root.findByName(name);
	}

	public List<ExplorerNode> findByType(String type) {
		return root.findByType(type);
	}

	/**
	 * The name is resolved in the current position. An unknown name throws NullPointerException.
	 */
	public void changeName(String sourceName, String targetName) {
		ExplorerNode node = position.getNode(sourceName);
		node.setName(targetName);
	}
}
