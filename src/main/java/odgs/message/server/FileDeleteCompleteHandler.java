/*
 * Runs each time a storage node reports that one file of a contents removal has been deleted. It
 * frees that file's storage and then reads the contents' remaining files, sending nothing while
 * some remain. When none remain it removes the contents record and broadcasts CONTENTS_REMOVED_OK
 * with the grid state. If that removal fails, it tells the original requester instead.
 */
package odgs.message.server;

import java.util.List;

import odgs.Connection;
import odgs.Contents;
import odgs.ContentsFile;
import odgs.Result;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;
import odgs.transaction.ContentsRemoveTransaction;

public class FileDeleteCompleteHandler implements MessageHandler {
    @Override
    public void execute(MessageProcessor processor, Message msg, Connection con) {
        ContentsFile file = (ContentsFile) msg.get("file");
        ContentsRemoveTransaction tran = (ContentsRemoveTransaction) msg.get("transaction");
        Contents cont = processor.getServerManager().getContents(file.getContentsUID());
        // This is the requester's IP, which the remove request handler put in the order, not the
        // IP of the reporting node.
        String ip = (String) msg.get("ip");
        Connection cons = processor.getNetworkManager().getConnection(ip);
        processor.getServerManager().freeStorage(file);

        Message reMsg = new Message("ContentsRemoveTransactionResponse");

        // Only once every file of the contents is gone is the contents itself removed
        List<ContentsFile> list = processor.getServerManager().getContentsFile(cont);
        if(list.size() == 0) {
            if(processor.getServerManager().removeContents(cont.getUid()) > 0) {
                reMsg.put("state", processor.getServerManager().getGridState());
                reMsg.put("transaction", tran);
                reMsg.setResult(Result.CONTENTS_REMOVED_OK);
                processor.getNetworkManager().broadcastMessage(reMsg);
            }
            else {
                reMsg.setResult(Result.CONTENTS_REMOVE_FAIL);
                reMsg.put("transaction", tran);
                // If the requester has no open connection any more, no failure reply is sent.
                if(cons != null) cons.sendMessage(reMsg);
            }
        }
    }
}
