/*
 * Holds one test method with an empty body, which passes without checking anything.
 */
package odgs;

import junit.framework.TestCase;

public class MsSqlDBManagerTest extends TestCase {

    public void testAddContentsAndGetContents() {
    }
}
