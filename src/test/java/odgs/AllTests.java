/*
 * Builds one JUnit 3 suite that runs the seven listed test classes in the order they are added.
 * ConnectionTest and DataManagerTest are not included.
 */
package odgs;

import junit.framework.Test;
import junit.framework.TestSuite;

public class AllTests {

	public static Test suite() {
		TestSuite suite = new TestSuite("Test for odgs");
		//$JUnit-BEGIN$
		suite.addTestSuite(FileDBTest.class);
		suite.addTestSuite(FileDBManagerTest.class);
		suite.addTestSuite(ServerManagerTest.class);
		suite.addTestSuite(BasicTest.class);
		suite.addTestSuite(OOSTest.class);
		suite.addTestSuite(ExplorerTest.class);
		suite.addTestSuite(TransactionTest.class);
		//$JUnit-END$
		return suite;
	}

}
