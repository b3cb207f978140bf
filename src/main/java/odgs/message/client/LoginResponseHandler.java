/*
 * On a successful login, rebuilds the explorer tree from the received node list under a fresh root
 * and passes it with the grid state to the data manager. A negative result goes to its error
 * method instead.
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

public class LoginResponseHandler implements MessageHandler {

	@Override
	public void execute(MessageProcessor processor, Message msg,
			Connection con) {
		if(msg.getResult() >= 0)
		{
			GridState state = (GridState) msg.get("state");
			List<ExplorerNode> data = (List<ExplorerNode>) msg.get("explorer");
			// The root is a Directory built from "/" and an empty string, and every received node
			// is added under it in order.
			Explorer explorer = new Explorer(new Directory("/", ""));
			for(ExplorerNode node : data)
			{
				explorer.add(node);
			}
			processor.getDataManager().logined(explorer, state);
		} else {
			processor.getDataManager().error(msg.getResult());
		}
	}

}
