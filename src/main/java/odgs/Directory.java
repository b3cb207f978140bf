/*
 * Keeps a tree of nodes in which each directory holds its children in a list and finds descendants
 * by comparing path strings. A child's path is its parent's path plus the parent's name, with or
 * without a trailing '/', and add, getDirectory and the setters all depend on this. Renaming or
 * moving a directory passes the new prefix down to every child through setPath, which recurses
 * into subdirectories, and then notifies the registered listeners. Counting, search and lookup
 * walk the child list recursively and use canChildren to decide whether to cast a child to
 * Directory or to Contents.
 */
package odgs;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import odgs.listener.ExplorerNodeModifyListener;

public class Directory implements ExplorerNode, Serializable, Comparable {

	/**
	 * Set only by the constructors or setUid; equals and compareTo ignore it.
	 */
	private int uid;

	private String name;

	private String path;

	private String owner;

	private int permission;

	/**
	 * Transient: a directory travels without its children (the receiver adds them one by one), and
	 * readObject gives it an empty list.
	 */
	private transient List<ExplorerNode> nodes = new ArrayList<ExplorerNode>();

	/**
	 * Transient, and readObject does not restore it, so after deserialization it is null until a
	 * listener is added. clones hands this same list object to the copy, so a listener added to
	 * either directory hears events from both.
	 */
	private transient List<ExplorerNodeModifyListener> directoryModifyListeners = new ArrayList<ExplorerNodeModifyListener>();

	public Directory(String name, String path) {
		this.name = name;
		this.path = path;
	}

	/**
	 * An empty path makes the position string of this directory just its name, as Explorer expects
	 * of the root.
	 */
	public Directory(String name) {
		this(name, "");
	}

	/**
	 * Leaves name and path null.
	 */
	public Directory(int pk) {
		this.uid = pk;
	}

	public Directory(int uid, String name, String path, String owner,
			int permission) {
		this.uid = uid;
		this.name = name;
		this.path = path;
		this.owner = owner;
		this.permission = permission;
	}

	/**
	 * Accepts only a node whose path is this directory's path plus its name, with or without a
	 * trailing '/'. Any other node is dropped silently. For example, directory "docs" with path
	 * "/" accepts "/docs/" and "/docs". There is no duplicate check, so adding the same node twice
	 * stores it twice.
	 */
	public void add(ExplorerNode node) {
		if (nodes == null) {
			nodes = new ArrayList<ExplorerNode>();
		}
		if (node.getPath().equals(this.path + name + "/")
				|| node.getPath().equals(this.path + name)) {
			nodes.add(node);
		}
	}

	public boolean canChildren() {
		return true;
	}

	public String getName() {
		return name;
	}

	public String getOwner() {
		return owner;
	}

	public String getPath() {
		return path;
	}

	public int getPermission() {
		return permission;
	}

	/**
	 * Counts this directory plus every directory below it, and ignores contents. A directory
	 * holding one subdirectory, which holds one more, gives 3.
	 */
	public int getTotalDirectorySize() {
		int count = 1;
		for (ExplorerNode node : nodes) {
			if (node.canChildren()) {
				count += ((Directory) node).getTotalDirectorySize();
			}
		}
		return count;
	}

	/**
	 * The null check covers a deserialized directory, whose transient listener list is null.
	 */
	private void notifyModifyEvent() {
		if (directoryModifyListeners != null) {
			for (ExplorerNodeModifyListener l : this.directoryModifyListeners) {
				l.modified(this);
			}
		}
	}

	/**
	 * Gives each child the path path + new name + "/". Directory children then rewrite their own
	 * children, so paths for the whole subtree are updated before listeners are told. The loop
	 * runs over a copy, so changes to the child list during the updates do not disturb it.
	 */
	@Override
	public void setName(String name) {
		this.name = name;
		if (nodes != null) {
			List<ExplorerNode> list = getNodesSnapshot();
			for (ExplorerNode node : list) {
				node.setPath(this.path + this.name + "/");
			}
		}
		notifyModifyEvent();
	}

	/**
	 * Returns a new list, which is empty when there are no children.
	 */
	private List<ExplorerNode> getNodesSnapshot() {
		if (nodes != null) {
			return new ArrayList<ExplorerNode>(nodes);
		}
		return new ArrayList<ExplorerNode>();
	}

	public void setOwner(String owner) {
		this.owner = owner;
		notifyModifyEvent();
	}

	/**
	 * Like setName, this rewrites the subtree. For example, giving "docs" the path "/a/" changes
	 * its children's paths to "/a/docs/".
	 */
	@Override
	public void setPath(String path) {
		this.path = path;
		if (nodes != null) {
			List<ExplorerNode> list = getNodesSnapshot();
			for (ExplorerNode node : list) {
				node.setPath(path + this.name + "/");
			}
		}
		notifyModifyEvent();
	}

	public void setPermission(int permission) {
		this.permission = permission;
		notifyModifyEvent();
	}

	/**
	 * Removal goes through equals, and for a Directory equals compares only path and name.
	 */
	public void remove(ExplorerNode node) {
		nodes.remove(node);
	}

	/**
	 * Deep-copies the subtree by cloning each child. Children keep their old paths, and these
	 * still match because the copy has the same path and name. uid is not copied and stays 0. The
	 * listener list is shared with the original, not copied.
	 */
	@Override
	public Directory clones() {
		Directory dir = new Directory(this.name);
		dir.setPath(this.path);
		dir.setOwner(this.owner);
		dir.setPermission(this.permission);
		if (nodes != null) {
			List<ExplorerNode> copiedNodes = new ArrayList<ExplorerNode>();
			for (ExplorerNode n : nodes) {
				copiedNodes.add(n.clones());
			}
			dir.setNodes(copiedNodes);
		}
		if (directoryModifyListeners != null) {
			dir.setDirectoryModifyListeners(this.directoryModifyListeners);
		}
		return dir;
	}

	private void setDirectoryModifyListeners(
			List<ExplorerNodeModifyListener> directoryModifyListeners) {
		this.directoryModifyListeners = directoryModifyListeners;
	}

	private void setNodes(List<ExplorerNode> nodes) {
		this.nodes = nodes;
	}

	/**
	 * Children are not serialized, so an empty list is built here. The receiver adds the children
	 * again through add.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		nodes = new ArrayList<ExplorerNode>();
	}

	@Override
	public void addExplorerNodeModifyListener(ExplorerNodeModifyListener listener) {
		if (directoryModifyListeners == null) {
			directoryModifyListeners = new ArrayList<ExplorerNodeModifyListener>();
		}
		directoryModifyListeners.add(listener);
	}

	/**
	 * Counts the contents in the whole subtree, not the directories. A directory with two files
	 * and a subdirectory holding one file gives 3.
	 */
	public int getTotalContentsSize() {
		int count = 0;
		for (ExplorerNode node : nodes) {
			if (node.canChildren()) {
				count += ((Directory) node).getTotalContentsSize();
			} else {
				count++;
			}
		}
		return count;
	}

	/**
	 * Matches this directory when position equals path+name, with or without a trailing '/'.
	 * Otherwise it searches subdirectories depth-first and returns the first match, or null if
	 * there is none. A root named "/" with path "" matches "/", and its child "docs" matches
	 * "/docs" or "/docs/".
	 */
	public Directory getDirectory(String position) {
		if (position.equals(this.path + this.name)) {
			return this;
		} else if (position.equals(this.path + this.name + "/")) {
			return this;
		} else if (nodes != null) {
			for (ExplorerNode n : nodes) {
				if (n.canChildren()) {
					Directory found = ((Directory) n).getDirectory(position);
					if (found != null) {
						return found;
					}
				}
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Lists only direct subdirectories, in list order. The list is new, but its elements are the
	 * live children.
	 */
	public List<Directory> getDirectorys() {
		List<Directory> list = new ArrayList<Directory>();
		if (nodes == null) {
			nodes = new ArrayList<ExplorerNode>();
		}
		for (ExplorerNode node : nodes) {
			if (node.canChildren()) {
				list.add((Directory) node);
			}
		}
		return list;
	}

	public List<Contents> getContents() {
		List<Contents> list = new ArrayList<Contents>();
		for (ExplorerNode node : nodes) {
			if (!node.canChildren()) {
				list.add((Contents) node);
			}
		}
		return list;
	}

	/**
	 * Exact match on the bare name. Unlike getNode, it does not handle a "name.type" form.
	 */
	public ExplorerNode getAt(String name) {
		for (ExplorerNode node : nodes) {
			if (node.getName().equals(name)) {
				return node;
			}
		}
		return null;
	}

	public int getDirectorySize() {
		int count = 0;
		if (nodes == null) {
			nodes = new ArrayList<ExplorerNode>();
		}
		for (ExplorerNode node : nodes) {
			if (node.canChildren()) {
				count++;
			}
		}
		return count;
	}

	public int getContentsSize() {
		int count = 0;
		for (ExplorerNode node : nodes) {
			if (!node.canChildren()) {
				count++;
			}
		}
		return count;
	}

	@Override
	public int getNodeSize() {
		if (nodes == null) {
			nodes = new ArrayList<ExplorerNode>();
		}
		return nodes.size();
	}

	/**
	 * Two directories are equal when both path and name are equal. uid, owner and permission are
	 * not compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Directory) {
			Directory dir = (Directory) o;
			if (dir.getPath().equals(this.path) && dir.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public ExplorerNode getExplorerNode(int index) {
		return nodes.get(index);
	}

	/**
	 * Returns the live list, so changes made by a caller change this directory.
	 */
	public List<ExplorerNode> getNodes() {
		return nodes;
	}

	/**
	 * The index counts only subdirectories, so it differs from the index used by getExplorerNode.
	 */
	public ExplorerNode getDirectory(int index) {
		List<Directory> dirs = getDirectorys();
		return dirs.get(index);
	}

	/**
	 * Returns false if any direct child, directory or content, has this bare name.
	 */
	public boolean canMakeDirectory(String name) {
		for (ExplorerNode node : nodes) {
			if (node.getName().equals(name)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Returns true when a direct child of either kind has this name.
	 */
	public boolean canRemoveDirectory(String name) {
		for (ExplorerNode node : nodes) {
			if (node.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A directory is matched by name alone. A content entry is matched as "name.type" when the
	 * query contains '.', and by bare name otherwise. So "report.txt" and "report" both match
	 * content named "report" with type "txt".
	 */
	public boolean isNode(String name) {
		for (ExplorerNode node : nodes) {
			if (node.canChildren()) {
				if (node.getName().equals(name)) {
					return true;
				}
			} else {
				String nodeName;
				if (name.contains(".")) {
					nodeName = node.getName() + "." + node.getType();
				} else {
					nodeName = node.getName();
				}
				if (nodeName.equals(name)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Uses the same matching rule as isNode and returns the first child that matches.
	 */
	public ExplorerNode getNode(String name) {
		for (ExplorerNode node : nodes) {
			if (node.canChildren()) {
				if (node.getName().equals(name)) {
					return node;
				}
			} else {
				String nodeName;
				if (name.contains(".")) {
					nodeName = node.getName() + "." + node.getType();
				} else {
					nodeName = node.getName();
				}
				if (nodeName.equals(name)) {
					return node;
				}
			}
		}
		return null;
	}

	/**
	 * Directories have no type, which is why findByType descends into them without testing their
	 * type.
	 */
	@Override
	public String getType() {
		return null;
	}

	/**
	 * Orders by name only. Any argument that is not a Directory throws ClassCastException.
	 */
	@Override
	public int compareTo(Object other) {
		Directory dir = (Directory) other;
		return this.name.compareTo(dir.getName());
	}

	public List<ExplorerNode> findByName(String name) {
		List<ExplorerNode> result = new ArrayList<ExplorerNode>();
		List<ExplorerNode> list = getNodesSnapshot();
		for (ExplorerNode explorerNode : list) {
			if (explorerNode.canChildren()) {
				Directory dir = (Directory) explorerNode;
				result.addAll(dir.findByName(name));
			}
			// The search name is matched as plain text, anywhere in the name. "(?i)" makes the
			// match case-insensitive. A directory's descendants are listed before the directory
			// itself.
			if (explorerNode.getName().matches("(?i).*" + Pattern.quote(name) + ".*")) {
				result.add(explorerNode);
			}
		}
		return result;
	}

	/**
	 * Lists only contents whose type contains the text, ignoring case. Directories are searched
	 * into but never listed.
	 */
	public List<ExplorerNode> findByType(String type) {
		List<ExplorerNode> result = new ArrayList<ExplorerNode>();
		List<ExplorerNode> list = getNodesSnapshot();
		for (ExplorerNode explorerNode : list) {
			if (explorerNode.canChildren()) {
				Directory dir = (Directory) explorerNode;
				result.addAll(dir.findByType(type));
			} else if (explorerNode.getType().matches("(?i).*" + Pattern.quote(type) + ".*")) {
				result.add(explorerNode);
			}
		}
		return result;
	}

	@Override
	public int getUid() {
		return uid;
	}

	public void setUid(int pk) {
		this.uid = pk;
	}
}
