/*
 * Sends the login reply as text: a LoginResponse line, then one line per explorer node made of its
 * path directly followed by its toString, and finally a '|' with no newline after it.
 */
package odgs.pda.sender;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import odgs.ExplorerNode;
import odgs.GridState;
import odgs.message.Message;

public class LoginResponseSender implements SendMessageHandler {

	public void send(Message msg, OutputStream os) {
		System.out.println(msg.getName() + "  sended");
		
		ByteArrayOutputStream bout = new ByteArrayOutputStream();

		GridState state = (GridState) msg.get("state");
		List<ExplorerNode> data = (List) msg.get("explorer");
		String strData = "LoginResponse\n";
		// An empty explorer list still yields "LoginResponse\n|", so a reader that stops at '|'
		// always ends.
		for(int i = 0; i < data.size(); i++){
			strData += data.get(i).getPath();			
			strData += data.get(i).toString() + "\n";			
		}
		strData += "|";
		
		try {
			bout.write(strData.getBytes());
			os.write(bout.toByteArray());
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
