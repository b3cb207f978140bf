/*
 * Chooses which storage nodes receive new contents and which byte range of the contents each node
 * gets. Contents no larger than limit go to the single-node MoreSizeSelection; larger ones are cut
 * into consecutive ranges laid over the connected nodes in list order, each filled up to its free
 * space. If the nodes cannot hold everything, an empty list is returned instead of a partial plan.
 */
package odgs;

import java.util.ArrayList;
import java.util.List;

import odgs.manager.ServerManager;
import odgs.transaction.ContentsAddTransaction;

public class MoreSizeDistributedSelection implements SelectionStrategy {

    /**
     * Set only by setup(), which must be called before selectNode.
     */
    private ServerManager manager;
    private long limit;

    public MoreSizeDistributedSelection(long limit) {
        this.limit = limit;
    }

    @Override
    public List<SelectGridNode> selectNode(ContentsAddTransaction tran) {

        long size = tran.getSource().getSize();
        if (size <= limit) {
            MoreSizeSelection selection = new MoreSizeSelection();
            selection.setup(manager);
            List<SelectGridNode> selected = selection.selectNode(tran);
            // Any non-null result, even an empty list meaning the largest node is too small, is
            // returned as is; only null (no connected node) falls through to the split.
            if (selected != null)
                return selected;
        }

        // split the contents across connected nodes in order of their free space
        List<SelectGridNode> sNodes = new ArrayList<>();
        List<GridNode> nodes = manager.getLoginedNodes();
        long start = 0;

        for (GridNode node : nodes) {

            if (!manager.isConnected(node.getId())) {
                continue;
            }

            long canSize = node.getFreeSize();
            if (canSize <= 0)
                continue;
            // E.g. size 1500 over free 1000 then 800: the first node gets [0,1000) leaving 500,
            // and the second gets [1000,1500), since 500 < 800.
            if (size < canSize || canSize == 0) {
                sNodes.add(new SelectGridNode(node.getId(), tran, manager.getIP(node.getId()), start,
                        start + size));
                size = 0;
                break;
            } else {
                sNodes.add(new SelectGridNode(node.getId(), tran, manager.getIP(node.getId()), start,
                        start + canSize));
                start += canSize;
                size -= canSize;
            }

        }

        // Leftover bytes mean total free space was too small, so the ranges already built are
        // dropped.
        if (size > 0)
            return new ArrayList<>();
        else
            return sNodes;
    }

    @Override
    public void setup(ServerManager manager) {
        this.manager = manager;
    }

}
