package odgs.app;

import odgs.Contents;
import odgs.manager.ExecuteManager;

/**
 * Prints the contents name and runs nothing; the table UI test uses it as its execute manager.
 */
class DummyExecuteManager extends ExecuteManager {

    public void execute(Contents con) {
        System.out.println(con.getName() + "실행");
    }

}
