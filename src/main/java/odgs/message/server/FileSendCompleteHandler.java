/*
 * Handles a node's report that sending one file of an added contents has ended. In both cases the
 * node's reserved space is released. On success the same space is then counted as used. A negative
 * result instead answers the sender with FILE_SEND_FAIL and the current grid state.
 */
package odgs.message.server;

import odgs.Connection;
import odgs.Result;
import odgs.SelectGridNode;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;
import odgs.transaction.ContentsAddTransaction;

public class FileSendCompleteHandler implements MessageHandler {
    @Override
    public void execute(MessageProcessor processor, Message msg, Connection con) {
        SelectGridNode node = (SelectGridNode) msg.get("node");
        ContentsAddTransaction tran = node.getTransaction();

        if(msg.getResult() < 0) {
            processor.getServerManager().freeReservedStorage(node);
            Message reMsg = new Message("ContentsAddTransactionResponse");
            reMsg.put("transaction", tran);
            reMsg.put("state", processor.getServerManager().getGridState());
            reMsg.setResult(Result.FILE_SEND_FAIL);
            con.sendMessage(reMsg);
        }
        else {
            processor.getServerManager().freeReservedStorage(node);
            processor.getServerManager().useStorage(node);
        }

    }
}
