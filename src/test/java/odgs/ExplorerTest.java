/*
 * JUnit 3 tests for the in-memory explorer tree. Each test builds an Explorer on a root Directory
 * named "/", fills it with Directory and Contents nodes, and checks the counts, lookups, searches
 * and position-dependent listings that follow. Nodes are placed either by an explicit parent path
 * ending in "/" or, when the constructor gets no path, at the Explorer's current position, which
 * setPosition changes. The event tests register anonymous listeners that set the shared isTest
 * flag when the expected node, name or path reaches the callback. The asserts then check that the
 * flag was set.
 */
package odgs;

import java.util.List;

import junit.framework.TestCase;

import odgs.listener.ExplorerListener;
import odgs.listener.ExplorerNodeModifyListener;

public class ExplorerTest extends TestCase {

	/**
	 * Shared flag that the anonymous listeners flip to true. The asserts read it after the action
	 * that should have fired the event, so it must start false in every test.
	 */
	boolean isTest;
	/**
	 * Runs before every test method and clears the flag, so a flag left true by an earlier test
	 * cannot make a later assertTrue pass.
	 */
	protected void setUp() throws Exception {
		isTest = false;
	}
	
	/**
	 * Builds a three-level tree from explicit parent paths and checks the whole-tree totals. The
	 * nodes are added after their parents: for example dir4 at "/dir2/dir3/" comes after dir2 and
	 * dir3.
	 */
	public void testMakeExplorer(){
		Directory dir1 = new Directory("dir1", "/");
		Directory dir2 = new Directory("dir2", "/");
		Directory dir3 = new Directory("dir3", "/dir2/");
		Directory dir4 = new Directory("dir4", "/dir2/dir3/");
		Directory dir5 = new Directory("dir5", "/dir2/dir3/");
		Directory dir6 = new Directory("dir6", "/dir2/");
		Directory dir7 = new Directory("dir7", "/");
		Directory dir8 = new Directory("dir8", "/dir2/dir3/");
		
		Contents con1 = new Contents("con1", "/", "avi");
		Contents con2 = new Contents("con2", "/", "avi");
		Contents con3 = new Contents("con3", "/dir2/", "avi");
		Contents con4 = new Contents("con4", "/dir2/dir3/dir5/", "avi");
		Contents con5 = new Contents("con5", "/dir2/dir6/", "avi");
		Contents con6 = new Contents("con6", "/dir2/dir3/dir8/", "avi");
		Contents con7 = new Contents("con7", "/dir1/", "avi");
		Contents con8 = new Contents("con8", "/dir1/", "avi");
		
		
		// The root directory's own name is "/" and its parent path is empty. The paths of all the
		// other nodes start from it.
		Explorer ex = new Explorer(new Directory("/",""));
		ex.add(dir1);
		ex.add(dir2);
		ex.add(dir3);
		ex.add(dir4);
		ex.add(dir5);
		ex.add(dir6);
		ex.add(dir7);
		ex.add(dir8);
		
		ex.add(con1);
		ex.add(con2);
		ex.add(con3);
		ex.add(con4);
		ex.add(con5);
		ex.add(con6);
		ex.add(con7);
		ex.add(con8);
		
		// getTotalDirectorySize : 현재 포지션뿐 아니라 하부에 있는 디렉토리까지 전부 다 갯수 셈
		assertEquals(ex.getTotalDirectorySize(), 9);
		// getTotalContentsSize : 위와 동일
		assertEquals(ex.getTotalContentsSize(), 8);
	}
	
	/**
	 * Same tree as testMakeExplorer, but without con8 and with two contents typed "txt", so that
	 * the name and type searches give distinct counts.
	 */
	public void testSearch(){
		Directory dir1 = new Directory("dir1", "/");
		Directory dir2 = new Directory("dir2", "/");
		Directory dir3 = new Directory("dir3", "/dir2/");
		Directory dir4 = new Directory("dir4", "/dir2/dir3/");
		Directory dir5 = new Directory("dir5", "/dir2/dir3/");
		Directory dir6 = new Directory("dir6", "/dir2/");
		Directory dir7 = new Directory("dir7", "/");
		Directory dir8 = new Directory("dir8", "/dir2/dir3/");
		
		Contents con1 = new Contents("con1", "/", "avi");
		Contents con2 = new Contents("con2", "/", "avi");
		Contents con3 = new Contents("con3", "/dir2/", "avi");
		Contents con4 = new Contents("con4", "/dir2/dir3/dir5/", "avi");
		Contents con5 = new Contents("con5", "/dir2/dir6/", "txt");
		Contents con6 = new Contents("con6", "/dir2/dir3/dir8/", "avi");
		Contents con7 = new Contents("con7", "/dir1/", "txt");
		
		
		Explorer ex = new Explorer(new Directory("/",""));
		ex.add(dir1);
		ex.add(dir2);
		ex.add(dir3);
		ex.add(dir4);
		ex.add(dir5);
		ex.add(dir6);
		ex.add(dir7);
		ex.add(dir8);
		
		ex.add(con1);
		ex.add(con2);
		ex.add(con3);
		ex.add(con4);
		ex.add(con5);
		ex.add(con6);
		ex.add(con7);
		//8번 빼고
		
		List<ExplorerNode> result = ex.findByName("dir");
		// The directory names dir1 to dir8 all contain "dir", and no contents name or the root
		// name "/" does, so the count is exactly 8.
		assertEquals(8, result.size());
		result = ex.findByName("7");
		// "7" matches both dir7 and con7, while "r7" below matches only dir7. This shows that
		// findByName takes a substring anywhere in the name, not a prefix.
		assertEquals(2, result.size());
		result = ex.findByName("r7");
		assertEquals(1, result.size());
		result = ex.findByType("avi");
		// The "avi" contents are con1, con2, con3, con4 and con6, which makes 5. The "txt"
		// contents are con5 and con7, which makes 2.
		assertEquals(5, result.size());
		result = ex.findByType("txt");
		assertEquals(2, result.size());
		// the search text is plain text, not a pattern
		ex.add(new Directory("dir[9]", "/"));
		// As a regular expression "r[9" would not even compile, because the character class is
		// never closed. A result of 1 therefore requires a literal substring match against
		// "dir[9]".
		assertEquals(1, ex.findByName("r[9").size());
	}
	public void testExplorerAddContents(){
		Explorer ex = new Explorer(new Directory("/",""));
		ex.add(new Contents("contents","/","avi"));
		assertEquals(ex.getTotalContentsSize(), 1);
		ex.add(new Contents("contents2","/","avi"));
		// Adding contents does not change the directory total. It stays at 1, the root alone.
		assertEquals(ex.getTotalDirectorySize(), 1);
		assertEquals(ex.getTotalContentsSize(), 2);
	}
	/**
	 * Nodes built without a path are expected to go to the current position. Only the direct
	 * directory children of that position are listed.
	 */
	public void testExplorerGetDirectorys(){
		Explorer ex = new Explorer(new Directory("/",""));
		// Contents at the root are added here, so the next assert shows that getDirectorys leaves
		// out non-directory nodes. The count is 1, not 2.
		ex.add(new Contents("contents","avi"));
		ex.add(new Directory("dir"));
		List<Directory> dirs = ex.getDirectorys();
		assertEquals(1, dirs.size());
		ex.add(new Directory("dir3"));
		// Changing position before the next three adds puts dir2, dir5 and dir4 under "/dir/"
		// instead of the root.
		ex.setPosition("/dir/");
		ex.add(new Directory("dir2"));
		ex.add(new Directory("dir5"));
		ex.add(new Directory("dir4"));
		ex.setPosition("/dir3/");
		dirs = ex.getDirectorys();
		// dir3 exists but has no children, so listing at "/dir3/" gives 0.
		assertEquals(0, dirs.size());
		ex.setPosition("/dir/");
		dirs = ex.getDirectorys();
		// Returning to "/dir/" lists the three directories added there earlier. This shows that
		// the children stay attached to their directory and are not tied to the position that was
		// active when they were added.
		assertEquals(3, dirs.size());
	}
	public void testExplorerGetNodeSize(){
		Explorer ex = new Explorer(new Directory("/",""));
		ex.add(new Directory("dir"));
		ex.setPosition("/dir/");
		ex.add(new Directory("dir2"));
		ex.add(new Directory("dir3"));
		ex.add(new Contents("con1","avi"));
		// getNodeSize counts both kinds at the current position only. At "/dir/" that is dir2,
		// dir3 and con1, which makes 3; "dir" itself at the root is not included.
		assertEquals(ex.getNodeSize(), 3);
	}
	public void testExplorerGetNode(){
		Explorer ex = new Explorer(new Directory("/",""));
		ex.add(new Contents("contents","avi"));
		ex.add(new Directory("dir"));
		// getAt looks up a child of the current position by name. The contents node added first at
		// the same level must not be returned for "dir".
		ExplorerNode node = ex.getAt("dir");
		assertEquals(node.getName(), "dir");
	}
	public void testExplorerGetDirectorySize(){
		Explorer ex = new Explorer(new Directory("/",""));
		ex.add(new Directory("dir"));
		ex.setPosition("/dir/");
		ex.add(new Directory("dir2"));
		ex.add(new Directory("dir3"));
		ex.add(new Contents("con1","avi"));
		// Like getNodeSize, but only directories: dir2 and dir3 make 2, and con1 is ignored.
		assertEquals(ex.getDirectorySize(), 2);
	}
	public void testExplorerGetContentsSize(){
		Explorer ex = new Explorer(new Directory("/",""));
		ex.add(new Directory("dir"));
		ex.setPosition("/dir/");
		ex.add(new Directory("dir2"));
		ex.add(new Directory("dir3"));
		ex.add(new Contents("con1","avi"));
		// The contents counterpart: only con1 at "/dir/" counts, which gives 1.
		assertEquals(ex.getContentsSize(), 1);
	}
	
	/**
	 * Mixes explicit paths taken from getPosition() with implicit placement. Both are expected to
	 * produce the same tree.
	 */
	public void testExplorerHierarchyStructure(){
		Explorer ex = new Explorer(new Directory("/",""));
		ex.add(new Directory("dir", ex.getPosition()));
		ex.setPosition("/dir/");
		ex.add(new Directory("dir2", ex.getPosition()));
		ex.add(new Directory("dir3", ex.getPosition()));
		ex.setPosition("/dir/dir3/");
		// depth2 ends up at "/dir/dir3/" only because the position was moved there first.
		ex.add(new Directory("depth2"));
		List<Directory> dirs = ex.getDirectorys();
		assertEquals(1, dirs.size());
		ex.setPosition("/dir/dir2/");
		ex.add(new Contents("con1","avi"));
		dirs = ex.getDirectorys();
		assertEquals(0, dirs.size());
		List<Contents> cons = ex.getContents();
		assertEquals(1, cons.size());
		assertEquals(1, ex.getTotalContentsSize());
		// The tree holds root, dir, dir2, dir3 and depth2, so the count is 5. The assert runs
		// while the position is "/dir/dir2/", so both totals are expected to cover the whole tree
		// rather than only the subtree under the position.
		assertEquals(5, ex.getTotalDirectorySize());
	}
	
	/**
	 * Checks the node-level listener directly, without any Explorer involved.
	 */
	public void testGenerateContentsModifiedEvent(){
		isTest = false;
		Contents con = new Contents("Test","/","avi");
		con.addExplorerNodeModifyListener(new ExplorerNodeModifyListener() {
			public void modified(ExplorerNode node) {
				if(node.getName().equals("tested")){
					isTest = true;
				}
			}
		});
		// The listener compares against the new name. The event therefore has to fire after the
		// name has been updated; a notification sent before the change would leave isTest false.
		con.setName("tested");
		assertTrue(isTest);
	}
	public void testGenerateDirectoryModifiedEvent(){
		isTest = false;
		Directory dir = new Directory("Test","/");
		dir.addExplorerNodeModifyListener(new ExplorerNodeModifyListener() {
			public void modified(ExplorerNode node) {
				if(node.getName().equals("test2")){
					isTest =true;
				}
			}
		});
		dir.setName("test2");
		assertTrue(isTest);
		// The rename itself must also stick, not just the notification.
		assertEquals("test2",dir.getName());
	}
	
	//changed
	public void testGenerateExplorerModifiedEventByDirectory(){
		isTest = false;
		Explorer ex = new Explorer(new Directory("/",""));
		// Here the listener sits on the Explorer, not on the node. The test expects that adding a
		// node links its rename notifications through to the Explorer's listeners.
		ex.addExplorerModifyListener(new ExplorerListener() {
			public void modified(ExplorerNode node) {
				if(node.getName().equals("tested")){{
					isTest = true;
				}}
			}
			public void moved(ExplorerNode node) {
			}
			public void copied(ExplorerNode node) {
			}
			public void added(ExplorerNode parent, ExplorerNode node) {
			}
			public void removed(ExplorerNode parent, ExplorerNode node) {
			}
			public void setedPosition(String position) {
			}
			
		});
		Directory dir = new Directory("Test","/");
		ex.add(dir);
		// The rename happens after ex.add(dir). A node renamed before it is added would not be
		// expected to reach this listener.
		dir.setName("tested");
		assertTrue(isTest);
	}
	
	public void testGenerateExplorerModifiedEventByContents(){
		isTest = false;
		Explorer ex = new Explorer(new Directory("/",""));
		ex.addExplorerModifyListener(new ExplorerListener() {
			public void modified(ExplorerNode node) {
				if(node.getName().equals("tested")){{
					isTest = true;
				}}
			}
			public void moved(ExplorerNode node) {
			}
			public void copied(ExplorerNode node) {
			}
			public void added(ExplorerNode parent, ExplorerNode node) {
			}
			public void removed(ExplorerNode parent, ExplorerNode node) {
			}
			public void setedPosition(String position) {
			}
		});
		Contents con = new Contents("Test", "/", "avi");
		ex.add(con);
		con.setName("tested");
		assertTrue(isTest);
		
	}
	
	public void testGenerateExplorerAddedEventByDirectory(){
		isTest = false;
		Explorer ex = new Explorer(new Directory("/",""));
		ex.addExplorerModifyListener(new ExplorerListener() {
			public void modified(ExplorerNode node) {}
			public void moved(ExplorerNode node) {}
			public void copied(ExplorerNode node) {}
			public void added(ExplorerNode parent, ExplorerNode node) {
				isTest = true;
			}
			public void removed(ExplorerNode parent, ExplorerNode node) {}
			public void setedPosition(String position) {}
		});
		ex.add(new Directory("Test","/"));
		assertTrue(isTest);
		// The total of 2 is the root plus "Test". The added callback fires without any check of
		// its parent or node arguments.
		assertEquals(ex.getTotalDirectorySize(),2);
	}
	
	public void testGenerateExplorerAddedEventByContents(){
		
		isTest = false;
		Explorer ex = new Explorer(new Directory("/",""));
		ex.addExplorerModifyListener(new ExplorerListener() {
			public void modified(ExplorerNode node) {}
			public void moved(ExplorerNode node) {}
			public void copied(ExplorerNode node) {}
			public void added(ExplorerNode parent, ExplorerNode node) {
				isTest = true;
			}
			public void removed(ExplorerNode parent, ExplorerNode node) {}
			public void setedPosition(String position) {}
		});
		ex.add(new Contents("Test","/","avi"));
		assertTrue(isTest);
		assertEquals(ex.getTotalContentsSize(),1);
		
	}
	
	public void testGenerateExplorerRemovedEventByDirectory(){
		
		isTest = false;
		Explorer ex = new Explorer(new Directory("/",""));
		ex.addExplorerModifyListener(new ExplorerListener() {
			public void modified(ExplorerNode node) {}
			public void moved(ExplorerNode node) {}
			public void copied(ExplorerNode node) {}
			public void added(ExplorerNode parent, ExplorerNode node) {}
			public void removed(ExplorerNode parent, ExplorerNode node) {
			if(node.getName().equals("Test")){isTest = true;}}
			public void setedPosition(String position) {}
		});
		Directory dir = new Directory("Test","/");
		ex.add(dir);
		// Removal has to report the removed node itself, identified here by its name "Test".
		ex.remove(dir);
		// After the removal the total is back to 1, the root alone.
		assertEquals(ex.getTotalDirectorySize(),1);
		assertTrue(isTest);
	}
	public void testGenerateExplorerRemovedEventByContents(){
		
		isTest = false;
		Explorer ex = new Explorer(new Directory("/",""));
		ex.addExplorerModifyListener(new ExplorerListener() {
			public void modified(ExplorerNode node) {}
			public void moved(ExplorerNode node) {}
			public void copied(ExplorerNode node) {}
			public void added(ExplorerNode parent, ExplorerNode node) {}
			public void removed(ExplorerNode parent, ExplorerNode node) {
				if(node.getName().equals("Test")){isTest = true;}}
			public void setedPosition(String position) {}
		});
		Contents con = new Contents("Test","/","avi");
		ex.add(con);
		ex.remove(con);
		assertEquals(ex.getTotalContentsSize(),0);
		assertTrue(isTest);
	}
	//changed
	public void testGenerateExplorerModifyEventByDirectory(){
	
		isTest = false;
		Explorer ex = new Explorer(new Directory("/",""));
		ex.addExplorerModifyListener(new ExplorerListener() {
			public void modified(ExplorerNode node) {
				if(node.getName().equals("Test2")){{
					isTest = true;
				}}		
			}
			public void moved(ExplorerNode node) {}
			public void copied(ExplorerNode node) {}
			public void added(ExplorerNode parent, ExplorerNode node) {}
			public void removed(ExplorerNode parent, ExplorerNode node) {	
			}
			public void setedPosition(String position) {}
		});
	
		Directory dir = new Directory("Test","/");
		ex.add(dir);
		// The same rename path as the "tested" case, now with the listener matching "Test2". Again
		// the name passed to modified must already be the new one.
		dir.setName("Test2");
		assertTrue(isTest);
	}
	
	public void testGenerateExplorerModifyEventByContents(){
		
		isTest = false;
		Explorer ex = new Explorer(new Directory("/",""));
		ex.addExplorerModifyListener(new ExplorerListener() {
			public void modified(ExplorerNode node) {
				if(node.getName().equals("Test2")){
					isTest = true;
				}
							}
			public void moved(ExplorerNode node) {}
			public void copied(ExplorerNode node) {}
			public void added(ExplorerNode parent, ExplorerNode node) {}
			public void removed(ExplorerNode parent, ExplorerNode node) {
				
			}
			public void setedPosition(String position) {}
		});
		
		Contents con = new Contents("Test", "/", "avi");
		ex.add(con);
		con.setName("Test2");
		assertTrue(isTest);
	}
	
	//moved
	public void testGenerateExplorerMoveEventByDirectory(){
		
		isTest = false;
		Explorer ex = new Explorer(new Directory("/",""));
		ex.addExplorerModifyListener(new ExplorerListener() {
			public void modified(ExplorerNode node) {}
			public void moved(ExplorerNode node) {
				if(node.getPath().equals("/test2/")){
					isTest = true;
				}
				
			}
			public void copied(ExplorerNode node) {}
			public void added(ExplorerNode parent, ExplorerNode node) {}
			public void removed(ExplorerNode parent, ExplorerNode node) {}
			public void setedPosition(String position) {}
		});
		Directory dir1 = new Directory("test");
		Directory dir2 = new Directory("test2");
		ex.add(dir1);
		ex.add(dir2);
		ex.setPosition("/test/");
		Directory target = new Directory("target");
		ex.add(target);
		// target is created while the position is "/test/", so before the move its parent path is
		// "/test/".
		ex.move(target,"/test2/");
		// The total of 4 is root, test, test2 and target. The count does not change, so a move
		// relocates the node instead of duplicating it.
		assertEquals(4, ex.getTotalDirectorySize());
		// A node's path is its parent's path, "/test2/", and does not include its own name. The
		// moved listener also relies on this path already being updated when the event fires.
		assertEquals(target.getPath(), "/test2/");
		assertTrue(isTest);
	}
	
	public void testGenerateExplorerMoveEventByContents(){
		isTest = false;
		Explorer ex = new Explorer(new Directory("/",""));
		ex.addExplorerModifyListener(new ExplorerListener() {
			public void modified(ExplorerNode node) {}
			public void moved(ExplorerNode node) {
				if(node.getPath().equals("/test2/")){
					isTest = true;
				}
			}
			public void copied(ExplorerNode node) {}
			public void added(ExplorerNode parent, ExplorerNode node) {}
			public void removed(ExplorerNode parent, ExplorerNode node) {}
			public void setedPosition(String position) {}
		});
		Directory dir1 = new Directory("test","/");
		Directory dir2 = new Directory("test2","/");
		ex.add(dir1);
		ex.add(dir2);
		// This contents node gets its parent path explicitly while the position is still the root,
		// so it is placed under "/test/" anyway.
		Contents target = new Contents("target","/test/","avi");
		ex.add(target);
		ex.move(target,"/test2/");
		assertEquals(3, ex.getTotalDirectorySize());
		assertEquals(1,ex.getTotalContentsSize());
		assertEquals(target.getPath(), "/test2/");
		assertTrue(isTest);
	}
	
	//Copy
	public void testGenarateExplorerCopyEventByDirectory(){
		
		isTest = false;
		Explorer ex = new Explorer(new Directory("/",""));
		ex.addExplorerModifyListener(new ExplorerListener() {
			public void modified(ExplorerNode node) {}
			public void moved(ExplorerNode node) {
				
			}
			public void copied(ExplorerNode node) {	
				if(node.getPath().equals("/test2/")){
					isTest = true;
				}
			}
			public void added(ExplorerNode parent, ExplorerNode node) {}
			public void removed(ExplorerNode parent, ExplorerNode node) {}
			public void setedPosition(String position) {}
		});	
		Directory dir1 = new Directory("test");
		Directory dir2 = new Directory("test2");
		ex.add(dir1);
		ex.add(dir2);
		ex.setPosition("/test/");
		Directory target = new Directory("target");
		ex.add(target);
		ex.copy(target,"/test2/");
		// The total of 5 is root, test, test2, target and one new directory from the copy. Unlike
		// a move, a copy adds a node.
		assertEquals(5, ex.getTotalDirectorySize());
		// The copied callback must receive a node whose path is the destination "/test2/".
		assertTrue(isTest);
	}
	
	public void testGenarateExplorerCopyEventByContents(){
		
		isTest = false;
		Explorer ex = new Explorer(new Directory("/",""));
		ex.addExplorerModifyListener(new ExplorerListener() {
			public void modified(ExplorerNode node) {}
			public void moved(ExplorerNode node) {}
			public void copied(ExplorerNode node) {
				
				if(node.getPath().equals("/test2/")){
					isTest = true;
				}
			}
			public void added(ExplorerNode parent, ExplorerNode node) {}
			public void removed(ExplorerNode parent, ExplorerNode node) {}
			public void setedPosition(String position) {}
		});	
		Directory dir1 = new Directory("test");
		Directory dir2 = new Directory("test2");
		ex.add(dir1);
		ex.add(dir2);
		ex.setPosition("/test/");
		Contents target = new Contents("target","avi");
		ex.add(target);
		ex.copy(target,"/test2/");
		// The original under "/test/" and its copy under "/test2/" make 2 contents in total.
		assertEquals(2, ex.getTotalContentsSize());
		assertTrue(isTest);
	}
	
	public void testGenarateExplorerSetPositionEvent(){
		
		isTest = false;
		Explorer ex = new Explorer(new Directory("/",""));
		ex.addExplorerModifyListener(new ExplorerListener() {
			public void modified(ExplorerNode node) {}
			public void moved(ExplorerNode node) {}
			public void copied(ExplorerNode node) {}
			public void added(ExplorerNode parent, ExplorerNode node) {}
			public void removed(ExplorerNode parent, ExplorerNode node) {}
			public void setedPosition(String position) {
				isTest = true;
			}
		});
		Directory dir1 = new Directory("test");
		ex.add(dir1);
		// The path here has no trailing slash, unlike the rest of the file. The test checks only
		// that setedPosition fires, not where the position ends up.
		ex.setPosition("/test");
		assertTrue(isTest);
	}
}
