package odgs.listener;

public interface DBManagerManagerListener {
	
}
