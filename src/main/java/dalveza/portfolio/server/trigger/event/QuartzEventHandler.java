/*
 * Runs server event handling off the caller's thread through one durable Quartz job. initialize
 * registers the job on the scheduler, handleEvent fires it with the event in its data map, and
 * each firing's EventJob first passes the event to ScriptManager and then runs the actions bound
 * to its trigger. The static scheduler field is the only shared state; the three static methods
 * synchronize on the class, and handleEvent fails before initialize and after shutdown.
 */
package dalveza.portfolio.server.trigger.event;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Action;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.QueryOperator;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.implementation.ImplementationUtils;
import dalveza.portfolio.server.implementation.RunJob;
import dalveza.portfolio.server.scripting.ScriptManager;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.event.Event;

import java.util.Set;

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
 * Hands server events to the custom scripts, and runs the actions bound to the event's trigger,
 * on a Quartz worker thread, so the code that raised the event does not wait for them. The server's shared scheduler must be running when initialize()
 * is called.
 */
public class QuartzEventHandler
{
    private static final Logger log = LoggerFactory.getLogger(QuartzEventHandler.class);

    private static final String kJobName = "event handler";
    private static final String kGroupName = "events";
    private static final String kEventKey = "event";

    /**
     * The events that have triggers, which actions can be bound to.
     */
    public static final Set<String> eventTypes = Set.of("ASSET_CATALOGED_EVENT", "METADATA_UPDATED_EVENT", "GALLERY_CHANGED_EVENT");

    private static Scheduler scheduler;

    public static synchronized void initialize() throws SchedulerException
    {
        // getScheduler returns the factory's default scheduler rather than building a private one,
        // so this job lives beside the server's other jobs.
        scheduler = new StdSchedulerFactory().getScheduler();
        JobDetail job = new JobDetail(kJobName, kGroupName, EventJob.class);
        // Durable: the job has no trigger of its own and fires only through handleEvent.
        job.setDurability(true);
        // Replace is true, so calling initialize again redefines the job instead of failing
        // because one with this name and group already exists.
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
        // Fires the stored job once, now, with a data map holding just this event; each call is
        // its own firing, so events are never merged.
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
        // Cleared even when the scheduler was already down, so a later handleEvent reports the
        // handler as not initialized.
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
            // The event arrives in the trigger's data map; the merged map combines it with the
            // job's own, which this code never fills.
            Event e = (Event) context.getMergedJobDataMap().get(kEventKey);
            try
            {
                try
                {
                    ScriptManager.invokeScriptsForEvent(e);
                }
                finally
                {
                    // In a finally so that a script failure does not stop the actions; if both
                    // throw, the action's exception is the one that reaches the catch below.
                    runActionsForEvent(e);
                }
            }
            catch (Exception excp)
            {
                log.error("Exception handling event " + e.getType(), excp);
                // Rethrown wrapped after logging so Quartz records the firing as failed.
                throw new JobExecutionException(excp);
            }
            finally
            {
                // Runs on every firing, success or not, so no DB handle is left behind from this
                // firing on the Quartz worker thread.
                DB.clearHandle();
            }
        }
    }

    /**
     * Starts a job for each action bound to the event's trigger in the event's catalog: the
     * action's task preset, as its owner's, over the asset the event is about (the gallery
     * items, for a gallery change). An action whose task the server is not licensed for is logged
     * and not run.
     */
    static void runActionsForEvent(Event e) throws Exception
    {
        String catalogId;
        AssetQuery query;
        if (e instanceof AssetCatalogedEvent)
        {
            catalogId = ((AssetCatalogedEvent) e).catalogId;
            query = assetQuery(((AssetCatalogedEvent) e).assetId);
        }
        else if (e instanceof MetadataUpdatedEvent)
        {
            catalogId = ((MetadataUpdatedEvent) e).catalogId;
            query = assetQuery(((MetadataUpdatedEvent) e).assetId);
        }
        else if (e instanceof GalleryChangedEvent)
        {
            catalogId = ((GalleryChangedEvent) e).getCatalogGuid();
            query = ((GalleryChangedEvent) e).getAssetQuery();
        }
        else
        {
            // Only these three event types have triggers, so any other event runs no actions.
            return;
        }
        DB db = new DB();
        for (Action action : db.getActionsForTrigger(e.getType()))
        {
            // getActionsForTrigger is keyed only by event type, so actions belonging to other
            // catalogs are skipped here.
            if (!action.getCatalogId().equals(catalogId))
                continue;
            dalveza.portfolio.server.dto.Job job = new dalveza.portfolio.server.dto.Job();
            job.setDescription(e.getType());
            // A fresh job per action, holding only the action's task preset and labeled with the
            // event type.
            job.setTasks(new Task[] { db.getTaskPreset(action.getTaskId()) });
            try
            {
                RunJob.checkLicensedFeatures(job.getTasks().get(0), ImplementationUtils.getServerFeatures());
            }
            catch (DamEspException refused)
            {
                log.warn("Action " + action.getTaskId() + " of trigger " + e.getType() + " is not run: " + refused.getMessage());
                continue;
            }
            new RunJob(null, catalogId, query, job).runJobUnchecked(action.getOwner());
        }
    }

    private static AssetQuery assetQuery(String assetId)
    {
        AssetQuery query = new AssetQuery();
        query.setQueryTerm(new AssetQueryTerm(QueryOperator.assetsById, null, new String[] { assetId }, null));
        return query;
    }
}
