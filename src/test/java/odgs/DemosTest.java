package odgs;

import java.awt.Frame;

import junit.framework.TestCase;

/**
 * U1: each UI demo program of odgs.app opens its window (needs a display).
 */
public class DemosTest extends TestCase {

	public void testEachDemoOpensItsWindow() throws Exception {
		String[] demos = { "ButtonPanelUITest", "ExplorerListTest", "ExplorerTableUITest", "ExplorerTreeUITest",
				"GridNodeStateTableUITest", "GridSystemStateViewUITest", "JoinUITest", "LocalFieSystemViewUITest",
				"LogUITest", "SearchResultTableUITest", "ServerExplorerTableUITest", "StateGraphUITest",
				"TransactionTableUITest", "server.ServerMainFrameUI" };
		for (String demo : demos) {
			int before = Frame.getFrames().length;
			Class.forName("odgs.app." + demo).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
			assertTrue(demo, Frame.getFrames().length > before);
		}
	}
}
