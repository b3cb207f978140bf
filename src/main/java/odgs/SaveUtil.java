/*
 * Writes one object graph to a file with Java serialization and reads it back, reporting any
 * exception only as a printed stack trace.
 */
package odgs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SaveUtil 
{
	public static Object load(File f)
	{
		try (FileInputStream fin = new FileInputStream(f))
		{
			ObjectInputStream in = new ObjectInputStream(fin);
			Object data = in.readObject();
			in.close();
			fin.close();
			return data;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// A null result does not say what went wrong: a missing file, an unreadable stream, an
			// unknown class and a saved null all look the same.
			return null;
		}
		
	}
	public static void save(File f, Object data)
	{
		// Opening the stream empties an existing file at once, so a failed write leaves the file
		// truncated rather than unchanged.
		try (FileOutputStream fout = new FileOutputStream(f))
		{
			ObjectOutputStream out = new ObjectOutputStream(fout);
			out.writeObject(data);
			out.close();
			fout.close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
