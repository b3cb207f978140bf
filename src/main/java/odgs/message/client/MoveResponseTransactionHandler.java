/*
 * Finishes a move: on error the transaction manager is told; otherwise the source is moved locally
 * to the destination path, then the transaction is closed.
 */
package odgs.message.client;

import odgs.Connection;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;
import odgs.transaction.MoveTransaction;

public class MoveResponseTransactionHandler implements MessageHandler {

	@Override
	public void execute(MessageProcessor processor, Message msg,
			Connection con) {
		MoveTransaction tran = (MoveTransaction) msg.get("transaction");
		
		if(msg.getResult() < 0) 
		{
			processor.getTransactionManager().error(msg.getResult(), tran);
		} else {
			// The local move uses the transaction's source and destination path as carried in the
			// reply.
			processor.getDataManager().move(tran.getSource(), tran.getDestPath());
			processor.getTransactionManager().doneTransaction(tran.getRequestId());
		}
	}	
}
