/*
 * Each message name gets one handler, whose execute receives the processor, the message and the
 * connection it came on.
 */
package odgs.message;

import odgs.Connection;

public interface MessageHandler {
	public void execute(MessageProcessor processor, Message msg, Connection con);
}
