/*
 * On a successful join, rebuilds the explorer tree from the node list under a fresh root directory
 * and passes it, with the grid state and the assigned id, to the data manager. A negative result
 * goes to the data manager's error method instead.
 */
package odgs.message.client;

import java.util.List;

import odgs.Connection;
import odgs.Directory;
import odgs.Explorer;
import odgs.ExplorerNode;
import odgs.GridState;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;

public class JoinResponseHandler implements MessageHandler {

	@Override
	public void execute(MessageProcessor processor, Message msg,
			Connection con) {
		if(msg.getResult() >= 0)
		{
			GridState state = (GridState) msg.get("state");
			List<ExplorerNode> data = (List<ExplorerNode>) msg.get("explorer");
			String id = (String) msg.get("id");
			// Nodes are added in the order received, and the loop needs a non-null "explorer" list
			// whenever the result is non-negative.
			Explorer explorer = new Explorer(new Directory("/", ""));
			for(ExplorerNode node : data)
			{
				explorer.add(node);
			}
			processor.getDataManager().joined(explorer, state, id);
		} else {
			processor.getDataManager().error(msg.getResult());
		}
	}

}
