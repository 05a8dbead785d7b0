package dalveza.portfolio.server.autosync;

/**
 * Runs the processors of the watch folders, the folders whose files are cataloged as they change.
 * This server has no watch-folder processors, so starting and stopping have nothing to act on.
 */
public class WatchFolderManager
{
    private static final WatchFolderManager instance = new WatchFolderManager();

    public static WatchFolderManager instance()
    {
        return instance;
    }

    public void initialize()
    {
    }

    public void signalProcessorsToStop()
    {
    }
}
