/*
 * Writes one Message to a PDA's output stream in that message's own text form.
 */
package odgs.pda.sender;

import java.io.OutputStream;

import odgs.message.Message;

public interface SendMessageHandler {

	public void send(Message msg, OutputStream os);
}
