/*
 * Collects the PDA communication test into one JUnit suite named "Test for pdaTest".
 */
package odgs.pda;

import junit.framework.Test;
import junit.framework.TestSuite;

public class AllTests {

	public static Test suite()
	{
		TestSuite suite = new TestSuite("Test for pdaTest");
		suite.addTestSuite(CommunicationTest.class);
		return suite;
	}
}
