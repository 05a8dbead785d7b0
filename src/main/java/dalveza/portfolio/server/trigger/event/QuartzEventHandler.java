package dalveza.portfolio.server.trigger.event;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.scripting.ScriptManager;
import dalveza.portfolio.util.event.Event;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hands server events to the custom scripts on a Quartz worker thread, so the code that raised the
 * event does not wait for them. The server's shared scheduler must be running when initialize()
 * is called.
 */
public class QuartzEventHandler
{
    private static final Logger log = LoggerFactory.getLogger(QuartzEventHandler.class);

    private static final String kJobName = "event handler";
    private static final String kGroupName = "events";
    private static final String kEventKey = "event";

    private static Scheduler scheduler;

    public static synchronized void initialize() throws SchedulerException
    {
        scheduler = new StdSchedulerFactory().getScheduler();
        JobDetail job = new JobDetail(kJobName, kGroupName, EventJob.class);
        // Durable: the job has no trigger of its own and fires only through handleEvent.
        job.setDurability(true);
        scheduler.addJob(job, true);
    }

    /**
     * Queues the event; the scripts that handle its type run later on a scheduler thread.
     */
    public static synchronized void handleEvent(Event e) throws SchedulerException
    {
        if (scheduler == null)
            throw new SchedulerException("The event handler is not initialized");
        JobDataMap data = new JobDataMap();
        data.put(kEventKey, e);
        scheduler.triggerJob(kJobName, kGroupName, data);
    }

    /**
     * The scheduler may already be shut down (ScriptManager.shutdown stops the shared one); then
     * there is nothing left to remove.
     */
    public static synchronized void shutdown() throws SchedulerException
    {
        if (scheduler != null && !scheduler.isShutdown())
            scheduler.deleteJob(kJobName, kGroupName);
        scheduler = null;
    }

    /**
     * Created by Quartz for each firing, so it must stay public with a no-arg constructor.
     */
    public static class EventJob implements Job
    {
        @Override
        public void execute(JobExecutionContext context) throws JobExecutionException
        {
            Event e = (Event) context.getMergedJobDataMap().get(kEventKey);
            try
            {
                ScriptManager.invokeScriptsForEvent(e);
            }
            catch (Exception excp)
            {
                log.error("Exception handling event " + e.getType(), excp);
                throw new JobExecutionException(excp);
            }
            finally
            {
                DB.clearHandle();
            }
        }
    }
}
