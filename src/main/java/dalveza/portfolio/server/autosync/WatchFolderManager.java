/*
 * Runs as one shared instance: initialize starts a single daemon thread that calls scanAll every
 * few seconds, and scanAll walks every catalog's watch folders through scan, which either
 * synchronizes a due folder or compares it for its status. compare builds a Comparison of files
 * against assets, flags turns it into per-folder bits and status folds those into a watch folder's
 * status, which setStatus stores on the object and in the database. The maps of last sync times,
 * folders being synchronized and folders with errors are keyed by watch folder id and shared
 * between the scan thread and callers; folderLock keeps the work that changes files or assets from
 * overlapping.
 */
package dalveza.portfolio.server.autosync;

import dalveza.portfolio.server.cataloging.FileCataloger;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.Catalog;
import dalveza.portfolio.server.dto.ExclusionInfo;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FileType;
import dalveza.portfolio.server.dto.Folder;
import dalveza.portfolio.server.dto.QueryOperator;
import dalveza.portfolio.server.dto.WatchFolder;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.PortfolioPath;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the watch folders, folders on the server's disk, in step with their catalogs: a new file
 * is cataloged, the asset of a changed file is updated and, when the folder's settings say so,
 * the asset of a file that is gone is removed. A folder is synchronized when asked; on its
 * schedule (onSchedule: every syncFrequencyInSeconds from syncStartTimeInSecondsFromMidnight,
 * midnight when that is below 0; atSpecificTime: daily at syncStartTimeInSecondsFromMidnight);
 * and, when it is scanned continuously for changes, as soon as a scan finds some
 * (whenChangesAreFound). A continuous scan of any other folder only updates its status. The scans
 * run on one thread from initialize() to signalProcessorsToStop(); changes to the folders' files
 * and assets are made one at a time.
 */
public class WatchFolderManager
{
    private static final Logger log = LoggerFactory.getLogger(WatchFolderManager.class);

    // The flags of a folder of a watch folder's tree. A watch folder's currentStatus holds the
    // first four of them, over all its folders.
    public static final int OUT_OF_SYNC = 1;
    public static final int SCANNING = 2;
    public static final int UNAVAILABLE = 4;
    public static final int ERROR = 8;
    public static final int EXCLUDED = 16;
    public static final int MISSING = 32;
    public static final int MODIFIED = 64;
    /**
     * The mask applied to a watch folder's status: MISSING | OUT_OF_SYNC, 33, becomes 1.
     */
    private static final int STATUS_FLAGS = OUT_OF_SYNC | SCANNING | UNAVAILABLE | ERROR;

    /** The modification time (ms) of the file when its asset was last made from it. */
    public static final String FILE_DATE_FIELD = "com.dalveza.portfolio.FileDate";
    /**
     * The field assetsUnder matches by prefix to find the assets under a folder.
     */
    private static final String PATH_FIELD = "Path";
    /**
     * The delay between the end of one scan pass and the start of the next.
     */
    private static final int SCAN_INTERVAL_SECONDS = 3;

    private static final WatchFolderManager instance = new WatchFolderManager();

    private ScheduledExecutorService scanner;
    /**
     * The default last sync time in isDue, so a scheduled time before the start never makes a
     * folder due; initialize resets it.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Held by synchronize, the continuous comparison in scan, deleteFolder and moveFolder, so only
     * one of them changes files or assets at a time.
     */
    private final Object folderLock = new Object();
    // by watch folder id
    private final Map<String, Long> lastSyncTimes = new ConcurrentHashMap<String, Long>();
    /**
     * The folder being synchronized for each watch folder; flags marks it SCANNING.
     */
    private final Map<String, File> syncing = new ConcurrentHashMap<String, File>();
    /**
     * Folders in which a file failed to catalog or update; flags marks them ERROR until a later
     * synchronize of a folder above them clears them.
     */
    private final Map<String, Set<File>> errorFolders = new ConcurrentHashMap<String, Set<File>>();

    public static WatchFolderManager instance()
    {
        return instance;
    }

    /**
     * Starts the scans.
     */
    public synchronized void initialize()
    {
        startTime = System.currentTimeMillis();
        scanner = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "WatchFolderScanner");
            // A daemon thread does not keep the JVM alive at shutdown.
            t.setDaemon(true);
            return t;
        });
        // With a fixed delay and a single thread, passes never overlap: a long synchronize
        // postpones the next pass, and tasks from synchronizeLater wait for the current pass.
        scanner.scheduleWithFixedDelay(this::scanAll, SCAN_INTERVAL_SECONDS, SCAN_INTERVAL_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Starts no more scans; one that runs finishes.
     */
    public synchronized void signalProcessorsToStop()
    {
        if (scanner != null)
            scanner.shutdown();
        // Null makes synchronizeLater refuse work and lets a later initialize create a new
        // executor.
        scanner = null;
    }

    /**
     * Synchronizes the folder (the watch folder or one of its subfolders) on the scan thread;
     * NotAllowed while the scans are stopped.
     */
    public synchronized void synchronizeLater(String catalogGuid, WatchFolder wf, File folder) throws DamEspException
    {
        if (scanner == null)
            throw new DamEspException(FaultCode.NotAllowed, "the watch folders are not running");
        // Runs on the scan thread between passes; a failure is only logged, as the caller has
        // already returned.
        scanner.execute(() -> {
            try {
                synchronize(catalogGuid, wf, folder);
            }
            catch (Exception e) {
                log.error("Cannot synchronize " + folder, e);
            }
            finally {
                DB.clearHandle();
            }
        });
    }

    public CatalogFolderManager folderManagerForCatalog(String catalogGuid)
    {
        return new CatalogFolderManager(catalogGuid);
    }

    /**
     * The watch folders of one catalog.
     */
    public static class CatalogFolderManager
    {
        private final String catalogGuid;

        CatalogFolderManager(String catalogGuid)
        {
            this.catalogGuid = catalogGuid;
        }

        public List<WatchFolder> getFolders() throws DamEspException
        {
            return new DB().getWatchFolders(Cache.getCachedCatalogInfo(catalogGuid).internalId);
        }

        /** ItemNotFound when the catalog has no such watch folder. */
        public WatchFolder getFolder(String watchFolderId) throws DamEspException
        {
            for (WatchFolder f : getFolders())
                if (f.getWatchFolderId().equals(watchFolderId))
                    return f;
            throw new DamEspException(FaultCode.ItemNotFound, "No watch folder found for id: " + watchFolderId);
        }
    }

    /**
     * The folder of the watch folder at the colon-delimited relative path; the watch folder itself
     * for none. InvalidPath for an empty, "." or ".." component or one holding a "/" or the
     * platform's separator.
     */
    public static File resolve(WatchFolder wf, String relativePath) throws DamEspException
    {
        File folder = new File(wf.getPath());
        if (relativePath == null || relativePath.isEmpty())
            return folder;
        // Components are separated by colons: "a:b" gives the folder b inside a inside the watch
        // folder, while "a::b" or "a:.." fails, so each component names one folder below the one
        // before it.
        for (String name : relativePath.split(":")) {
            if (name.isEmpty() || name.equals(".") || name.equals("..") || name.contains("/")
                || name.contains(File.separator))
                throw new DamEspException(FaultCode.InvalidPath, "invalid relative path " + relativePath);
            folder = new File(folder, name);
        }
        return folder;
    }

    private void scanAll()
    {
        try {
            // now is taken once, so every folder of a pass is judged against the same time.
            long now = System.currentTimeMillis();
            for (Catalog catalog : new DB().listCatalogs()) {
                for (WatchFolder wf : folderManagerForCatalog(catalog.getCatalogId()).getFolders()) {
                    // A folder that fails is logged and the pass goes on with the next; a failure
                    // to list the catalogs or a catalog's folders ends the pass.
                    try {
                        scan(catalog.getCatalogId(), wf, now);
                    }
                    catch (Exception e) {
                        log.error("Cannot scan the watch folder " + wf.getPath(), e);
                    }
                }
            }
        }
        catch (Exception e) {
            log.error("Cannot list the watch folders", e);
        }
        finally {
            DB.clearHandle();
        }
    }

    private void scan(String catalogGuid, WatchFolder wf, long now) throws DamEspException
    {
        File root = new File(wf.getPath());
        // A due folder is synchronized whatever its other settings; otherwise only a continuously
        // scanned folder is looked at, and any other folder keeps its stored status.
        if (isDue(wf, now)) {
            synchronize(catalogGuid, wf, root);
        }
        else if (Boolean.TRUE.equals(wf.getScanContinuouslyForChanges())) {
            // The comparison runs under folderLock so it never sees a folder halfway through a
            // synchronize, delete or move; synchronize takes the same lock again, which Java
            // allows on one thread.
            synchronized (folderLock) {
                int status = status(wf, compare(catalogGuid, wf, root));
                if ((status & OUT_OF_SYNC) != 0 && wf.getSynchronize() == WatchFolder.SyncOptions.whenChangesAreFound)
                    synchronize(catalogGuid, wf, root);
                else
                    setStatus(wf, status);
            }
        }
    }

    /**
     * Whether a time the folder's schedule names has come since its last sync (or the start).
     */
    private boolean isDue(WatchFolder wf, long now)
    {
        // onSchedule with a frequency of 3600 s from midnight, checked at 10:20, gives 10:00 as
        // the latest time, so the folder is due when its last sync was before 10:00.
        long period;
        if (wf.getSynchronize() == WatchFolder.SyncOptions.onSchedule)
            period = wf.getSyncFrequencyInSeconds() * 1000L;
        else if (wf.getSynchronize() == WatchFolder.SyncOptions.atSpecificTime)
            period = TimeUnit.DAYS.toMillis(1);
        else
            return false;
        // A frequency of 0 or less never makes the folder due.
        if (period <= 0)
            return false;
        // A negative start time counts as midnight of today, in the server's time zone.
        long anchor = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                      + Math.max(0, wf.getSyncStartTimeInSecondsFromMidnight()) * 1000L;
        // floorDiv rounds down for a time before today's anchor too: atSpecificTime at 02:00,
        // checked at 01:00, gives yesterday 02:00.
        long latest = anchor + Math.floorDiv(now - anchor, period) * period;
        return latest > lastSyncTimes.getOrDefault(wf.getWatchFolderId(), startTime);
    }

    /**
     * Brings the assets under the folder (the watch folder or one of its subfolders) in step
     * with its files now. A file that fails is logged and marks its folder with ERROR.
     */
    public void synchronize(String catalogGuid, WatchFolder wf, File folder) throws DamEspException
    {
        String id = wf.getWatchFolderId();
        synchronized (folderLock) {
            // Only a sync of the whole watch folder counts for the schedule, so a subfolder sync
            // leaves the next due time as it was; the time is taken at the start of the sync.
            if (folder.equals(new File(wf.getPath())))
                lastSyncTimes.put(id, System.currentTimeMillis());
            syncing.put(id, folder);
            // The stored status is exactly SCANNING while the sync runs; the real status is set
            // again in the finally block.
            setStatus(wf, SCANNING);
            try {
                Set<File> errors = errorFolders.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
                // Errors recorded under this folder are dropped so its files get a fresh try;
                // errors elsewhere in the watch folder stay.
                errors.removeIf(f -> f.toPath().startsWith(folder.toPath()));
                Comparison c = compare(catalogGuid, wf, folder);
                // Each file is tried on its own: a failure marks its parent folder and the others
                // go on.
                for (File file : c.newFiles) {
                    try {
                        FileCataloger.catalogFile(catalogGuid, file, null);
                    }
                    catch (DamEspException e) {
                        errors.add(file.getParentFile());
                        log.error("Cannot catalog " + file, e);
                    }
                }
                for (Map.Entry<String, File> e : c.modified.entrySet()) {
                    try {
                        FileCataloger.updateAsset(catalogGuid, e.getKey(), e.getValue());
                        // Storing the file's current date makes the next comparison treat the file
                        // as unchanged.
                        setFileDate(catalogGuid, e.getKey(), e.getValue());
                    }
                    catch (DamEspException x) {
                        errors.add(e.getValue().getParentFile());
                        log.error("Cannot update the asset of " + e.getValue(), x);
                    }
                }
                // Without removeMissingItems the assets of gone files stay and keep showing as
                // MISSING.
                if (wf.getRemoveMissingItems())
                    FileCataloger.removeAssets(catalogGuid, c.missing.keySet());
            }
            finally {
                // syncing is cleared before the final comparison so the stored status drops
                // SCANNING; the status is recomputed over the whole watch folder even when the
                // sync failed.
                syncing.remove(id);
                setStatus(wf, status(wf, compare(catalogGuid, wf, new File(wf.getPath()))));
            }
        }
    }

    private static void setFileDate(String catalogGuid, String assetId, File file) throws DamEspException
    {
        ElasticSearchServer.updateAssetFields(catalogGuid, assetId,
            Collections.singletonMap(FILE_DATE_FIELD, new String[] { String.valueOf(file.lastModified()) }));
    }

    private void setStatus(WatchFolder wf, int status)
    {
        // Kept on the object the caller holds and in the database.
        wf.setCurrentStatus(status);
        new DB().setWatchFolderStatus(wf.getWatchFolderId(), status);
    }

    /**
     * Deletes the folder with its contents and removes the assets of the files deleted.
     */
    public void deleteFolder(String catalogGuid, File folder) throws DamEspException
    {
        synchronized (folderLock) {
            // The assets are listed before deleting, while their paths still match files;
            // afterwards only those whose file is really gone are removed, so after a partial
            // delete the assets of the files left remain and the call ends with FileInUse.
            Map<String, String[]> assets = assetsUnder(catalogGuid, folder);
            try {
                FileUtils.deleteDirectory(folder);
            }
            catch (IOException e) {
                log.error("Cannot delete all of " + folder, e);
            }
            List<String> gone = new ArrayList<String>();
            for (Map.Entry<String, String[]> e : assets.entrySet())
                if (!new File(e.getKey()).exists())
                    gone.add(e.getValue()[0]);
            FileCataloger.removeAssets(catalogGuid, gone);
            if (folder.exists())
                throw new DamEspException(FaultCode.FileInUse, "Cannot delete all of " + folder);
        }
    }

    /**
     * Moves the folder into the destination folder and has the assets of its files follow.
     */
    public void moveFolder(String catalogGuid, File folder, File destination) throws DamEspException
    {
        // The folder keeps its name inside destination: /w/a moved into /w/b becomes /w/b/a.
        File moved = new File(destination, folder.getName());
        synchronized (folderLock) {
            Map<String, String[]> assets = assetsUnder(catalogGuid, folder);
            try {
                // Files.move without options fails when the target already exists, and then no
                // asset is changed.
                Files.move(folder.toPath(), moved.toPath());
            }
            catch (IOException e) {
                throw new DamEspException(FaultCode.UnexpectedError, "Cannot move " + folder + " to " + moved + ": " + e.getMessage(), e);
            }
            for (Map.Entry<String, String[]> e : assets.entrySet()) {
                // Each key starts with the folder's path and a separator, so cutting that off
                // leaves the path below it: /w/a/x/y.jpg becomes /w/b/a/x/y.jpg.
                File file = new File(moved, e.getKey().substring(folder.getPath().length() + 1));
                FileCataloger.updateAsset(catalogGuid, e.getValue()[0], file);
            }
        }
    }

    /**
     * The watch folder's folders on disk, each with its flags. An unavailable watch folder is its
     * root alone.
     */
    public Folder getFolderTree(String catalogGuid, WatchFolder wf) throws DamEspException
    {
        Comparison c = compare(catalogGuid, wf, new File(wf.getPath()));
        Map<File, Integer> flags = flags(wf, c);
        Folder root = folder(new File(wf.getPath()), flags);
        // The root is named by its full path, the folders below it by their names only.
        root.setName(wf.getPath());
        // An unavailable watch folder has no subfolders to list, and its flags become exactly
        // UNAVAILABLE.
        if (c.unavailable)
            root.setFlags(UNAVAILABLE);
        return root;
    }

    private static Folder folder(File dir, Map<File, Integer> flags)
    {
        Folder result = new Folder();
        result.setName(dir.getName());
        // A folder without an entry in flags gets 0.
        result.setFlags(flags.getOrDefault(dir, 0));
        // listFiles gives null when the folder cannot be read, and the folder is then a leaf;
        // subfolders are sorted by path.
        File[] subdirs = dir.listFiles(File::isDirectory);
        if (subdirs != null && subdirs.length > 0) {
            Arrays.sort(subdirs);
            Folder[] subfolders = new Folder[subdirs.length];
            for (int i = 0; i < subdirs.length; i++)
                subfolders[i] = folder(subdirs[i], flags);
            result.setSubfolders(subfolders);
        }
        return result;
    }

    /**
     * The watch folder's path and status, the last time it was synchronized, and how many assets
     * are under it and how many of its files are on disk, new, modified, missing or excluded.
     */
    public List<Attribute> getDetails(String catalogGuid, WatchFolder wf) throws DamEspException
    {
        // The counts and status come from a fresh comparison, not from the stored currentStatus.
        Comparison c = compare(catalogGuid, wf, new File(wf.getPath()));
        Long lastSync = lastSyncTimes.get(wf.getWatchFolderId());
        List<Attribute> result = new ArrayList<Attribute>();
        result.add(new Attribute("path", wf.getPath()));
        result.add(new Attribute("status", String.valueOf(status(wf, c))));
        // An ISO-8601 instant in UTC, or empty when the folder was not synchronized since the
        // start.
        result.add(new Attribute("lastSynchronized", lastSync == null ? "" : Instant.ofEpochMilli(lastSync).toString()));
        result.add(new Attribute("numberOfAssets", String.valueOf(c.assetCount)));
        result.add(new Attribute("numberOfFiles", String.valueOf(c.fileCount)));
        result.add(new Attribute("numberOfNewFiles", String.valueOf(c.newFiles.size())));
        result.add(new Attribute("numberOfModifiedFiles", String.valueOf(c.modified.size())));
        result.add(new Attribute("numberOfMissingFiles", String.valueOf(c.missing.size())));
        result.add(new Attribute("numberOfExcludedFiles", String.valueOf(c.excluded.size())));
        return result;
    }

    /**
     * How the files in a folder and the catalog's assets under it differ. Modified and missing
     * files are keyed by their asset's id.
     */
    private static class Comparison
    {
        boolean unavailable;
        /**
         * assetCount is every asset under the folder and fileCount every regular file under it,
         * new, modified, unchanged and excluded alike.
         */
        int assetCount;
        int fileCount;
        final List<File> newFiles = new ArrayList<File>();
        final Map<String, File> modified = new LinkedHashMap<String, File>();
        final Map<String, File> missing = new LinkedHashMap<String, File>();
        final List<File> excluded = new ArrayList<File>();
    }

    /**
     * Compares the files in the folder with the assets under it. A file the catalog's file types
     * leave out is excluded unless it has an asset. Nothing is compared while the watch folder is
     * unavailable.
     */
    private static Comparison compare(String catalogGuid, WatchFolder wf, File folder) throws DamEspException
    {
        Comparison c = new Comparison();
        // Availability is judged by the watch folder's root, not the folder compared: when only a
        // subfolder is gone, all its assets count as missing.
        if (!new File(wf.getPath()).isDirectory()) {
            c.unavailable = true;
            return c;
        }
        Map<String, String[]> assets = assetsUnder(catalogGuid, folder);
        c.assetCount = assets.size();
        ExclusionInfo exclusions = new DB().getExclusionInfo(Cache.getCachedCatalogInfo(catalogGuid).internalId);
        if (folder.isDirectory()) {
            // Files.walk does not follow symbolic links here, and the try closes the stream it
            // opens.
            try (Stream<Path> paths = Files.walk(folder.toPath())) {
                for (Path p : (Iterable<Path>) paths::iterator) {
                    File file = p.toFile();
                    if (!file.isFile())
                        continue;
                    c.fileCount++;
                    // Removing each matched asset leaves, after the walk, only the assets without
                    // a file, which become missing.
                    String[] asset = assets.remove(file.getPath());
                    if (asset != null) {
                        // The stored date is the file's time in ms as text; an asset without one
                        // never matches, so it counts as modified until a sync stores it.
                        if (!String.valueOf(file.lastModified()).equals(asset[1]))
                            c.modified.put(asset[0], file);
                    }
                    else if (isExcluded(file, exclusions))
                        c.excluded.add(file);
                    else
                        c.newFiles.add(file);
                }
            }
            catch (IOException e) {
                throw new DamEspException(FaultCode.UnexpectedError, "Cannot read " + folder + ": " + e.getMessage(), e);
            }
        }
        for (Map.Entry<String, String[]> e : assets.entrySet())
            c.missing.put(e.getValue()[0], new File(e.getKey()));
        return c;
    }

    private static boolean isExcluded(File file, ExclusionInfo exclusions)
    {
        // With all file types allowed nothing is excluded; otherwise a file is kept only when an
        // enabled type lists its extension, ignoring case, so photo.JPG passes with jpg listed.
        if (exclusions.getAllowAllFileTypes())
            return false;
        String extension = PortfolioPath.getExtensionFromFilename(file.getName());
        for (FileType type : exclusions.getFileTypes())
            if (type.isEnabled())
                for (String allowed : type.getExtensions())
                    if (allowed.equalsIgnoreCase(extension))
                        return false;
        return true;
    }

    /**
     * The assets whose file is under the folder: {asset id, file date} by file path.
     */
    private static Map<String, String[]> assetsUnder(String catalogGuid, File folder) throws DamEspException
    {
        // The trailing separator keeps /w/ab out of the assets of /w/a.
        String prefix = folder.getPath() + File.separator;
        AssetQuery query = new AssetQuery();
        query.setQueryTerm(new AssetQueryTerm(QueryOperator.startsWithValue, PATH_FIELD, new String[] { prefix }, null));
        // Keys are the paths as stored on the assets; compare matches them to walked paths as
        // exact strings.
        Map<String, String[]> result = new HashMap<String, String[]>();
        for (Asset a : ElasticSearchServer.getAllAssets(catalogGuid, query, Arrays.asList(PATH_FIELD, FILE_DATE_FIELD), null)) {
            String path = a.getSingleValueForName(PATH_FIELD);
            // the query matches without regard to case
            if (path.startsWith(prefix))
                result.put(path, new String[] { a.getAssetId(), a.getSingleValueForName(FILE_DATE_FIELD) });
        }
        return result;
    }

    /**
     * The flags of the folders that have any, by folder. A missing file marks the nearest folder
     * still on disk.
     */
    private Map<File, Integer> flags(WatchFolder wf, Comparison c)
    {
        Map<File, Integer> flags = new HashMap<File, Integer>();
        File root = new File(wf.getPath());
        // Each mark goes to the folder that directly holds the file, not to the folders above it,
        // and merge ORs it with marks already there.
        for (File f : c.newFiles)
            flags.merge(f.getParentFile(), OUT_OF_SYNC, (a, b) -> a | b);
        for (File f : c.modified.values())
            flags.merge(f.getParentFile(), OUT_OF_SYNC | MODIFIED, (a, b) -> a | b);
        for (File f : c.missing.values()) {
            File dir = f.getParentFile();
            // A missing file's folder may be gone too; its nearest existing ancestor is marked,
            // stopping at the watch folder's root.
            while (!dir.isDirectory() && !dir.equals(root))
                dir = dir.getParentFile();
            // Missing files count as out of sync only when a sync would remove their assets.
            flags.merge(dir, MISSING | (wf.getRemoveMissingItems() ? OUT_OF_SYNC : 0), (a, b) -> a | b);
        }
        for (File f : c.excluded)
            flags.merge(f.getParentFile(), EXCLUDED, (a, b) -> a | b);
        for (File dir : errorFolders.getOrDefault(wf.getWatchFolderId(), Collections.<File>emptySet()))
            flags.merge(dir, ERROR, (a, b) -> a | b);
        File syncFolder = syncing.get(wf.getWatchFolderId());
        if (syncFolder != null)
            flags.merge(syncFolder, SCANNING, (a, b) -> a | b);
        return flags;
    }

    private int status(WatchFolder wf, Comparison c)
    {
        // An unavailable folder's status is exactly UNAVAILABLE, with no other bits.
        if (c.unavailable)
            return UNAVAILABLE;
        int status = 0;
        for (int f : flags(wf, c).values())
            status |= f;
        // Flags of 65 on one folder and 16 on another OR to 81, and the mask leaves 1,
        // OUT_OF_SYNC.
        return status & STATUS_FLAGS;
    }
}
