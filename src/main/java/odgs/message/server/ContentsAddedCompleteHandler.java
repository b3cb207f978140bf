/*
 * Runs once a contents add has finished. It looks up the stored key for the transaction's contents
 * and writes it into the contents. It then broadcasts a CONTENTS_ADDED_OK response with the
 * current grid state to every connection, not only the sender.
 */
package odgs.message.server;

import odgs.Connection;
import odgs.Result;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;
import odgs.transaction.ContentsAddTransaction;

public class ContentsAddedCompleteHandler implements MessageHandler {
    @Override
    public void execute(MessageProcessor processor, Message msg, Connection con) {
        ContentsAddTransaction tran = (ContentsAddTransaction) msg.get("transaction");

        Message reMsg = new Message();
        reMsg.setResult(Result.CONTENTS_ADDED_OK);
        reMsg.setName("ContentsAddTransactionResponse");

        int pk = processor.getServerManager().getContentsPK(tran.getSource());
        tran.getSource().setUid(pk);
        reMsg.put("state", processor.getServerManager().getGridState());
        reMsg.put("transaction", tran);
        processor.getNetworkManager().broadcastMessage(reMsg);
    }
}
