/*
 * Starts the removal of contents. It refuses when the contents are locked, have no files, or have
 * any storing node offline, and answers the requester with the matching result code. Otherwise it
 * sends each storing node a FileDeleteOrderResponse and sends nothing to the requester yet. The
 * final answer comes from the handling of each delete completion.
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

public class ContentsRemoveTransactionRequestHandler implements MessageHandler {
    @Override
    public void execute(MessageProcessor processor, Message msg, Connection con) {
        boolean canDelete = true;
        int result = 0;
        ContentsRemoveTransaction tran = (ContentsRemoveTransaction) msg.get("transaction");

        Contents cont = tran.getDest();
        // Later checks overwrite result, so a disconnected node or missing files are reported in
        // place of the lock when both apply.
        if(processor.getServerManager().isLockContents(cont)) {
            canDelete = false;
            result = Result.CONTENTS_IS_LOCK;
        }

        List<ContentsFile> files = processor.getServerManager().getContentsFile(cont);
        if(files.size() == 0) {
            canDelete = false;
            result = Result.CONTENTS_FILE_NOT_EXIST;
        }
        for(ContentsFile file : files) {
            if(!processor.getServerManager().isConnected(file.getNodeId())) {
                canDelete = false;
                result = Result.CONTENTS_USER_NOT_CONNECTED;
                break;
            }
        }

        if(canDelete) {
            // Ask each storing node to delete its file; the reply comes back via FileDeleteComplete
            for(ContentsFile file : files) {
                // Connection is checked again per file just before the order is sent, since a node
                // may have dropped after the check above.
                if(file != null && processor.getServerManager().isConnected(file.getNodeId())) {
                    String ip = processor.getServerManager().getIP(file.getNodeId());
                    Connection deleteCon = processor.getNetworkManager().getConnection(ip);
                    if(deleteCon != null) {
                        Message deleteMsg = new Message();
                        deleteMsg.setName("FileDeleteOrderResponse");
                        deleteMsg.put("file", file);
                        deleteMsg.put("transaction", tran);
                        // The requester's IP travels with the order so the delete-complete handler
                        // can reach that connection to report a failed removal.
                        deleteMsg.put("ip", con.getIP());
                        deleteCon.sendMessage(deleteMsg);
                    }
                }
            }
        }
        else {
            Message reMsg = new Message();
            reMsg.setName("ContentsRemoveTransactionResponse");
            reMsg.put("transaction", tran);
            reMsg.setResult(result);
            con.sendMessage(reMsg);
        }
    }
}
