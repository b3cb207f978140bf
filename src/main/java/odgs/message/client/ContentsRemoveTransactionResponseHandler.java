/*
 * Finishes a contents removal: a negative result is reported as an error, otherwise the entry is
 * dropped from local data, the new grid state stored and the transaction closed.
 */
package odgs.message.client;

import odgs.Connection;
import odgs.GridState;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;
import odgs.transaction.ContentsRemoveTransaction;

public class ContentsRemoveTransactionResponseHandler implements
		MessageHandler {

	@Override
	public void execute(MessageProcessor processor, Message msg,
			Connection con) {
		if(msg.getResult() < 0)
		{
			ContentsRemoveTransaction trans = (ContentsRemoveTransaction) msg.get("transaction");
			processor.getTransactionManager().error(msg.getResult(), trans);
		} else {
			ContentsRemoveTransaction trans = (ContentsRemoveTransaction) msg.get("transaction");
			GridState state = (GridState) msg.get("state");

			// Removal goes by the transaction's destination, whereas the add handler uses its
			// source.
			processor.getDataManager().removeContents(trans.getDest());
			processor.getDataManager().setGridState(state);
			processor.getTransactionManager().doneTransaction(trans.getRequestId());
		}
	}

}
