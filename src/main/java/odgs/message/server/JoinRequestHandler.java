/*
 * Registers a new user with the space they offer and logs them in under the connection's IP. It
 * replies with JOIN_OK, the grid state and the explorer tree. After a successful join every
 * connection gets an UpdateGridState with the new state. A failed join returns only its result
 * code, and only to the requester.
 */
package odgs.message.server;

import java.util.List;

import odgs.Connection;
import odgs.ExplorerNode;
import odgs.GridState;
import odgs.Result;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;

public class JoinRequestHandler implements MessageHandler {
    @Override
    public void execute(MessageProcessor processor, Message msg, Connection con) {
        String id = (String) msg.get("id");
        // allowedSize arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException before anything is registered.
        long allowedSize = Long.parseLong((String) msg.get("allowedSize"));
        int result = processor.getServerManager().join(id, allowedSize);
        if(result > 0) {
            processor.getServerManager().login(id, con.getIP());
        }

        Message reMsg = null;
        if(result > 0) {
            GridState state = processor.getServerManager().getGridState();
            List<ExplorerNode> explorer = processor.getServerManager().getExplorerData();

            reMsg = new Message("JoinResponse");
            reMsg.put("state", state);
            reMsg.put("explorer", explorer);
            reMsg.put("id", id);
            reMsg.setResult(Result.JOIN_OK);
            con.sendMessage(reMsg);

            Message updateMsg = new Message("UpdateGridState");
            updateMsg.put("state", state);
            processor.getNetworkManager().broadcastMessage(updateMsg);
        }
        else {
            reMsg = new Message("JoinResponse");
            reMsg.setResult(result);
            con.sendMessage(reMsg);
        }
    }
}
