/*
 * Tests the transaction types one by one: each test builds a transaction with request ID 1,
 * attaches a Contents or Directory, and checks that getName returns the class's simple name. It
 * also checks that the attached object and any destination path or name are returned unchanged.
 * Add and copy-like transactions take their object through setSource, while remove transactions
 * take it through setDest.
 */
package odgs;

import junit.framework.TestCase;

import odgs.transaction.ContentsAddTransaction;
import odgs.transaction.ContentsRemoveTransaction;
import odgs.transaction.CopyTransaction;
import odgs.transaction.DirectoryAddTransaction;
import odgs.transaction.DirectoryRemoveTransaction;
import odgs.transaction.MoveTransaction;
import odgs.transaction.UpdateTransaction;

public class TransactionTest
	extends TestCase
{
	/**
	 * The same Contents instance is passed in and compared, so the check passes by reference even
	 * if Contents defines no equals.
	 */
	@SuppressWarnings("unchecked")
	public void testContentsAddTransaction()
	{
		ContentsAddTransaction trans = new ContentsAddTransaction(1);
		Contents con = new Contents("added", "/", "avi");
		
		trans.setSource(con);
		
		assertEquals(trans.getName(), "ContentsAddTransaction");
		assertEquals(trans.getSource(), con);
	}
	
	@SuppressWarnings("unchecked")
	public void testContentsRemoveTransaction()
	{
		ContentsRemoveTransaction trans = new ContentsRemoveTransaction(1);
		Contents con = new Contents("added", "/", "avi");
		
		// Remove transactions store the target as the destination, not the source.
		trans.setDest(con);
		
		assertEquals(trans.getName(), "ContentsRemoveTransaction");
		assertEquals(trans.getDest(), con);
	}
	
	@SuppressWarnings("unchecked")
	public void testContentsCopyTransaction()
	{
		CopyTransaction trans = new CopyTransaction(1);
		Contents con = new Contents("added", "/", "avi");
		
		trans.setSource(con);
		// The destination path is a separate field from the source's own path, which is "/" here.
		trans.setDestPath("/b/");
		
		assertEquals(trans.getName(), "CopyTransaction");
		assertEquals(trans.getSource(), con);
		assertEquals(trans.getDestPath(), "/b/");
	}
	
	@SuppressWarnings("unchecked")
	public void testContentsMoveTransaction()
	{
		MoveTransaction trans = new MoveTransaction(1);
		Contents con = new Contents("added", "/", "avi");
		
		trans.setSource(con);
		trans.setDestPath("/b/");
		
		assertEquals(trans.getName(), "MoveTransaction");
		assertEquals(trans.getSource(), con);
		assertEquals(trans.getDestPath(), "/b/");
	}
	
	@SuppressWarnings("unchecked")
	public void testContentsUpdateTransaction()
	{
		UpdateTransaction trans = new UpdateTransaction(1);
		Contents con = new Contents("added", "/", "avi");
		
		trans.setSource(con);
		// An update carries only the new name; the source keeps its old name, "added".
		trans.setDestName("tested");
		
		assertEquals(trans.getName(), "UpdateTransaction");
		assertEquals(trans.getSource(), con);
		assertEquals(trans.getDestName(), "tested");
	}
	
	@SuppressWarnings("unchecked")
	public void testDirectoryAddTransaction()
	{
		DirectoryAddTransaction trans = new DirectoryAddTransaction(1);
		Directory dir = new Directory("added", "/");
		
		trans.setSource(dir);
		
		assertEquals(trans.getName(), "DirectoryAddTransaction");
		assertEquals(trans.getSource(), dir);
	}
	
	@SuppressWarnings("unchecked")
	public void testDirectoryRemoveTransaction()
	{
		DirectoryRemoveTransaction trans = new DirectoryRemoveTransaction(1);
		Directory dir = new Directory("added", "/");
		
		trans.setDest(dir);
		
		assertEquals(trans.getName(), "DirectoryRemoveTransaction");
		assertEquals(trans.getDest(), dir);
	}
	
	@SuppressWarnings("unchecked")
	public void testDirectoryCopyTransaction()
	{
		// The copy, move and update transactions are each exercised with both a Contents and a
		// Directory source, so one class must accept either type.
		CopyTransaction trans = new CopyTransaction(1);
		Directory dir = new Directory("added", "/");
		
		trans.setSource(dir);
		trans.setDestPath("/b/");
		
		assertEquals(trans.getName(), "CopyTransaction");
		assertEquals(trans.getSource(), dir);
		assertEquals(trans.getDestPath(), "/b/");
	}
	
	@SuppressWarnings("unchecked")
	public void testDirectoryMoveTransaction()
	{
		MoveTransaction trans = new MoveTransaction(1);
		Directory dir = new Directory("added", "/");
		
		trans.setSource(dir);
		trans.setDestPath("/b/");
		
		assertEquals(trans.getName(), "MoveTransaction");
		assertEquals(trans.getSource(), dir);
		assertEquals(trans.getDestPath(), "/b/");
	}
	
	@SuppressWarnings("unchecked")
	public void testDirectoryUpdateTransaction()
	{
		UpdateTransaction trans = new UpdateTransaction(1);
		Directory dir = new Directory("added", "/");
		
		trans.setSource(dir);
		trans.setDestName("tested");
		
		assertEquals(trans.getName(), "UpdateTransaction");
		assertEquals(trans.getSource(), dir);
		assertEquals(trans.getDestName(), "tested");
	}
}
