/*
 * Completes a directory removal: on error the transaction manager is told; on success the
 * transaction is closed and its destination directory is removed locally.
 */
package odgs.message.client;

import odgs.Connection;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;
import odgs.transaction.DirectoryRemoveTransaction;

public class DirectoryRemoveTransactionResponseHandler implements
		MessageHandler {

	@Override
	public void execute(MessageProcessor processor, Message msg,
			Connection con) {
		DirectoryRemoveTransaction tran = (DirectoryRemoveTransaction) msg.get("transaction");
		if(msg.getResult() < 0)
		{
			processor.getTransactionManager().error(msg.getResult(), tran);
		} else {
			processor.getTransactionManager().doneTransaction(tran.getRequestId());
			processor.getDataManager().removeDirectory(tran.getDest());
		}
	}

}
