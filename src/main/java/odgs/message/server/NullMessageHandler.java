/*
 * Handler that does no work and only prints the name it was built with, so a message that reaches
 * it is logged rather than processed.
 */
package odgs.message.server;

import odgs.Connection;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;

public class NullMessageHandler implements MessageHandler {
    
    private String handlerPath;

    public NullMessageHandler(String name) {
        handlerPath = name;
    }

    private String getHandlerPath() {
        return handlerPath;
    }

    @Override
    public void execute(MessageProcessor processor, Message msg, Connection con) {
        System.out.println("NullMessgaeHandler : " + getHandlerPath());
    }
}
