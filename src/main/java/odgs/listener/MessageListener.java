/*
 * Callbacks that pair a Connection with a Message, one for sending and one for receiving.
 */
package odgs.listener;

import odgs.Connection;
import odgs.message.Message;

public interface MessageListener {
	void sended(Connection con, Message msg);
	void received(Connection con, Message msg);
}
