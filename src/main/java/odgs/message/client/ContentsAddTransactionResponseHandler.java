/*
 * Completes a contents-add request once the server answers. A negative result goes to the
 * transaction manager's error path with the transaction. Otherwise the source is added to local
 * contents, the returned grid state is stored, and the transaction is closed by its request id.
 */
package odgs.message.client;

import odgs.Connection;
import odgs.GridState;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;
import odgs.transaction.ContentsAddTransaction;

public class ContentsAddTransactionResponseHandler implements MessageHandler {

	@Override
	public void execute(MessageProcessor processor, Message msg,
			Connection con) {
		ContentsAddTransaction tran = (ContentsAddTransaction) msg.get("transaction");
		GridState state = (GridState) msg.get("state");
		if(msg.getResult() < 0)
		{
			processor.getTransactionManager().error(msg.getResult(), tran);
		} else {
			// Local data and grid state are updated before the transaction is marked done.
			processor.getDataManager().addContents(tran.getSource());
			processor.getDataManager().setGridState(state);
			processor.getTransactionManager().doneTransaction(tran.getRequestId());
		}
	}
}
