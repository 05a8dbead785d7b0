/*
 * Starts the product through CoreServiceLifecycleServlet in a temporary home and checks startup:
 * the state is Started, the core service is available, the usage job is scheduled and JVM and user
 * entries are logged. It then stops the product and checks shutdown.
 */
package dalveza.esp.core.servlet;

import dalveza.esp.core.scheduler.QuartzManager;
import dalveza.esp.exception.EspException;
import dalveza.esp.product.CoreServiceInitializer;
import dalveza.esp.state.StateManager;
import dalveza.portfolio.server.async.AssetProcessingEngine;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.usage.UsageJob;
import dalveza.portfolio.server.usage.UsageLog;

import java.nio.file.Files;

import org.junit.Assert;
import org.junit.Test;
import org.quartz.Scheduler;

public class CoreServiceLifecycleServletTest
{
  @Test
  public void startRunsEveryStepAndStopEveryShutdownStep() throws Exception
  {
    TestRows.useTemporaryHome();
    // The usage log may already hold entries, so its length is noted and only text written after
    // that point is searched.
    long logLength = UsageLog.getLogFile().exists() ? UsageLog.getLogFile().length() : 0;

    CoreServiceLifecycleServlet.startProduct();
    // The scheduler is fetched before stopping so that its shutdown can still be checked
    // afterwards.
    Scheduler scheduler = QuartzManager.getInstance().getScheduler();
    try
    {
      Assert.assertEquals("Started", StateManager.getInstance().getServerState());
      Assert.assertTrue(CoreServiceInitializer.isAvailable());
      Assert.assertNotNull(scheduler.getJobDetail(UsageJob.JOB_NAME, Scheduler.DEFAULT_GROUP));
      String log = new String(Files.readAllBytes(UsageLog.getLogFile().toPath()), "UTF-8").substring((int) logLength);
      Assert.assertTrue(log.contains(" JVM_PROPERTIES ") && log.contains(" USER_INFO "));
    }
    finally
    {
      // The stop is in finally so the product is stopped even if an assertion above fails.
      CoreServiceLifecycleServlet.stopProduct();
    }

    Assert.assertEquals("Stopped", StateManager.getInstance().getServerState());
    Assert.assertTrue(scheduler.isShutdown());
    try
    {
      // An EspException from addItem shows that the engine no longer accepts work after
      // stopProduct.
      AssetProcessingEngine.instance().addItem("Video Preview Queue", null);
      Assert.fail("the asset processing engine still runs");
    }
    catch (EspException expected)
    {
    }
  }
}
