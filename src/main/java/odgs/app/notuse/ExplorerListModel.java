/*
 * List model that mirrors the explorer's current directory as an optional ".." entry, then its
 * subdirectories, then its contents. It registers as an ExplorerListener, and every change
 * notification, like a position change, rebuilds the list from the explorer. select maps a chosen
 * entry to an action: entering a directory, running contents through the execute manager, or going
 * up for the ".." string.
 */
package odgs.app.notuse;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

import odgs.Contents;
import odgs.Directory;
import odgs.Explorer;
import odgs.ExplorerNode;
import odgs.listener.ExplorerListener;
import odgs.manager.ExecuteManager;

public class ExplorerListModel extends AbstractListModel implements ExplorerListener{

	private Explorer explorer;
	private List list = new ArrayList();
	private ExecuteManager executeManager;
	
	public ExplorerListModel(Explorer explorer) {
		this.explorer = explorer;
		explorer.addExplorerModifyListener(this);
		list.addAll(explorer.getDirectorys());
		list.addAll(explorer.getContents());
	}
	
	/**
	 * Must be called before select receives a Contents entry, since select passes that entry to
	 * this manager.
	 */
	public void setExecuteManager(ExecuteManager executeManager) {
		this.executeManager = executeManager;
	}

	public Object getElementAt(int arg0) {
		return list.get(arg0);
	}

	public int getSize() {
		return list.size();
	}

	public void select(Object selectedValue) {
		if(selectedValue instanceof Directory) {
			Directory dir = (Directory)selectedValue;
			explorer.setPosition(dir.getPath() + dir.getName() + "/");
		} else if(selectedValue instanceof Contents) {
			Contents con = (Contents)selectedValue;
			executeManager.execute(con);
		} else if(selectedValue instanceof String) {
			explorer.goParent();
		}
	}

	public void added(ExplorerNode parent, ExplorerNode node) {
		setedPosition("");
	}

	public void copied(ExplorerNode node) {
		setedPosition("");
		
	}
	public void modified(ExplorerNode node) {
		setedPosition("");
		
	}

	public void moved(ExplorerNode node) {
		setedPosition("");
		
	}

	public void removed(ExplorerNode parent, ExplorerNode node) {
		setedPosition("");
		
	}

	public void setedPosition(String position) {
		// Passing the list to its own removeAll clears it; the position argument is ignored
		// because all state is re-read from the explorer.
		list.removeAll(list);
		if(!explorer.isRoot())
			list.add("..");
		if(explorer.getDirectorySize() != 0) {
			List<Directory> dirs = explorer.getDirectorys();
			for(Directory dir : dirs)
				list.add(dir);
		}
		if(explorer.getContentsSize() != 0) {
			List<Contents> cons = explorer.getContents();
			for(Contents con : cons)
				list.add(con);
		}
		fireContentsChanged(this, 0, list.size());
	}
}
