/*
 * Handles a client's request to add contents. It asks the server manager to choose storage nodes,
 * records the contents to get a key, and reserves space on each chosen node. It then sends a
 * SelectNodeResponse to the requesting connection alone. The reply carries either the node list
 * with FILE_SEND_OK or the original transaction with a failure code.
 */
package odgs.message.server;

import java.util.List;

import odgs.Connection;
import odgs.Result;
import odgs.SelectGridNode;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;
import odgs.transaction.ContentsAddTransaction;

public class ContentsAddTransactionRequestHandler implements MessageHandler {
    @Override
    public void execute(MessageProcessor processor, Message msg, Connection con) {
        Message reMsg = new Message();
        reMsg.setName("SelectNodeResponse");

        ContentsAddTransaction tran = (ContentsAddTransaction) msg.get("transaction");
        List<SelectGridNode> nodes = processor.getServerManager().selectSaveNode(tran);
        // A null or empty node list means no node can take the contents, so nothing is recorded
        // and the reply is NO_MORE_STORAGE.
        if(nodes != null && nodes.size() != 0)  {
            // A negative key from addContents is a failure code and is passed back unchanged as
            // the result.
            int pk = processor.getServerManager().addContents(tran.getSource());
            if(pk >= 0) {
                for(SelectGridNode node : nodes) {
                    node.setContentsUID(pk);
                    processor.getServerManager().reserveStorage(node);
                    reMsg.put("nodes", nodes);
                    reMsg.setResult(Result.FILE_SEND_OK);
                }
            }
            else {
                reMsg.put("transaction", tran);
                reMsg.setResult(pk);
            }
        }
        else {
            reMsg.put("transaction", tran);
            reMsg.setResult(Result.NO_MORE_STORAGE);
        }
        con.sendMessage(reMsg);
    }
}
