/*
 * A single callback that receives an int error code.
 */
package odgs.listener;

public interface ErrorListener {
	void erroredResult(int error);
}
