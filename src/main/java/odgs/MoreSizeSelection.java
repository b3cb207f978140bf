/*
 * Puts new contents whole on the single connected node with the most free space, as one range from
 * 0 to the contents size. It returns null when no node is connected and an empty list when even
 * the largest node is too small.
 */
package odgs;

import java.util.ArrayList;
import java.util.List;

import odgs.manager.ServerManager;
import odgs.transaction.ContentsAddTransaction;

public class MoreSizeSelection implements SelectionStrategy {

    private ServerManager serverManager;

    @Override
    public void setup(ServerManager manager) {
        this.serverManager = manager;

    }

    @Override
    public List<SelectGridNode> selectNode(ContentsAddTransaction tran) {
        List<GridNode> list = serverManager.getLoginedNodes();

        long size = tran.getSource().getSize();

        GridNode max = null;
        long maxSize = 0;

		// find the connected node with the most free space
		for (GridNode node : list) {
			if (!serverManager.isConnected(node.getId())) {
				continue;
			}

			if (max == null) {
				max = node;
			}
			maxSize = max.getFreeSize();
			
			// Only a strictly larger free size replaces the current pick, so on ties the earlier
			// node in the list wins.
			if(maxSize < node.getFreeSize()){
				max = node;
			}
		}

		if (max == null) {
			return null;
		}
				
				
		maxSize = max.getFreeSize();
		// The range is [0, size) on one node; equal free space and size still fits.
		if (maxSize >= size) {
			List<SelectGridNode> sNodes = new ArrayList<>();
				sNodes.add(new SelectGridNode(max.getId(), tran, serverManager.getIP(max.getId()), 0, size));			
			return sNodes;
		} else {
			return new ArrayList<>();
		}
	}
}
