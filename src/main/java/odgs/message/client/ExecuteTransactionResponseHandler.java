/*
 * Handles the server's answer to an execute request. A failure is reported with the carried
 * transaction. On success the locally registered transaction is looked up by request id and given
 * the execute manager, then the file list is passed to receiveFile.
 */
package odgs.message.client;

import java.util.List;

import odgs.Connection;
import odgs.ContentsFile;
import odgs.Transaction;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;
import odgs.transaction.ExecuteTransaction;

public class ExecuteTransactionResponseHandler implements MessageHandler {

	@Override
	public void execute(MessageProcessor processor, Message msg, Connection con) {
		if (msg.getResult() < 0) {
			Transaction tran = (Transaction)msg.get("transaction");
			processor.getTransactionManager().error(msg.getResult(), tran);
		} else {
			List<ContentsFile> files = (List<ContentsFile>) msg.get("files");
			ExecuteTransaction tran = (ExecuteTransaction) msg.get("transaction");
			
			tran = (ExecuteTransaction) processor.getTransactionManager().getTransaction(tran.getRequestId());
			// Attached before receiveFile, so the transaction already holds the execute manager
			// when the files are handed over.
			tran.setExecuteManager(processor.getExecuteManager());
			
			processor.getTransactionManager().receiveFile(files, tran);
		}
	}

}
