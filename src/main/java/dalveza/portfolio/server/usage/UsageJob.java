/*
 * Collects a daily snapshot of server usage data into one JSON object. It writes each section of
 * the snapshot to the usage log and passes the whole object to
 * RTI_Utils.sendEventsForUsageSnapshot. addJob registers the job with a Quartz scheduler under a
 * trigger that fires every day at hour 0, minute 0. Quartz then calls execute, which delegates to
 * doExecute, so the same pipeline can also be run directly. Both the gathering step and the
 * logging step end with DB.clearHandle in a finally block.
 */
package dalveza.portfolio.server.usage;

import dalveza.portfolio.server.RTI.RTI_Utils;
import dalveza.portfolio.server.db.DB;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UsageJob implements Job {

    private static final Logger log = LoggerFactory.getLogger(UsageJob.class);
    public static final String JOB_NAME = "Usage Job";
    public static final String TRIGGER_NAME = "UsageJob Trigger";


    /**
     * A null scheduler is rejected up front. A SchedulerException from scheduling is logged, not
     * thrown, so the caller never learns of the failure, and the debug line below is reached
     * either way.
     */
    public static void addJob(Scheduler scheduler) {
        if (scheduler == null) throw new IllegalArgumentException("Scheduler param cannot be null.");
        // A null group puts the job in Quartz's default group. Job names must be unique within a
        // group, so calling addJob twice on the same scheduler fails with a SchedulerException
        // that is only logged.
        JobDetail jobDetail = new JobDetail(JOB_NAME, null, UsageJob.class);
        // makeDailyTrigger takes an hour and a minute, so 0, 0 fires once a day at 00:00.
        Trigger trigger = TriggerUtils.makeDailyTrigger(TRIGGER_NAME, 0, 0);
        try {
            scheduler.scheduleJob(jobDetail, trigger);
        } catch (SchedulerException se) {
            log.error("Could not schedule the UsageJob job", se);
        }
        log.debug("Scheduled automatic UsageJob job.");
    }

    public void execute(JobExecutionContext context) throws JobExecutionException {
        doExecute();
    }

    /**
     * The steps run in this order: build the snapshot, log it section by section, then send it. If
     * building hit a JSONException, the later steps still run with whatever sections were added
     * before the error.
     */
    public void doExecute() {
        JSONObject usageSnapshot = getUsageSnapshot();
        writeUsageSnapshotToLog(usageSnapshot);
        RTI_Utils.sendEventsForUsageSnapshot(usageSnapshot);
    }

    /**
     * putOpt skips a null value, so a section whose getter returns null is simply absent from the
     * snapshot. A JSONException stops the remaining puts, but the partly filled object is still
     * returned.
     */
    public JSONObject getUsageSnapshot() {
        JSONObject usageSnapshot = new JSONObject();
        try {
            usageSnapshot.putOpt("JVM_PROPERTIES", UsageSnapshotUtils.getJvmProperties());
            usageSnapshot.putOpt("SERVER_PROPERTIES", UsageSnapshotUtils.getServerProperties());
            usageSnapshot.putOpt("CATALOGS", UsageSnapshotUtils.getCatalogsInfo());
            usageSnapshot.putOpt("DISK_INFO", UsageSnapshotUtils.getDiskInfo());
            usageSnapshot.putOpt("MEDIA_ENGINES", UsageSnapshotUtils.getMediaEngines());
            usageSnapshot.putOpt("LDAP_CONFIG", UsageSnapshotUtils.getLdapConfig());
            usageSnapshot.putOpt("TOP_EXTENSIONS", UsageSnapshotUtils.getTopExtensions());
            usageSnapshot.putOpt("USER_INFO", UsageSnapshotUtils.getUserInfo());
        } catch (JSONException je) {
            log.error("Could not make JSON from usage snapshot", je);
        } finally {
            DB.clearHandle();
        }

        return usageSnapshot;
    }

    /**
     * optJSONObject and optJSONArray return null when the key is missing or holds the other type.
     * Each accessor here must match what getUsageSnapshot stores; for example, CATALOGS is read as
     * an array.
     */
    void writeUsageSnapshotToLog(JSONObject usageSnapshot) {
        try {
            UsageLog.log("JVM_PROPERTIES", usageSnapshot.optJSONObject("JVM_PROPERTIES"));
            UsageLog.log("SERVER_PROPERTIES", usageSnapshot.optJSONObject("SERVER_PROPERTIES"));
            UsageLog.log("CATALOGS", usageSnapshot.optJSONArray("CATALOGS"));
            UsageLog.log("DISK_INFO", usageSnapshot.optJSONArray("DISK_INFO"));
            UsageLog.log("MEDIA_ENGINES", usageSnapshot.optJSONArray("MEDIA_ENGINES"));
            UsageLog.log("LDAP_CONFIG", usageSnapshot.optJSONArray("LDAP_CONFIG"));
            UsageLog.log("TOP_EXTENSIONS", usageSnapshot.optJSONObject("TOP_EXTENSIONS"));
            UsageLog.log("USER_INFO", usageSnapshot.optJSONObject("USER_INFO"));
        } finally {
            DB.clearHandle();
        }
    }
}
