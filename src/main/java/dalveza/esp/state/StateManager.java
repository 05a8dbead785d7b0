/*
 * One shared instance holds two volatile strings that the lifecycle servlet writes and
 * getServerState reads, so a reader on another thread sees each write at once.
 */
package dalveza.esp.state;

/**
 * The server's run state, as the admin API reads it. While a start or stop is under way the
 * transitional state (Starting, Stopping) is reported; otherwise the settled one.
 */
public class StateManager
{
   private static final StateManager instance = new StateManager();

   private volatile String settledState = null;
   private volatile String transitionalState = null;

   public static StateManager getInstance()
   {
      return instance;
   }

   private StateManager()
   {
   }

   public String getServerState()
   {
      // Read once into a local, so a clear by another thread between the test and the return
      // cannot give null while a settled state exists.
      String state = transitionalState;
      return state != null ? state : settledState;
   }

   public void setTransitionalState(String state)
   {
      transitionalState = state;
   }

   public void setSettledState(String state)
   {
      settledState = state;
   }
}
