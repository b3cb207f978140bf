package odgs.pda;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import junit.framework.TestCase;

public class CommunicationTest extends TestCase {
	
	private Socket socket;
	private OutputStream os;
	private InputStream is;
	
	protected void setUp() throws Exception {
		socket = new Socket("127.0.0.1", 7778);
		is = socket.getInputStream();
		os = socket.getOutputStream();
		
	}

	protected void tearDown() throws Exception {
		socket.close();
	}
	
	public void testLogin() {
		
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			bout.write("LoginRequest\n".getBytes());
			byte[] data = bout.toByteArray();
			os.write(data);
			os.flush();
			
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayOutputStream headerOut = new ByteArrayOutputStream();
			headerOut.flush();
			int r;
			// '|' matches the terminator that LoginResponseSender writes after the node lines.
			while((r = bis.read()) != '|' && r != -1){
				headerOut.write(r);
			}
			
			String header = new String(headerOut.toByteArray());
			
			System.out.println(header);
			
			// A fresh buffer over the same stream starts after whatever the first buffer already
			// took in.
			bis = new BufferedInputStream(is);
			headerOut = new ByteArrayOutputStream();
			headerOut.flush();
			// Reads one more newline-ended line; this read waits until the server sends one or
			// closes the socket.
			while((r = bis.read()) != '\n' && r != -1){
				headerOut.write(r);
			}
			
			header = new String(headerOut.toByteArray());
			
			System.out.println(header);
			
			
			
		} catch (IOException e) {
			fail(e.toString());
		}
		
		
	}

}
