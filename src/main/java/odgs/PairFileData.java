/*
 * Ties a numeric range to one local text file and hands out fresh read or write streams on it,
 * keeping the range so callers can tell which span the file holds.
 */
package odgs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

class PairFileData
{
	private File file;
	private long start;
	private long end;
	
	public PairFileData(long start, long end)
	{
		// The name joins both bounds, so start 0 and end 99 give d:\temp0_99.txt, and two objects
		// with the same range share one file.
		String filePath = "d:\\temp" + start + "_" + end + ".txt";
		file = new File(filePath);
		this.start = start;
		this.end = end;
	}
	public InputStream getInputStream() throws FileNotFoundException
	{
		return new FileInputStream(file);
	}
	
	public long getEnd() 
	{
		return end;
	}

	public long getStart() 
	{
		return start;
	}

	public OutputStream getOutputStream() throws FileNotFoundException
	{
		// Each call opens a new stream that the caller must close, and FileOutputStream empties an
		// existing file when it opens it.
		return new FileOutputStream(file);
	}
}
