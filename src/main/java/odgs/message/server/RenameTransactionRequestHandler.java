/*
 * Renames an explorer node to the transaction's destination name, and the rename's result code
 * becomes the reply's result. A positive code is broadcast to every connection so all clients see
 * the new name. Otherwise only the requester is told.
 */
package odgs.message.server;

import odgs.Connection;
import odgs.ExplorerNode;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;
import odgs.transaction.RenameTransaction;

public class RenameTransactionRequestHandler implements MessageHandler {
    @Override
    public void execute(MessageProcessor processor, Message msg, Connection con) {
        RenameTransaction tran = (RenameTransaction) msg.get("transaction");
        ExplorerNode node = tran.getSource();
        String dest = tran.getDestName();

        Message reMsg = new Message("RenameTransactionResponse");
        reMsg.put("transaction", tran);

        int result = processor.getServerManager().rename(node, dest);
        if(result > 0) {
            reMsg.setResult(result);
            processor.getNetworkManager().broadcastMessage(reMsg);
        }
        else {
            reMsg.setResult(result);
            con.sendMessage(reMsg);
        }
    }
}
