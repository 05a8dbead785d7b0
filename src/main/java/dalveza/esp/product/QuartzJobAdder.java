/*
 * Implements QuartzJobAdderIF by handing the scheduler to UsageJob.addJob; any exception from it
 * passes to the caller of addJobs.
 */
package dalveza.esp.product;

import dalveza.esp.core.scheduler.QuartzJobAdderIF;
import dalveza.portfolio.server.usage.UsageJob;

import org.quartz.Scheduler;

/**
 * Schedules the product's Quartz jobs.
 */
public class QuartzJobAdder implements QuartzJobAdderIF
{
   @Override
   public void addJobs(Scheduler scheduler) throws Exception
   {
      UsageJob.addJob(scheduler);
   }
}
