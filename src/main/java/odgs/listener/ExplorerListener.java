/*
 * Callbacks on ExplorerNode changes: a node modified, added or removed under a parent, moved or
 * copied, plus a position string.
 */
package odgs.listener;

import odgs.ExplorerNode;

public interface ExplorerListener {
	void modified(ExplorerNode node);
	void added(ExplorerNode parent,ExplorerNode child);
	void removed(ExplorerNode parent,ExplorerNode child);
	void moved(ExplorerNode node);
	void copied(ExplorerNode node);
	void setedPosition(String position);
}
