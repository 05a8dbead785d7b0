/*
 * Loads server-side JavaScript files from a custom-scripts folder under the data directory, each
 * in its own Nashorn engine, and runs their functions when events arrive, on request, or on a cron
 * schedule. A background thread rescans the folder about every ten seconds. It compiles new or
 * changed .js files, asks each for its properties through getProperties, and records entry points,
 * permissions, display flags and schedule data in a shared map keyed by file name. Event dispatch,
 * job queries and scheduled Quartz jobs all look scripts up in that map. initialize must run
 * before any scan, since rescan registers jobs on the scheduler it creates.
 */
package dalveza.portfolio.server.scripting;

import dalveza.esp.deployment.Manifest;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.ChangeStatusType;
import dalveza.portfolio.server.dto.ServerScript;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.trigger.event.AssetCatalogedEvent;
import dalveza.portfolio.server.trigger.event.GalleryChangedEvent;
import dalveza.portfolio.server.trigger.event.MetadataUpdatedEvent;
import dalveza.portfolio.util.event.Event;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.script.CompiledScript;
import javax.script.Invocable;

import org.openjdk.nashorn.api.scripting.NashornScriptEngine;
import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

import org.quartz.CronTrigger;
import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScriptManager {
    
    //
    // Possible entry points
    //
    
    public static enum EntryPoint {
        onCataloged,         // parameters: ( catalogId, assetId )
        onMetadataUpdated,   // parameters: ( catalogId, assetId, fieldValueChanges[] )
        onGalleryChanged,    // parameters: ( catalogId, galleryId, wereItemsAdded, assetQuery, totalAssets )
        onSchedule,           // parameters: ()
        /**
         * The job entry points come last; canBeRunAsJob accepts a script that declares
         * onJobEachAsset or onJobFinalize, but onJobInitialize alone is not enough.
         */
        onJobInitialize,
        onJobEachAsset,
        onJobFinalize
    };
    
    private static final Logger log = LoggerFactory.getLogger( ScriptManager.class );
    
    private static NashornScriptEngineFactory engineFactory = new NashornScriptEngineFactory();
    /**
     * Keyed by bare file name such as "report.js". Static methods marked synchronized guard it
     * through the class monitor, including rescan when it replaces or removes entries.
     */
    private static Map<String, ScriptEntry> scripts = new HashMap<String, ScriptEntry>();
    /**
     * Resolved once, when the class loads, so later changes to the data directory do not move the
     * scanned folder.
     */
    private static final String scriptsFolder = new File( Manifest.getDataDirectory(), "custom-scripts" ).getAbsolutePath();
    /**
     * Milliseconds, since it is passed to Thread.sleep, so ten seconds pass between the end of one
     * scan and the start of the next.
     */
    private static final int SCAN_INTERVAL = 10 * 1000;
    
    /**
     * Quartz group that holds every script job and trigger. Job and trigger names within it come
     * from each script's eventId.
     */
    private static final String kGroupName = "scripts";
    
    private static ScriptMonitorThread scriptMonitorThread;
    private static Scheduler scheduler;
    
    /**
     * Maps the event type string to an entry point name and returns quietly for any other type. It
     * then calls that function on every loaded script that declared it.
     */
    public static void invokeScriptsForEvent( Event e ) throws Exception {
        String functionName = null;
        // TODO: move this to the event, probably
        switch ( e.getType() ) {
            case "ASSET_CATALOGED_EVENT":
                functionName = EntryPoint.onCataloged.toString();
                break;
            case "METADATA_UPDATED_EVENT":
                functionName = EntryPoint.onMetadataUpdated.toString();
                break;
            case "GALLERY_CHANGED_EVENT":
                functionName = EntryPoint.onGalleryChanged.toString();
                break;
            default:
                return;
        }
        
        //
        // Find any script entries that handle the given entry point:
        //
        
        Collection<ScriptEntry> entries = getScriptEntries();
        for(ScriptEntry entry : entries) {
            if( entry.triggerPoints.contains( functionName ) ) {
                // This script handles the desired entry point:
                Invocable invocableEngine = (Invocable) entry.script.getEngine();
                
                // NOTE: we _hope_ this is delivering parameters in the right
                //       order by sending them in the "natural" order
                switch( e.getType() ) {
                    case "ASSET_CATALOGED_EVENT":
                        {
                            AssetCatalogedEvent ace = (AssetCatalogedEvent) e;
                            // Arguments go to the script function in the order listed here. An
                            // exception thrown by any script propagates and skips the scripts that
                            // follow.
                            invocableEngine.invokeFunction( functionName,
                                ace.catalogId,
                                ace.assetId );
                        }
                        break;
                    case "METADATA_UPDATED_EVENT":
                        {
                            MetadataUpdatedEvent mue = (MetadataUpdatedEvent) e;
                            invocableEngine.invokeFunction( functionName,
                                mue.catalogId,
                                mue.assetId,
                                mue.changes );
                        }
                        break;
                    case "GALLERY_CHANGED_EVENT":
                        {
                            GalleryChangedEvent gce = (GalleryChangedEvent) e;
                            invocableEngine.invokeFunction( functionName,
                                gce.getCatalogGuid(),
                                gce.getGalleryId(),
                                gce.getWereItemsAdded(),
                                gce.getAssetQuery(),
                                gce.getAssetCount() );
                        }
                        break;
                }
            }
        }
    }
    
    /**
     * Returns false for an unknown script name instead of throwing, unlike
     * invokeScriptForEntryPoint.
     */
    public static boolean hasEntryPoint( String scriptName, EntryPoint entryPoint ) throws Exception {
        ScriptEntry scriptEntry = getScriptEntry( scriptName );
        return ( scriptEntry == null ) ? false :
            scriptEntry.triggerPoints.contains( entryPoint.toString() );
    }
    
    public static void invokeScriptForEntryPoint( String scriptName, EntryPoint entryPoint,
        Object params ) throws Exception
    {
        ScriptEntry scriptEntry = getScriptEntry( scriptName );
        if( scriptEntry == null ) {
            throw new Exception( "Unknown script '" + scriptName + "'" );
        }
        Invocable invocableEngine = (Invocable) scriptEntry.script.getEngine();
        // params is passed as one argument, so the script function receives a single object rather
        // than spread values.
        invocableEngine.invokeFunction( entryPoint.toString(), params );
    }
    
    /**
     * True as soon as one listed entry point is among the script's declared names. For example,
     * {onJobEachAsset, onJobFinalize} against declared {onJobInitialize, onJobFinalize} matches on
     * onJobFinalize.
     */
    private static boolean hasAnyEntryPoint( ScriptEntry scriptEntry, EntryPoint[] entryPoints ) {
        boolean result = false;
        for( EntryPoint ep : entryPoints ) {
            if( scriptEntry.triggerPoints.contains( ep.toString() ) ) {
                result = true;
                break;
            }
        }
        return result;
    }
    
    /**
     * A null perms set counts as satisfied, and canAdministerCatalog grants everything. Otherwise
     * every permission the script requires must be present. For example, holding {A} when {A, B}
     * is required gives false, while a script requiring nothing passes.
     */
    private static boolean arePermissionsSatisfied( ScriptEntry scriptEntry,
        Set<UserPermission> perms )
    {
        boolean result = ( perms == null ) ?
            true :
            perms.contains( UserPermission.canAdministerCatalog );
        if( !result ) {
            // check for all required permissions...
            result = true;  // yes, until we find otherwise...
            for( UserPermission userPerm : scriptEntry.permissions ) {
                if( !perms.contains( userPerm ) ) {
                    result = false;
                    break;  // no use checking further
                }
            }
        }
        return result;
    }
    
    /**
     * Returns the scripts that have any of the given entry points and whose
     * required permissions are satisfied.
     */
    public static synchronized Set<ServerScript> getScriptsWithAnyOf( EntryPoint[] entryPoints,
        Set<UserPermission> perms )
    {
        Set<ServerScript> result = new HashSet<ServerScript>();
        for( Map.Entry<String, ScriptEntry> entry : scripts.entrySet() ) {
            ScriptEntry scriptEntry = entry.getValue();
            if( hasAnyEntryPoint( scriptEntry, entryPoints ) ) {
                if( arePermissionsSatisfied( scriptEntry, perms ) ) {
                    // Builds a new DTO for each match from the entry's display name, file name and
                    // three flags, so callers never get the internal entry itself.
                    ServerScript serverScript = new ServerScript(
                        scriptEntry.displayName, scriptEntry.filename );
                    serverScript.setHasDownloadResult( scriptEntry.hasDownloadResult );
                    serverScript.setProcessCurrentOrganizer( scriptEntry.processCurrentOrganizer );
                    serverScript.setProcessNoAssets( scriptEntry.processNoAssets );
                    result.add( serverScript );
                }
            }
        }
        return result;
    }
    
    /**
     * Returns true if the script can be run as a job.
     */
    public static synchronized boolean canBeRunAsJob( String scriptName, Set<UserPermission> perms ) {
        boolean result = false;
        ScriptEntry entry = scripts.get( scriptName );
        if( entry != null ) {
            if( hasAnyEntryPoint( entry, new EntryPoint[] {
                EntryPoint.onJobEachAsset,
                EntryPoint.onJobFinalize } )
            ) {
                if( arePermissionsSatisfied( entry, perms ) ) {
                    result = true;
                }
            }
        }
        return result;
    }
    
    /**
     * Runs on a Quartz worker thread through InvokeScriptJob. A name no longer in the map only
     * logs a warning, so the job does not fail.
     */
    private static void runScheduledScript( String scriptName ) throws Exception {
        ScriptEntry entry = getScriptEntry( scriptName );
        if( entry == null ) {
            log.warn( "no entry for script '" + scriptName + "'" );
        } else {
            Invocable invocableEngine = (Invocable) entry.script.getEngine();
            invocableEngine.invokeFunction( EntryPoint.onSchedule.toString() );
        }
    }
    
    private synchronized static ScriptEntry getScriptEntry( String name ) throws Exception {
        return scripts.get( name );
    }
    
    /**
     * Copies the values into a new set so callers can iterate after the lock is released.
     */
    private synchronized static Set<ScriptEntry> getScriptEntries() throws Exception {
        Set<ScriptEntry> entries = new HashSet<ScriptEntry>();
        
        entries.addAll( scripts.values() );
        
        return entries;
    }
    
    /**
     * This function runs in a separate thread.
     * 
     * @param scriptsFolder
     * @throws Exception
     */
    private static synchronized void rescan( File scriptsFolder ) throws Exception {
        // A missing folder is not an error. The scan simply does nothing until the folder appears.
        if( !scriptsFolder.isDirectory() ) {
            log.debug( "The folder '" + scriptsFolder.getAbsolutePath() + "' does not exist or is not a directory." );
            return;
        }
        
        File[] files = scriptsFolder.listFiles();
        
        Set<String> scriptsToRemove = new HashSet<String>(); // by filename
        Set<ScriptEntry> scheduledEntries = new HashSet<ScriptEntry>();
        
        // Every known name starts as a removal candidate. Each .js file found below takes its name
        // out, so only scripts whose files have vanished remain.
        scriptsToRemove.addAll( scripts.keySet() );
        
        boolean foundChanges = false;
        
        for( File file : files ) {
            if( file.isFile() && file.getName().endsWith( ".js" ) ) {
                long lastModified = file.lastModified();
                String scriptName = file.getName();
                ScriptEntry entry = scripts.get( scriptName );
                
                scriptsToRemove.remove( scriptName );
                
                // Reloads when the name is new or the file timestamp is later than the recorded
                // one. An unchanged file is left alone, keeping its compiled engine and global
                // state.
                if( entry == null || entry.modified < lastModified ) {
                    // We have never seen this file before, or it has been updated
                    // since we saw it.
                    
                    boolean newScript = ( entry == null );
                    
                    foundChanges = true;
                    
                    // Deletes the old entry's Quartz job first, so a script whose schedule was
                    // removed or changed does not keep firing the old one.
                    if( entry != null ) {
                        // remove the old entry's scheduled job
                        entry.shutdown();
                    }
                    
                    // Compile script, then invoke getProperties to fetch its entry points,
                    // schedule and permissions
                    
                    NashornScriptEngine engine =
                        (NashornScriptEngine) engineFactory.getScriptEngine( "--language=es6" );
                    
                    // Binds the portfolio global before compiling and evaluating, so top-level
                    // code and every function can reach it.
                    engine.put( "portfolio", new ScriptInterface() );
                    
                    try( Reader reader = new FileReader( file ) ) {
                        CompiledScript script = engine.compile( reader );
                        // Evaluating runs the script's top level, which defines getProperties and
                        // the entry-point functions in this engine.
                        script.eval();
                        Invocable invocable = (Invocable) script.getEngine();

                        // A script without getProperties makes invokeFunction throw. The catch
                        // below then prints the trace, the previous map entry, if any, stays under
                        // this name, and the file is not loaded.
                        @SuppressWarnings("unchecked")
                        Map<?,?> purpose = (Map<?,?>)invocable.invokeFunction( "getProperties" );
                        
                        @SuppressWarnings("unchecked")
                        Map<?,?> triggerPoints = (Map<?, ?>) purpose.get( "triggerPoints" );
                        
                        @SuppressWarnings("unchecked")
                        Map<?,?> scheduleInfo = (Map<?, ?>) purpose.get( "scheduleInfo" );
                        
                        @SuppressWarnings("unchecked")
                        Map<?,?> permissions = (Map<?, ?>) purpose.get( "permissions" );
                        
                        // These casts expect a string and booleans. A value of another type throws
                        // ClassCastException and the whole file is skipped.
                        String displayName = (String) purpose.get( "displayName" );
                        Boolean hasDownloadResult = (Boolean) purpose.get( "hasDownloadResult" );
                        Boolean processCurrentOrganizer = (Boolean) purpose.get( "processCurrentOrganizer" );
                        Boolean processNoAssets = (Boolean) purpose.get( "processNoAssets" );
                        
                        // The display name defaults to the file name, and the three flags start
                        // false.
                        entry = new ScriptEntry( script, lastModified, scriptName );
                        
                        // The three flags are read only when displayName is provided. If it is
                        // absent, a true hasDownloadResult is ignored.
                        if( displayName != null ) {
                            entry.displayName = displayName;
                            entry.hasDownloadResult = Boolean.TRUE.equals( hasDownloadResult );
                            entry.processCurrentOrganizer = Boolean.TRUE.equals( processCurrentOrganizer );
                            entry.processNoAssets = Boolean.TRUE.equals( processNoAssets );
                        }
                        
                        scripts.put( scriptName, entry );
                        
                        if( triggerPoints != null ) {
                            // Only values are read, so a JavaScript array or object of entry-point
                            // names works the same way. For example, ["onCataloged"] yields the
                            // name onCataloged.
                            for( Object value : triggerPoints.values() ) {
                                entry.triggerPoints.add( value.toString() );
                            }
                        }
                        
                        if( permissions != null ) {
                            for( Object value : permissions.values() ) {
                                try {
                                    // valueOf needs the exact enum constant name. An unknown value
                                    // is logged and skipped while the rest are still added.
                                    UserPermission perm = UserPermission.valueOf( value.toString() );
                                    entry.permissions.add( perm );
                                } catch( Exception excp ) {
                                    log.error( "Invalid permission value '" + value.toString() + "'" );
                                }
                            }
                        }
                        
                        if( scheduleInfo != null ) {
                            // The eventId later names both the Quartz job and its trigger, so two
                            // scripts with the same eventId replace each other's job.
                            entry.cronExpression = (String) scheduleInfo.get( "cronExpression" );
                            entry.eventId = (String) scheduleInfo.get( "eventId" );
                            scheduledEntries.add( entry );
                        }
                        
                        log.info( "custom script '" + scriptName + "' was " +
                            ( newScript ? "added" : "updated" ) );
                    } catch( Exception excp ) {
                        excp.printStackTrace( System.err );
                    }
                }
            }
        }
        
        // A scan that only removed files still counts as a change.
        if( !scriptsToRemove.isEmpty() ) {
            foundChanges = true;
        }
        
        for( String scriptName : scriptsToRemove ) {
            ScriptEntry entry = scripts.remove( scriptName );
            if( entry != null ) {
                entry.shutdown();
            }
        }
        
        // Scheduling waits until after the loop, so only scripts that loaded successfully in this
        // scan get jobs.
        for( ScriptEntry entry : scheduledEntries ) {
            JobDetail job = new JobDetail( entry.eventId, kGroupName, InvokeScriptJob.class );
            job.getJobDataMap().put( "scriptName", entry.filename );
            CronTrigger trigger = new CronTrigger( entry.eventId, kGroupName, entry.eventId, kGroupName, entry.cronExpression );
            // Passing true to addJob replaces an existing job of the same name and group. The
            // trigger then refers to that job by the same eventId and group.
            scheduler.addJob( job, true );
            scheduler.scheduleJob( trigger );
        }
        
        if( foundChanges ) {
            // Recorded at most once per scan, however many scripts were added, updated or removed.
            Cache.incrementChangeStatusNumber( "ALL_CATALOGS", ChangeStatusType.serverScriptsModified );
        }
    }
    
    private static class ScriptEntry {
        protected CompiledScript script;
        /**
         * The file's last-modified time in milliseconds when it was loaded, compared with the disk
         * on every scan.
         */
        public long modified;
        
        public ScriptEntry( CompiledScript script, long modified, String filename ) {
            this.script = script;
            this.modified = modified;
            this.filename = filename;
            this.displayName = filename;
        }
        
        /**
         * Removes the Quartz job named by this entry's eventId from the scripts group.
         */
        public void shutdown() throws Exception {
            scheduler.deleteJob( eventId, kGroupName );
        }
        
        public Set<String> triggerPoints = new HashSet<String>();
        public Set<UserPermission> permissions = new HashSet<UserPermission>();
        
        public String cronExpression = null;
        public String eventId = null;
        public String filename;
        public String displayName;
        public boolean hasDownloadResult = false;
        public boolean processCurrentOrganizer = false;
        public boolean processNoAssets = false;
        
    }
    
    /**
     * Quartz creates this class itself for each run, which is why it is public and static with the
     * default constructor.
     */
    public static class InvokeScriptJob implements Job {
        @Override
        public void execute(JobExecutionContext context) throws JobExecutionException {
            // The file name stored in the job data map when rescan scheduled the job.
            String scriptName = (String)context.getJobDetail().getJobDataMap().get( "scriptName" );
            try {
                ScriptManager.runScheduledScript( scriptName );
            } catch( Exception excp ) {
                log.error( "Exception running scheduled script " + scriptName, excp );
                throw new JobExecutionException( excp );
            } finally {
                // Runs whether the script succeeded or failed, so no database handle stays
                // attached to the worker thread.
                DB.clearHandle();
            }
            
        }
    }
    
    private static class ScriptMonitorThread extends Thread {
        /**
         * Set by shutdown to end the loop after the current scan or sleep.
         */
        public boolean done = false;
        
        public ScriptMonitorThread() {
            super( "ScriptMonitorThread" );
        }
        
        @Override
        public void run() {
            while( !done ) {
                try {
                    // The first scan happens as soon as the thread starts, with no initial wait.
                    rescan( new File( scriptsFolder ) );
                } catch( Exception e ) {
                    log.error( "Rescan of scripts folder failed", e );
                }
                // The interrupt from shutdown ends the sleep early. The exception is ignored, and
                // the loop condition then sees done.
                try {Thread.sleep(SCAN_INTERVAL);} catch( Exception e ) {}
            }
        }
    }
    
    public static void initialize() {
        try{
            // The scheduler must exist and be started before the monitor thread runs, because
            // every scan may add jobs to it.
            scheduler = new StdSchedulerFactory().getScheduler();
            scheduler.start();
        } catch( SchedulerException e2 ) {
            log.error( "Trigger action scheduler service initialization failed: ", e2 );
            // Rethrows so a failed scheduler aborts startup, and the monitor thread is never
            // started.
            throw new RuntimeException( "Trigger action scheduler service initialization failed", e2 );
        }
        scriptMonitorThread = new ScriptMonitorThread();
        scriptMonitorThread.start();
        log.info( "Trigger action scheduler service initialization complete." );
    }
    
    /**
     * Expects initialize to have run, since both the thread and the scheduler fields are used
     * without null checks.
     */
    public static void shutdown() {
        try {
            // done is set before the interrupt so the woken thread leaves its loop instead of
            // scanning again.
            scriptMonitorThread.done = true;
            scriptMonitorThread.interrupt();
            scheduler.shutdown();
        } catch( SchedulerException e ) {
            // gobble this.
            log.debug(e.getMessage(), e);
            log.error( "Error stopping trigger action scheduler service." );
        }
        log.info( "trigger action scheduler service shutdown complete." );
    }
    
}
