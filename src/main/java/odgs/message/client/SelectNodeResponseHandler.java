/*
 * Reacts to the server's choice of grid nodes for an upload: a negative result fails the
 * contents-add transaction, otherwise the node list goes to the transaction manager's sendFile.
 */
package odgs.message.client;

import java.util.List;

import odgs.Connection;
import odgs.SelectGridNode;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;
import odgs.transaction.ContentsAddTransaction;

public class SelectNodeResponseHandler implements MessageHandler {

	@Override
	public void execute(MessageProcessor processor, Message msg, Connection con) {
		if(msg.getResult() < 0){
			// Only the error path reads a transaction, and it casts it to ContentsAddTransaction,
			// so the reply must carry that type.
			ContentsAddTransaction tran = (ContentsAddTransaction) msg.get("transaction");
			processor.getTransactionManager().error(msg.getResult(), tran);
		} else {
			List<SelectGridNode> nodes = (List<SelectGridNode>) msg.get("nodes");
			processor.getTransactionManager().sendFile(nodes);
		}
	}
}
