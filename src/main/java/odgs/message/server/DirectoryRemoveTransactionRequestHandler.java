/*
 * Removes a directory by its uid and reuses the incoming message as the reply. The message is
 * renamed to DirectoryRemoveTransactionResponse, marked DIRECTORY_REMOVE_OK and broadcast to every
 * connection, with the transaction and its other entries carried over unchanged.
 */
package odgs.message.server;

import odgs.Connection;
import odgs.Result;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;
import odgs.transaction.DirectoryRemoveTransaction;

public class DirectoryRemoveTransactionRequestHandler implements MessageHandler {
    @Override
    public void execute(MessageProcessor processor, Message msg, Connection con) {
        DirectoryRemoveTransaction tran = (DirectoryRemoveTransaction) msg.get("transaction");

        processor.getServerManager().removeDirectory(tran.getDest().getUid());
        msg.setName("DirectoryRemoveTransactionResponse");
        msg.setResult(Result.DIRECTORY_REMOVE_OK);

        processor.getNetworkManager().broadcastMessage(msg);
    }
}
