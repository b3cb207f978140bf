/*
 * Builds the Message that one received PDA command line stands for.
 */
package odgs.pda.receiver;

import odgs.message.Message;

public interface ReceivedMessageHandler {

	public Message getMessage();
}
