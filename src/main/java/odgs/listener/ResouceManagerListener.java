package odgs.listener;

public interface ResouceManagerListener {
}
