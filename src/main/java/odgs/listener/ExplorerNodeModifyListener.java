/*
 * A single callback that receives the ExplorerNode that was modified.
 */
package odgs.listener;

import odgs.ExplorerNode;

public interface ExplorerNodeModifyListener {
	void modified(ExplorerNode node);
}
