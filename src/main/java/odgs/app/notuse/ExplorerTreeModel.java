/*
 * Tree model rooted at the explorer's root node. It reloads the whole tree on every explorer
 * change notification and forwards position requests from the tree controller to the explorer.
 */
package odgs.app.notuse;

import javax.swing.tree.DefaultTreeModel;

import odgs.Explorer;
import odgs.ExplorerNode;
import odgs.listener.ExplorerListener;

public class ExplorerTreeModel extends DefaultTreeModel implements ExplorerListener {

	private ExplorerNode root;
	private Explorer explorer;
	
	public ExplorerTreeModel(Explorer explorer) {
		super(new ExplorerTreeNode(explorer.getRoot()));
		this.explorer = explorer;
		root = explorer.getRoot();
		explorer.addExplorerModifyListener(this);
	}
	
	public void added(ExplorerNode parent, ExplorerNode node) {
		reload();
	}

	public void copied(ExplorerNode node) {
		reload();
	}

	public void modified(ExplorerNode node) {
		reload();
	}

	public void moved(ExplorerNode node) {
		reload();
	}

	public void removed(ExplorerNode parent, ExplorerNode node) {
		reload();
	}
	
	/**
	 * A position change only prints the new position; the tree is not reloaded here.
	 */
	public void setedPosition(String position) {
		System.out.println(position);
	}

	public void setPosition(String position) {
		explorer.setPosition(position);
	}
}
