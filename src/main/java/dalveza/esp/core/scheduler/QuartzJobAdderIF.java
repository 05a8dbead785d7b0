/*
 * Lets a product register its Quartz jobs on a scheduler it is given; an implementation may throw
 * any exception.
 */
package dalveza.esp.core.scheduler;

import org.quartz.Scheduler;

public interface QuartzJobAdderIF
{
   void addJobs(Scheduler scheduler) throws Exception;
}
