/*
 * A marker interface with no methods, so implementing it adds no obligations.
 */
package odgs.listener;

public interface DBManagerListener {
	
}
