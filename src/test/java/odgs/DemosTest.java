/*
 * Runs each listed demo's static main method by reflection and checks that a new visible frame
 * appeared afterwards, so each demo is judged only by the window it opens.
 */
package odgs;

import java.awt.Frame;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

/**
 * Each UI demo program of odgs.app opens its window (needs a display).
 */
public class DemosTest extends TestCase {

	public void testEachDemoOpensItsWindow() throws Exception {
		String[] demos = { "ButtonPanelUITest", "ExplorerListTest", "ExplorerTableUITest", "ExplorerTreeUITest",
				"GridNodeStateTableUITest", "GridSystemStateViewUITest", "JoinUITest", "LocalFileSystemViewUITest",
				"LogUITest", "SearchResultTableUITest", "ServerExplorerTableUITest", "StateGraphUITest",
				"TransactionTableUITest", "server.ServerMainFrameUI" };
		for (String demo : demos) {
			// Frames already open before this demo runs are recorded, so a window left by an
			// earlier demo is not counted as this one's.
			List<Frame> before = Arrays.asList(Frame.getFrames());
			// The target is null because main is static; casting the empty array to Object passes
			// it as the single String[] argument instead of spreading it as varargs.
			Class.forName("odgs.app." + demo).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
			boolean opened = false;
			for (Frame f : Frame.getFrames()) {
				opened |= !before.contains(f) && f.isVisible();
			}
			assertTrue(demo, opened);
		}
	}
}
