/*
 * Prepares the execution of contents in the same way a fetch is prepared. It collects the
 * contents' files, requires every storing node to be connected, sets each file's IP, locks the
 * contents and replies with the files as an ExecuteTransactionResponse. Missing files or an
 * offline node give CONTENTS_GET_FAIL.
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
import odgs.transaction.ExecuteTransaction;

public class ExecuteTransactionRequestHandler implements MessageHandler {
    @Override
    public void execute(MessageProcessor processor, Message msg, Connection con){
        boolean canGetContents = true;
        int result = 0;
        ExecuteTransaction tran = (ExecuteTransaction) msg.get("transaction");

        List<ContentsFile> files = processor.getServerManager().getContentsFile((Contents) tran.getSource());
        // With no files the loop below does nothing, so the refusal rests on this check alone.
        if(files.size() == 0) {
            canGetContents = false;
            result = Result.CONTENTS_FILE_NOT_EXIST;
        }
        for(ContentsFile file : files) {
            if(!processor.getServerManager().isConnected(file.getNodeId())) {
                canGetContents = false;
                result = Result.CONTENTS_USER_NOT_CONNECTED;
                break;
            }
        }

        Message reMsg = new Message("ExecuteTransactionResponse");
        if(canGetContents) {
            for(ContentsFile file : files) {
                String ip = processor.getServerManager().getIP(file.getNodeId());
                if(ip == null) {
                    canGetContents = false;
                    break;
                }
                file.setIp(ip);
            }
            // The lock keeps the remove handler from deleting these contents while the requester
            // uses the files; UnLockContentsRequestHandler releases it.
            processor.getServerManager().lockContents(tran.getSource());
            reMsg.put("files", files);
            reMsg.put("transaction", tran);
        }
        else {
            reMsg.put("transaction", tran);
            reMsg.setResult(Result.CONTENTS_GET_FAIL);
        }
        con.sendMessage(reMsg);
    }
}
