/*
 * Logs a user in under the connection's IP. On success the user gets LOGIN_OK with the grid state
 * and explorer tree, and all connections then receive an UpdateGridState carrying the same state.
 * Any other login result is returned to the requester as is.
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

public class LoginRequestHandler implements MessageHandler {

    @Override
    public void execute(MessageProcessor processor, Message msg, Connection con) {
        String id = (String) msg.get("id");
        Message reMsg = new Message("LoginResponse");
        int result = processor.getServerManager().login(id, con.getIP());

        // Only an exact Result.OK counts as success here, unlike the handlers that accept any
        // positive result.
        if(result == Result.OK) {
            GridState state = processor.getServerManager().getGridState();
            List<ExplorerNode> explorer = processor.getServerManager().getExplorerData();

            reMsg.put("state", state);
            reMsg.put("explorer", explorer);
            reMsg.setResult(Result.LOGIN_OK);
            con.sendMessage(reMsg);

            Message updateMsg = new Message("UpdateGridState");
            updateMsg.put("state", state);
            processor.getNetworkManager().broadcastMessage(updateMsg);
        }
        else {
            reMsg.setResult(result);
            con.sendMessage(reMsg);
        }
    }

}
