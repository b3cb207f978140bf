/*
 * Contract shared by tree entries such as Directory. Callers use canChildren to decide whether to
 * cast an entry to Directory or to Contents.
 */
package odgs;

import java.io.Serializable;

import odgs.listener.ExplorerNodeModifyListener;

public abstract interface ExplorerNode extends Serializable{

	boolean canChildren();

	ExplorerNode clones();

	String getName();

	String getPath();

	int getPermission();
	
	void setName(String name);

	void setPath(String path);

	public abstract void addExplorerNodeModifyListener(ExplorerNodeModifyListener listener);

	public abstract int getNodeSize();
	
	public abstract ExplorerNode getExplorerNode(int index);
	
	public abstract String getType();
	
	public abstract int getUid();
	
	public abstract String getOwner();
}
