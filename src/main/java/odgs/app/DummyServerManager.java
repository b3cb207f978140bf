/*
 * A ServerManager subclass with no overrides; the UI tests call its inherited join, login, logout
 * and log methods.
 */
package odgs.app;

import odgs.manager.ServerManager;

class DummyServerManager extends ServerManager {

}
