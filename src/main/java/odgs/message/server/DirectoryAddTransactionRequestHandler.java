/*
 * Adds a directory for a client, and the result of addDirectory decides the reply. A positive
 * result becomes DIRECTORY_ADDED_OK and is broadcast to every connection, so all clients see the
 * new directory. Zero or a negative code goes back unchanged, and only to the requester.
 */
package odgs.message.server;

import odgs.Connection;
import odgs.Directory;
import odgs.Result;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;
import odgs.transaction.DirectoryAddTransaction;

public class DirectoryAddTransactionRequestHandler implements MessageHandler {
    @Override
    public void execute(MessageProcessor processor, Message msg, Connection con) {
        DirectoryAddTransaction tran = (DirectoryAddTransaction) msg.get("transaction");
        Directory dir = tran.getSource();

        Message reMsg = new Message();
        reMsg.setName("DirectoryAddTransactionResponse");
        reMsg.put("transaction", tran);
        int result = processor.getServerManager().addDirectory(dir);
        if(result > 0) {
            reMsg.setResult(Result.DIRECTORY_ADDED_OK);
            processor.getNetworkManager().broadcastMessage(reMsg);
        }
        else {
            reMsg.setResult(result);
            con.sendMessage(reMsg);
        }
    }
}
