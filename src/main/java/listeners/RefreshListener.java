package listeners;

/**
 * Asks the owner of a list to load it again.
 */
public interface RefreshListener {
    void onRefresh();
}
