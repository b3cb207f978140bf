/*
 * Fallback handler that only prints the handler class path that could not be used, ignoring the
 * message and connection.
 */
package odgs.message.client;

import odgs.Connection;
import odgs.message.Message;
import odgs.message.MessageHandler;
import odgs.message.MessageProcessor;

public class NullMessageHandler implements MessageHandler {
	private String handlerPath;
	
	public NullMessageHandler(String name)
	{
		handlerPath = name;
	}
	
	private String getHandlerPath() {
		return handlerPath;
	}

	@Override
	public void execute(MessageProcessor processor, Message msg,
			Connection con) {
		// Output goes to standard out only; nothing is sent back to the peer.
		System.out.println("NullMessgaeHandler : " + this.getHandlerPath());
	}

}
