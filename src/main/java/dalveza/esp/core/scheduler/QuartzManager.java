/*
 * Holds a single process-wide Quartz scheduler. startSchedulerService builds it from a
 * StdSchedulerFactory, starts it and then registers jobs through QuartzJobAdder;
 * stopSchedulerService and triggerJob act on that same stored scheduler. The scheduler field stays
 * null until startSchedulerService has run, so getScheduler returns null and the other two calls
 * hit a null scheduler if they are called first.
 */
package dalveza.esp.core.scheduler;

import dalveza.esp.exception.EspException;
import dalveza.esp.exception.InternalServerException;
import dalveza.esp.product.QuartzJobAdder;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.impl.StdSchedulerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuartzManager {
    private static final Logger log = LoggerFactory.getLogger(QuartzManager.class);
    private Scheduler scheduler = null;
    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static QuartzManager instance = new QuartzManager();

    public static QuartzManager getInstance() {
        return instance;
    }

    private QuartzManager() { }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public void startSchedulerService() {

        SchedulerFactory schedulerFactory = new StdSchedulerFactory();
        try {
            scheduler = schedulerFactory.getScheduler();
            getScheduler().start();

        } catch (SchedulerException e) {
            // A failure to obtain or start the scheduler is only logged; execution still reaches
            // the info log and job registration below.
            log.error("Error starting Quartz scheduler service: ", e);
        }
        log.info("Started Quartz scheduler service.");
        addJobs();
    }

    public void stopSchedulerService() {
        try {
            getScheduler().shutdown();
        } catch (SchedulerException e) {
            log.error("Error stopping Quartz scheduler service: ", e);
        }
        log.info("Stopped Quartz scheduler service.");
    }

    public void triggerJob(String jobName, String groupName) throws EspException {
        try {
            getScheduler().triggerJob(jobName, groupName);
        } catch (SchedulerException e) {
            // Wraps the checked Quartz exception in the application's InternalServerException,
            // keeping the job name in the message and the cause attached.
            throw new InternalServerException("Unable to trigger job '" + jobName + "'", e);
        }
    }

    private void addJobs() {
        try {
            new QuartzJobAdder().addJobs(getScheduler());
        } catch (Exception e) {
            // Any exception from job registration is logged and swallowed, so
            // startSchedulerService itself never fails because of it.
            log.error("Error adding Quartz jobs: ", e);
        }
    }
}
