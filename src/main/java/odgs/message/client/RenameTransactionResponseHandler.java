/*
 * Finishes a rename: on error the transaction manager is told; otherwise the source is renamed
 * locally to the destination name, then the transaction is closed.
 */
package odgs.message.client;

import odgs.Connection;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;
import odgs.transaction.RenameTransaction;

public class RenameTransactionResponseHandler implements MessageHandler {

	@Override
	public void execute(MessageProcessor processor, Message msg,
			Connection con) {
		RenameTransaction tran = (RenameTransaction) msg.get("transaction");
		
		if(msg.getResult() < 0) 
		{
			processor.getTransactionManager().error(msg.getResult(), tran);
		} else {
			// The rename is applied locally before the transaction is marked done.
			processor.getDataManager().rename(tran.getSource(), tran.getDestName());
			
			processor.getTransactionManager().doneTransaction(tran.getRequestId());
		}
	}
}
