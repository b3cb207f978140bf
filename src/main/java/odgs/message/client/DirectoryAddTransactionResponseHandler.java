/*
 * Completes a directory add: on error the transaction manager is told; on success the transaction
 * is closed and its source directory is added locally.
 */
package odgs.message.client;

import odgs.Connection;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;
import odgs.transaction.DirectoryAddTransaction;

public class DirectoryAddTransactionResponseHandler implements
		MessageHandler {

	@Override
	public void execute(MessageProcessor processor, Message msg,
			Connection con) {
		DirectoryAddTransaction trans = (DirectoryAddTransaction) msg.get("transaction");
		if(msg.getResult() < 0)
		{
			processor.getTransactionManager().error(msg.getResult(), trans);
		} else {
			// Here the transaction is closed before the data changes, the reverse of the contents
			// handlers.
			processor.getTransactionManager().doneTransaction(trans.getRequestId());
			processor.getDataManager().addDirectory(trans.getSource());
		}
	}

}
