package odgs.app;

import odgs.Contents;
import odgs.manager.ExecuteManager;

/**
 * Prints the contents name and runs nothing; the table and list UI tests use it as their execute
 * manager.
 */
class DummyExecuteManager extends ExecuteManager {

    public void execute(Contents con) {
        System.out.println(con.getName() + "실행");
    }

}
