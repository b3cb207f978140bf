/*
 * Releases the lock put on contents when a fetch or execution was granted, using the explorer node
 * sent under explorernode; no reply is sent.
 */
package odgs.message.server;

import odgs.Connection;
import odgs.ExplorerNode;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;

public class UnLockContentsRequestHandler implements MessageHandler {
    @Override
    public void execute(MessageProcessor processor, Message msg, Connection con) {
        ExplorerNode node = (ExplorerNode) msg.get("explorernode");
        processor.getServerManager().unLockContents(node);
    }
}
