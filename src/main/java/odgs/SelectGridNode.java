/*
 * Records one chunk of a contents upload that has been assigned to a grid node: the span from
 * start to end, the node's IP and the upload transaction it belongs to. The saved file name, local
 * path and request id are read through the transaction on each call and are not stored here.
 */
package odgs;

import java.io.Serializable;

import odgs.transaction.ContentsAddTransaction;

public class SelectGridNode implements Serializable
{
	private long start;
	private long end;
	private String ip;
	private String id;
	/**
	 * Serializing this object also serializes the transaction, so ContentsAddTransaction must
	 * itself be serializable, and the derived getters throw NullPointerException when it is null.
	 */
	private ContentsAddTransaction transaction;

	/**
	 * Stays 0 until setContentsUID is called.
	 */
	private int contentsUID;
	
	public SelectGridNode(String id, ContentsAddTransaction trans, String ip, long start, long end)
	{
		this.id = id;
		this.transaction = trans;
		this.ip = ip;
		this.start = start;
		this.end = end;		
	}
	public long getEnd() 
	{
		return end;
	}
	public void setEnd(long end) 
	{
		this.end = end;
	}
	public String getIp() 
	{
		return ip;
	}
	public void setIp(String ip) 
	{
		this.ip = ip;
	}
	public ContentsAddTransaction getTransaction() 
	{
		return transaction;
	}
	public void setTransaction(ContentsAddTransaction trans) 
	{
		this.transaction = trans;
	}
	public long getStart() 
	{
		return start;
	}
	public void setStart(long start) 
	{
		this.start = start;
	}
	public String getID()
	{
		return id;
	}
	public String getSaveFileInfoString()
	{
		// With a source uid of 7, start 0, end 1023 and type mp4, this yields 7_0_1023.mp4.
		return transaction.getSource().getUid() + "_" + start + "_" + end + "." + transaction.getSource().getType();
	}
	public String getFileLocalPath()
	{
		return transaction.getLocalPath();
	}
	public long getAddRequestId()
	{
		return transaction.getRequestId();
	}
	public void setContentsUID(int pk) 
	{
		contentsUID = pk;
	}
	public int getContentsUID() 
	{
		return contentsUID;
	}
}
