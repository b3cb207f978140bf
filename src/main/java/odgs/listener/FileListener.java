/*
 * Progress callbacks: start with total size and file name, sent-size updates, and end with sent
 * size and file name.
 */
package odgs.listener;

public interface FileListener {
	public void start(long totalSize,String file);
	public void sendedSize( long sendedSize,long totalSize);
	public void end(long sendedSize,String file);
}
