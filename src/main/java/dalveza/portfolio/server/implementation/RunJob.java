/*
 * Checks a job request and then starts it asynchronously. invoke validates the job, then the
 * catalog (unless the destination task is cleanUpVault), the session and, where needed, the asset
 * query. It then loads the server's licensed features and the user's permission set for the
 * catalog. Each task is then checked for licences and permissions, and specific task types get
 * further checks. Only when every check passes does runJobUnchecked log usage, send a tracking
 * event and submit the job to AsyncJobManager.
 */
package dalveza.portfolio.server.implementation;

import dalveza.esp.exception.EspException;
import dalveza.esp.license.ProductId;
import dalveza.portfolio.server.RTI.RTI_Utils;
import dalveza.portfolio.server.async.AsyncJobManager;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.dto.FieldValuesChange;
import dalveza.portfolio.server.dto.Job;
import dalveza.portfolio.server.dto.SmartKeywordsSettings;
import dalveza.portfolio.server.dto.Task;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.server.dto.TaskType;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.manager.ManagerUtils;
import dalveza.portfolio.server.scripting.ScriptManager;
import dalveza.portfolio.server.usage.UsageUtils;
import dalveza.portfolio.server.util.DtoUtils;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RunJob implements Invocable<String> {
    private String sessionId;
    private String catalogId;
    private AssetQuery assetQuery;
    private Job job;
    
    public RunJob(String sessionId, String catalogId, AssetQuery assetQuery, Job job) {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.assetQuery = assetQuery;
        this.job = job;
    }

    @Override
    public String invoke() throws DamEspException {
        try {
            // A DamEspException from validation is passed on unchanged, keeping its own fault
            // code. Any other EspException is reported as InvalidParameters.
            DtoUtils.validateJob(job);
        } catch (DamEspException dee) {
            throw dee;
        } catch (EspException ee) {
            throw new DamEspException(FaultCode.InvalidParameters, ee.getMessage());
        }
        
        // Only a cleanUpVault destination skips the catalog check. It also sets catalogId to null,
        // so the session check, the permission fetch and job submission all run without a catalog.
        if(needsValidCatalog(job))
        {
            ImplementationUtils.checkValidCatalog(catalogId);
        }
        else
        {
            catalogId = null; // ignore whatever was passed in
        }
        
        // Get/validate our session.
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, catalogId);
        
        // Validate the asset query unless the destination task doesn't need one.
        if(needsValidAssetQuery(job))
        {
            // Cleanup, content-version fixing, ingest and import destinations skip this check (see
            // needsValidAssetQuery).
            ImplementationUtils.checkValidQuery(catalogId, assetQuery, true);
        }
        
        Set<String> serverFeatures = ImplementationUtils.getServerFeatures();
        
        Set<UserPermission> enabledPerms = null;
        // enabledPerms stays null when the destination is fixContentVersions or when catalogId is
        // null. The per-task checks for cleanUpVault and fixContentVersions do not read it.
        if(getDestinationTaskType(job) != TaskType.fixContentVersions)
        {
            // fixContentVersions can be ran without a catalog.
            if(catalogId != null)
            {
                // Fetch user's permissions for this catalog.
                try {
                    enabledPerms = ImplementationUtils.getPermissionSet(session, catalogId);
                } catch(Exception e) {
                    throw DamEspException.damEspExceptionForException(e);
                }

                // A null permission set means the user has no access to the catalog, so the job is
                // refused.
                if(enabledPerms == null)
                {
                    throw new DamEspException(FaultCode.InsufficientPrivileges, "User has insufficient permission for the Job");
                }
            }
        }
        
        // Loaded the first time an updateAssetProperties task is met and reused for later ones, so
        // the database is read at most once per job.
        List<FieldDefinition> fieldDefs = null;

        for (Task task : job.getTasks()) {
            
            // Licence and permission checks run first for each task. The first failing task throws
            // and stops the whole job.
            evaluatePermissions(task, enabledPerms, serverFeatures, job);
            
            if(task.getType() == TaskType.updateAssetProperties)
            {
                FieldValuesChange[] changes = null;
                try {
                    changes = ManagerUtils.updateAssetPropertiesTaskToFieldValuesChanges(task);
                } catch (EspException e) {
                    throw new DamEspException(FaultCode.InvalidParameters, e.getMessage());
                }
                if(fieldDefs == null)
                {
                    fieldDefs = new DB().getFieldDefinitions(Cache.getCachedCatalogInfo(catalogId).internalId);
                }
                // Every field change in the task must name a known field and pass the value
                // checks.
                validateFieldValuesChanges(fieldDefs, changes);
            }
            else if(task.getType() == TaskType.addSuggestedKeywords)
            {
                // Check if smart keyword is disabled for the catalog.
                try {
                    // The catalog's smart keyword setting is checked here; evaluatePermissions has
                    // already checked the licence and the user's permission for this task.
                    SmartKeywordsSettings settings = new DB().getSmartKeywordsSettings(Cache.getCachedCatalogInfo(catalogId).internalId);
                    if(!settings.isEnabled())
                    {
                        throw new DamEspException(FaultCode.NotAllowed, "Smart keywords are not allowed for this catalog");
                    }
                } catch (Exception e) {
                    throw DamEspException.damEspExceptionForException(e);
                }
            }
        }
        
        // The job is run under the session's lower-cased username.
        return runJobUnchecked(session.getUsernameLowerCase());
    }
    
    /**
     * Runs no checks of its own, so callers must have done the permission and validation work
     * themselves. It logs usage and sends the tracking event before the job is handed to
     * AsyncJobManager, whose String result is returned.
     */
    public String runJobUnchecked(String username) throws DamEspException
    {
        UsageUtils.logJob(catalogId, assetQuery, job);
        RTI_Utils.sendTrackEventForJob(job);
        return AsyncJobManager.runJob(username, catalogId, assetQuery, job);
    }

    private boolean needsValidCatalog(Job job) {
        // Only cleanUpVault runs without a catalog; every other type, or the default case, needs
        // one.
        switch(getDestinationTaskType(job))
        {
            case cleanUpVault:
                return false;
            default:
                return true;
        }
    }
    
    private boolean needsValidAssetQuery(Job job) {
        switch(getDestinationTaskType(job))
        {
            case cleanUpVault:
            case fixContentVersions:
            case ingestAssets:
            case importData:
                return false;
            default:
                return true;
        }
    }
    
    /**
     * Returns null when the job has no destination task.
     */
    private static TaskType getDestinationTaskType(Job job) {
        TaskType result = null;
        Task dt = job.getDestinationTask();
        if(dt != null) {
            result = dt.getType();
        }
        return result;
    }
    
    /**
     * The licence checks of a task, which every job makes before it runs, a trigger's too:
     * NotSerialized when the task needs a product that the features do not hold.
     */
    public static void checkLicensedFeatures(Task task, Set<String> features) throws DamEspException {
        // Features hold product ids as strings. The ImagePro check comes first, so a task that
        // needs both products when neither is licensed reports ImagePro.
        if (!features.contains(ProductId.PortfolioMediaEngine.toString())
                && task.requiresImagePro())
            throw new DamEspException(FaultCode.NotSerialized,
                    "Portfolio is not serialized for ImagePro.");

        if (!features.contains(ProductId.PortfolioSmartKeywords.toString())
                && task.requiresSmartKeywords())
            throw new DamEspException(FaultCode.NotSerialized,
                    "Portfolio is not serialized for Smart Keywords.");
    }

    private void evaluatePermissions(Task task, Set<UserPermission> enabledPerms, Set<String> features, Job job) throws DamEspException {
        
        // Task settings are flattened into a name-to-value map. If two settings share a name, the
        // later one wins.
        Map<String, String> settings = new HashMap<String, String>();
        for (Attribute a : task.getSettings()) {
            settings.put(a.getName(), a.getValue());
        }

        // Licence checks run before any permission check, so a missing licence is reported as
        // NotSerialized even when permissions are also lacking.
        checkLicensedFeatures(task, features);

        switch (task.getType()) {
            
        case cleanUpVault:
        {
            // Needs to be server administrator.
            // There is no concept of catalog at this point even though one is
            // provided in the catalog/assetQueryParams.
            SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, null);
            // Server-admin rights are checked on a session that has no catalog, whatever catalog
            // the job named.
            if(!ImplementationUtils.isServerAdministrator(session))
            {
                throw new DamEspException(FaultCode.InsufficientPrivileges, "Only server administrator may execute a cleanupVault task.");
            }
            break;
        }
        
        case fixContentVersions:
        {
            // Needs to be server administrator.
            // There is no concept of catalog at this point even though one is
            // provided in the catalog/assetQueryParams.
            SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, null);
            if(!ImplementationUtils.isServerAdministrator(session))
            {
                throw new DamEspException(FaultCode.InsufficientPrivileges, "Only server administrator may execute a fixContentVersions task.");
            }
            break;
        }
        
        case convert:
            if (!enabledPerms.contains(UserPermission.useCustomPresets))
                throw new DamEspException(FaultCode.InsufficientPrivileges,
                        "User does not have permission to use custom presets.");
            break;

        case saveOnDisk:
            // Only two destination values need more rights: "replace" needs modifyAssetContents,
            // and sameFolder needs addAsset. Any other destination adds no check.
            String destination = settings
                    .get(TaskSetting.destination.name());
            if ("replace".equals(destination)
                    && !enabledPerms
                            .contains(UserPermission.modifyAssetContents)) {
                throw new DamEspException(
                        FaultCode.InsufficientPrivileges,
                        "User does not have permission to use modify asset contents.");
            }
            if (Task.OutputDestination.sameFolder.toString().equals(
                    destination)
                    && !enabledPerms.contains(UserPermission.addAsset)) {
                throw new DamEspException(
                        FaultCode.InsufficientPrivileges,
                        "User does not have permission to use add assets.");
            }
            break;

        case download:
            // A user without accessOriginals may download only if the job also has a convert task
            // and the user holds useCustomPresets. For example, perms {useCustomPresets} with
            // tasks [convert, download] pass, while tasks [download] fail with the
            // access-originals message.
            if (!enabledPerms
                    .contains(UserPermission.accessOriginals)) {
                boolean found = false;
                for (Task t : job.getTasks()) {
                    if (t.getType() == TaskType.convert) {
                        found = true;
                        if (!enabledPerms
                                .contains(UserPermission.useCustomPresets)) {
                            throw new DamEspException(
                                    FaultCode.InsufficientPrivileges,
                                    "User does not have permission to use custom presets.");
                        }
                        // Stops at the first convert task, since one is enough.
                        break;
                    }
                }
                if (!found)
                    throw new DamEspException(
                            FaultCode.InsufficientPrivileges,
                            "User does not have permission to access originals.");
            }
            break;

        case regenerateThumbnail:
            if (!enabledPerms
                    .contains(UserPermission.modifyAssetProperties))
                throw new DamEspException(
                        FaultCode.InsufficientPrivileges,
                        "User does not have permission to use modify asset contents.");
            break;

        case updateAssetProperties:
            if (!enabledPerms
                    .contains(UserPermission.modifyAssetProperties))
                throw new DamEspException(
                        FaultCode.InsufficientPrivileges,
                        "User does not have permission to use modify asset contents.");
            // A "true" destination setting also needs modifyAssetContents, on top of
            // modifyAssetProperties.
            if ("true".equals(settings.get(TaskSetting.destination.name()))
                    && !enabledPerms
                            .contains(UserPermission.modifyAssetContents))
                throw new DamEspException(
                        FaultCode.InsufficientPrivileges,
                        "User does not have permission to use modify asset contents.");
            break;

        case contactSheet:
            if (!enabledPerms
                    .contains(UserPermission.createContactSheet))
                throw new DamEspException(
                        FaultCode.InsufficientPrivileges,
                        "User does not have permission to create contact sheets.");
            break;

        case copyAssets:
        {
            // The session and permissions are checked against the destination catalog named in the
            // task settings, and adding assets there is required.
            String destCatalogId = task.valueForSetting(TaskSetting.destinationCatalog);
            SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, destCatalogId);
            Set<UserPermission> destEnabledPerms = null;
            try {
                destEnabledPerms = ImplementationUtils.getPermissionSet(session, destCatalogId);
            } catch(EspException e) {
                throw DamEspException.damEspExceptionForEspException(e);
            }
            if (!(destEnabledPerms != null && destEnabledPerms.contains(UserPermission.addAsset)))
            {
                throw new DamEspException(FaultCode.InsufficientPrivileges,
                        "User does not have permission to add assets");
            }
            break;
        }

        case moveAssets:
        {
            // User is getting session/perms that correspond to account running the catalog context.
            // We thus have to check permissions for both source and destination catalogs.
            String srcCatId = this.catalogId;
            String destCatId = task.valueForSetting(TaskSetting.destinationCatalog);
            
            SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, destCatId);
            Set<UserPermission> destPerms = null;
            Set<UserPermission> sourcePerms = null;
            
            
            // Fetch user's permissions for both source and destination catalogs, as necessary.
            try {
                destPerms = ImplementationUtils.getPermissionSet(session, destCatId);
                // The source permission set is fetched only when the two catalogs differ;
                // otherwise sourcePerms stays null and is not read.
                if(!srcCatId.equals(destCatId))
                {
                    sourcePerms = ImplementationUtils.getPermissionSet(session, srcCatId);
                }
            } catch(EspException e) {
                throw DamEspException.damEspExceptionForEspException(e);
            }

            // A move within one catalog needs canMoveAssets there. A move across catalogs needs
            // deleteAssetFromCatalog on the source and addAsset on the destination.
            if(srcCatId.equals(destCatId))
            {
                // Same catalog: user needs higher level permission on this catalog.
                if(!(destPerms != null && destPerms.contains(UserPermission.canMoveAssets)))
                {
                    throw new DamEspException(FaultCode.InsufficientPrivileges, "User does not have permission move assets for specified catalog.");
                }
            }
            else
            {
                if (!(sourcePerms.contains(UserPermission.deleteAssetFromCatalog)))
                {
                    throw new DamEspException(FaultCode.InsufficientPrivileges, "User does not have permission to delete assets from source catalog for move operation.");
                }
                if (!(destPerms.contains(UserPermission.addAsset)))
                {
                    throw new DamEspException(FaultCode.InsufficientPrivileges, "User does not have permission to add assets to target catalog for move operation.");
                }
            }
            break;
        }
        
        case exportAssets: {
            // The source catalog comes from the task itself, not from the job's catalogId.
            // Exporting needs canAdministerCatalog there.
            String srcCatId = task.getCatalogId();
            SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, srcCatId);
            Set<UserPermission> sourcePerms;
            // Fetch user's permissions for the source catalog.
            try {
                sourcePerms = ImplementationUtils.getPermissionSet(session, srcCatId);
            } catch(EspException e) {
                throw DamEspException.damEspExceptionForEspException(e);
            }
            if (!sourcePerms.contains(UserPermission.canAdministerCatalog)) {
                throw new DamEspException(FaultCode.InsufficientPrivileges,
                        "User does not have permission to export assets");
            }
            break;
        }         

        case updatePath:
            if (!enabledPerms
                    .contains(UserPermission.modifyAssetProperties))
                throw new DamEspException(
                        FaultCode.InsufficientPrivileges,
                        "User does not have permission to use update path.");
            break;
            
        case exportData:
            // Exporting data is gated on the canImportMetadata permission.
            if (!enabledPerms
                    .contains(UserPermission.canImportMetadata))
                throw new DamEspException(
                        FaultCode.InsufficientPrivileges,
                        "User does not have permission to use export data.");
            break;                

        case lock:
        case unlock:
            if (!enabledPerms
                    .contains(UserPermission.canAdministerCatalog))
                throw new DamEspException(
                        FaultCode.InsufficientPrivileges,
                        "User does not have permission to lock or unlock items.");
            break;

        case addSuggestedKeywords:
            // The licence is checked before the user's canSmartKeyword permission. The catalog's
            // own smart keyword setting is checked afterwards in invoke.
            if (!features.contains(ProductId.PortfolioSmartKeywords
                    .toString()))
                throw new DamEspException(
                        FaultCode.NotSerialized,
                        "Smart Keywords feature is not serialized, serial number has expired, or license count exceeded");
            if (!enabledPerms
                    .contains(UserPermission.canSmartKeyword))
                throw new DamEspException(
                        FaultCode.InsufficientPrivileges,
                        "User does not have permission to use smart keyword feature.");
            break;

        case runScript:
            // ScriptManager decides from the script name and the user's permissions whether the
            // script may run as a job.
            if (!ScriptManager.canBeRunAsJob(task
                    .valueForSetting(TaskSetting.scriptName),
                    enabledPerms))
                throw new DamEspException(
                        FaultCode.InsufficientPrivileges,
                        "Script does not exist, is of wrong type or user does not have permission to run it.");
            break;
            
        // Other task types need no checks beyond the licence checks above.
        default:
            break;
        }
    }
    
    private FieldDefinition getFieldDef(Collection<FieldDefinition> fieldDefs, String name) {
        // Linear search by system name that returns the first match, or null when no field
        // matches.
        FieldDefinition result = null;
        for(FieldDefinition fd : fieldDefs)
        {
            if(name.equals(fd.getSystemName()))
            {
                result = fd;
                break;
            }
        }
        return result;
    }

    public void validateFieldValuesChanges(Collection<FieldDefinition> fieldDefs,
            FieldValuesChange[] changes) throws DamEspException {
        // Stops at the first change that fails. An unknown field name gives InvalidParameters
        // quoting that name, and a failed value check gives InvalidParameters with its message.
        for (FieldValuesChange change : changes) {
            FieldDefinition fieldDef = getFieldDef(fieldDefs,
                    change.getFieldName());
            if (fieldDef == null) {
                throw new DamEspException(FaultCode.InvalidParameters,
                        "could not find field matching name \""
                                + change.getFieldName() + "\"");
            }
            try {
                DtoUtils.validateFieldValuesChange(change, fieldDef);
            } catch (Exception e) {
                throw new DamEspException(FaultCode.InvalidParameters,
                        e.getMessage());
            }
        }
    }

}
