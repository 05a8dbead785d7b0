/*
 * Ties the product's run to the servlet lifecycle and records each step in StateManager.
 * startProduct and stopProduct are synchronized on the class, so a start and a stop coming from
 * the container and from the admin API never overlap. Each ends by settling the state and clearing
 * the transitional one. A failed start settles Stopped and rethrows, and a stop always settles
 * Stopped and halts the Quartz scheduler, even when destroying the product fails.
 */
package dalveza.esp.core.servlet;

import dalveza.esp.core.scheduler.QuartzManager;
import dalveza.esp.preferences.PreferencesManager;
import dalveza.esp.product.CoreServiceDestroyer;
import dalveza.esp.product.CoreServiceInitializer;
import dalveza.esp.state.State;
import dalveza.esp.state.StateManager;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loaded at startup by the web container: init starts the product, destroy stops it. The admin
 * API starts and stops it through the same static methods.
 */
public class CoreServiceLifecycleServlet extends HttpServlet
{
   private static final Logger log = LoggerFactory.getLogger(CoreServiceLifecycleServlet.class);

   public interface CoreServiceInitializerIF
   {
      void initProduct() throws Exception;
   }

   public interface CoreServiceDestroyerIF
   {
      void destroyProduct() throws Exception;
   }

   /**
    * Set only by cacheCurrentlyBoundServerPorts, to the raw server.port preference, for example
    * 8090 when neither the file nor a system property overrides it.
    */
   private static String boundServerPorts = null;

   @Override
   public void init() throws ServletException
   {
      try
      {
         startProduct();
      }
      catch (Exception e)
      {
         // Wrapping the failure lets the container mark this servlet as failed to start;
         // startProduct has already settled the state as Stopped.
         throw new ServletException("Portfolio server startup failed", e);
      }
   }

   @Override
   public void destroy()
   {
      try
      {
         stopProduct();
      }
      catch (Exception e)
      {
         // destroy cannot throw a checked exception, so the failure is only logged; stopProduct
         // has already settled Stopped in its finally block.
         log.error("Portfolio server shutdown failed", e);
      }
   }

   public static synchronized void startProduct() throws Exception
   {
      try
      {
         new CoreServiceInitializer().initProduct();
         settle(State.Started);
      }
      catch (Exception e)
      {
         // Settling before the rethrow clears any transitional state a caller set, so a failed
         // start is not left reporting a transition that has ended.
         settle(State.Stopped);
         throw e;
      }
   }

   public static synchronized void stopProduct() throws Exception
   {
      setServerTransitionalState(State.Stopping);
      try
      {
         new CoreServiceDestroyer().destroyProduct();
      }
      finally
      {
         // Runs in finally so the scheduler stops and the state settles even when destroyProduct
         // throws; that exception still reaches the caller afterwards.
         QuartzManager.getInstance().stopSchedulerService();
         settle(State.Stopped);
      }
   }

   private static void settle(State state)
   {
      // The settled state is written before the transitional one is cleared, so a reader in
      // between sees the old transitional state rather than a stale settled one.
      StateManager.getInstance().setSettledState(state.toString());
      StateManager.getInstance().setTransitionalState(null);
   }

   public static void setServerTransitionalState(State state)
   {
      StateManager.getInstance().setTransitionalState(state.toString());
   }

   public static void startQuartzScheduler()
   {
      QuartzManager.getInstance().startSchedulerService();
   }

   /**
    * Clears the settled state that an earlier run left (Stopped, or the state of a failed start),
    * so that only the transition under way is reported until the start settles.
    */
   public static void clearTransitionalStartupState()
   {
      StateManager.getInstance().setSettledState(null);
   }

   public static void cacheCurrentlyBoundServerPorts()
   {
      boundServerPorts = new PreferencesManager().getDefaultPreference("server.port");
      log.info("  server port: " + boundServerPorts);
   }
}
