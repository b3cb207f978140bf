/*
 * Builds Directory, Contents and GridState objects through their setters and reads a value back
 * from each. It also checks String.replaceAll on a path made of non-ASCII segments.
 */
package odgs;

import junit.framework.TestCase;

public class BasicTest extends TestCase{
	public void testCreateDirectory()
	{
		Directory dir = new Directory("Test"); //$NON-NLS-1$
		dir.setPath("/"); //$NON-NLS-1$
		dir.setOwner("id"); //$NON-NLS-1$
		dir.setPermission(1);
		assertEquals(dir.getName(),"Test"); //$NON-NLS-1$
	}
	public void testCreateContents()
	{
		Contents con = new Contents("TestContents","avi"); //$NON-NLS-1$ //$NON-NLS-2$
		con.setName("TestContents"); //$NON-NLS-1$
		con.setPath("/"); //$NON-NLS-1$
		con.setOwner("id"); //$NON-NLS-1$
		con.setPermission(1);
		con.setSize(1024);
		con.setType("avi"); //$NON-NLS-1$

		assertEquals("avi",con.getType()); //$NON-NLS-1$
		assertEquals("TestContents",con.getName()); //$NON-NLS-1$
	}
	public void testCreateGridState()
	{
		GridState state = new GridState();
		state.setTotalUser(10);
		state.setConnectedUser(3);
		state.setTotalSize(842302);
		state.setUsedSize(123423);
		state.setNowCanUseSize(102323);
		assertEquals(state.getTotalUser(),10);
	}
	/**
	 * replaceAll treats its first argument as a regular expression. These segments hold no
	 * metacharacters, so the pattern matches literally. Because the pattern includes the leading
	 * apple/, only the first segment is replaced and the later identical one stays.
	 */
	public void testReplaceString()
	{
		String path = "apple/\uc0ac\uacfc/banana/\ubc14\ub098\ub098/"; //$NON-NLS-1$
		assertTrue(path.contains("\uc0ac\uacfc")); //$NON-NLS-1$
		assertFalse(path.contains("\uba54\ub860")); //$NON-NLS-1$
		assertTrue(path.contains("apple/\uc0ac\uacfc/")); //$NON-NLS-1$
		String replaced = path.replaceAll("apple/\uc0ac\uacfc/", "apple/\ubc14\ub098\ub098/"); //$NON-NLS-1$ //$NON-NLS-2$
		
		assertEquals(replaced,"apple/\ubc14\ub098\ub098/banana/\ubc14\ub098\ub098/"); //$NON-NLS-1$
	}
}
