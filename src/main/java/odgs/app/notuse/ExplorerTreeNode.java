/*
 * Adapts an ExplorerNode to Swing's TreeNode so a JTree can show the directory hierarchy. Child
 * wrappers are created on demand from the wrapped Directory's subdirectories, so only directories
 * appear as children, and each call returns new wrapper objects.
 */
package odgs.app.notuse;

import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

import odgs.Directory;
import odgs.ExplorerNode;

class ExplorerTreeNode implements TreeNode{

	private ExplorerNode node;
	private ExplorerNode parent;
	
	public ExplorerTreeNode(ExplorerNode root) {
		this.node = root;
	}
	
    public ExplorerTreeNode(ExplorerNode parent, ExplorerNode node) {
    	this.node = node;
    	this.parent = parent;
	}

	/**
	 * Nodes that cannot have children get an enumeration that is empty from the start.
	 */
	public Enumeration children() {
		if(node.canChildren()) {
			final List<Directory> nodes = ((Directory)node).getDirectorys();
			return new Enumeration() {
				private int i = 0;
				public boolean hasMoreElements() {
					if ( i < nodes.size() )
						return true;
					else
						return false;
				}
				public Object nextElement() {
					return new ExplorerTreeNode(node, nodes.get(i++));
				}
			};
		} else {
			return new Enumeration() {
				public boolean hasMoreElements() { return false;}
				public Object nextElement() {return null;}
			};
		}
	}

	public boolean getAllowsChildren() {
		return node.canChildren();
	}

	public TreeNode getChildAt(int index) {
		return new ExplorerTreeNode(node, ((Directory)node).getDirectory(index));
	}

	public int getChildCount() {
		return ((Directory) node).getDirectorySize();
	}

	public int getIndex(TreeNode arg0) {
		return 0;
	}

	/**
	 * The parent wrapper is built with the one-argument constructor, so it has no parent of its
	 * own.
	 */
	public TreeNode getParent() {
		if(parent == null) return null;
		return new ExplorerTreeNode(parent);
	}

	public boolean isLeaf() {
		return (node.canChildren()) ? false : true;
	}
	
	public String toString() {
		return node.getName();
	}
	
	/**
	 * getPath and getName let the tree controller build a position as path plus name plus "/".
	 */
	public String getPath() {
		return node.getPath();
	}
	
	public String getName() {
		return node.getName();
	}
}
