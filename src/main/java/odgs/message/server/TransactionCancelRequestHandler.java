/*
 * Undoes server-side state when a client cancels a transaction. A cancelled add removes the
 * contents record if an explorer node is still found for it. A cancelled fetch unlocks the
 * contents that were locked when the fetch was granted. Other transaction types are ignored, and
 * no reply is sent in any case.
 */
package odgs.message.server;

import odgs.Connection;
import odgs.Contents;
import odgs.ExplorerNode;
import odgs.Transaction;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;
import odgs.transaction.ContentsAddTransaction;
import odgs.transaction.ContentsGetTransaction;

public class TransactionCancelRequestHandler implements MessageHandler {
    @Override
    public void execute(MessageProcessor processor, Message msg, Connection con) {
        Transaction tran = (Transaction) msg.get("transaction");
        if(tran instanceof ContentsAddTransaction) {
            ContentsAddTransaction trans = (ContentsAddTransaction) tran;
            Contents cont = trans.getSource();
            ExplorerNode node = processor.getServerManager().getExplorerNode(cont);
            if(node != null) {
                processor.getServerManager().removeContents(node.getUid());
            }
        } else if(tran instanceof ContentsGetTransaction) {
            processor.getServerManager().unLockContents(((ContentsGetTransaction) tran).getSource());
        }
    }
}
