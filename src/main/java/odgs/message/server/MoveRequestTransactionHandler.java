/*
 * Moves an explorer node to a destination path. The reply carries the transaction and the move's
 * result code. A positive result is broadcast so every client applies the move, while zero or a
 * negative code goes back only to the requester.
 */
package odgs.message.server;

import odgs.Connection;
import odgs.ExplorerNode;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;
import odgs.transaction.MoveTransaction;

public class MoveRequestTransactionHandler implements MessageHandler {
    @Override
    public void execute(MessageProcessor processor, Message msg, Connection con) {
        MoveTransaction tran = (MoveTransaction) msg.get("transaction");
        ExplorerNode node = tran.getSource();
        String destPath = tran.getDestPath();

        Message reMsg = new Message();
        reMsg.setName("MoveResponseTransaction");
        reMsg.put("transaction", tran);
        int result = processor.getServerManager().move(node, destPath);
        System.out.println();
        reMsg.setResult(result);
        if(result > 0) {
            processor.getNetworkManager().broadcastMessage(reMsg);
        }
        else {
            con.sendMessage(reMsg);
        }
    }
}
