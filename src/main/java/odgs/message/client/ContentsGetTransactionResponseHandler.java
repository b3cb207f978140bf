/*
 * Handles the server's reply to a contents fetch. On failure the carried transaction goes to the
 * error path. On success the file list goes to receiveFile together with the locally registered
 * transaction.
 */
package odgs.message.client;

import java.util.List;

import odgs.Connection;
import odgs.ContentsFile;
import odgs.Transaction;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;
import odgs.transaction.ContentsGetTransaction;

public class ContentsGetTransactionResponseHandler implements MessageHandler {

	@Override
	public void execute(MessageProcessor processor, Message msg, Connection con) {
		if (msg.getResult() < 0) {
			Transaction tran = (Transaction)msg.get("transaction");
			processor.getTransactionManager().error(msg.getResult(), tran);
		} else {
			List<ContentsFile> files = (List) msg.get("files");
			ContentsGetTransaction tran = (ContentsGetTransaction) msg
					.get("transaction");
			// Swaps the message's transaction for the one the manager holds under the same request
			// id, so receiveFile works on the manager's own instance.
			tran = (ContentsGetTransaction) processor.getTransactionManager()
					.getTransaction(tran.getRequestId());
			processor.getTransactionManager().receiveFile(files, tran);
		}
	}
}
