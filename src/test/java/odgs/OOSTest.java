/*
 * Checks that message and directory objects survive Java serialization. One test prints the
 * serialized bytes of a new Message; the other round-trips a Directory and checks that it comes
 * back empty.
 */
package odgs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import junit.framework.TestCase;

import odgs.message.Message;

public class OOSTest extends TestCase
{
	/**
	 * This test has no assertion; it fails only if writeObject throws, for example when Message is
	 * not serializable.
	 */
	public void test() throws IOException
	{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bout);
		Message msg = new Message();
		oos.writeObject(msg);
		oos.flush();
		byte[] data = bout.toByteArray();
		
		for(byte b : data)
		{
			// Masking with 0xFF turns the signed byte into a value from 0 to 255, so -84 prints as
			// ac instead of ffffffac.
			System.out.print(Integer.toHexString(b&0xFF) + " "); 
		}
	}

	public void testDirectoryReadBackHasNoChildrenYet() throws Exception
	{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bout);
		oos.writeObject(new Directory("docs", "/"));
		oos.flush();
		Directory dir = (Directory) new ObjectInputStream(new ByteArrayInputStream(bout.toByteArray())).readObject();
		// After deserializing, getContents() must return an empty collection rather than null, or
		// isEmpty() throws.
		assertTrue(dir.getContents().isEmpty());
		assertEquals(0, dir.getContentsSize());
	}
}
