/*
 * Assembles the JSON sections of a server usage snapshot: server version, licenses, memory and
 * processor counts, JVM properties, disk space, media engines, directory-service settings, user
 * counts and a detailed object for each catalog. getCatalogsInfo walks the catalog list, and
 * getCatalogDetails fills each catalog object from the private helpers for options, exclusions,
 * galleries, watch folders, field definitions, ingest config and role membership. Data comes from
 * fresh DB instances, the Cache catalog info, ElasticSearchServer searches and the license
 * manager. Most methods catch exceptions, log them and return whatever they built so far, so one
 * failing source yields an empty or partial section instead of aborting the snapshot. Several
 * steps drop or blank values before serializing, such as credentials, hostnames, media engine
 * addresses and ingest header text.
 */
package dalveza.portfolio.server.usage;

import dalveza.esp.license.License;
import dalveza.esp.license.ProductId;
import dalveza.esp.product.LicenseManagerImpl;
import dalveza.esp.product.ServerVersionProperties;
import dalveza.esp.util.OSUtils;
import dalveza.portfolio.domain.DamConstants;
import dalveza.portfolio.license.LicenseUtils;
import dalveza.portfolio.server.autosync.WatchFolderManager;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.AssetQueryResultOptions;
import dalveza.portfolio.server.dto.AssetQueryResults;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.Catalog;
import dalveza.portfolio.server.dto.CatalogingOptions;
import dalveza.portfolio.server.dto.DirectoryServiceDescription;
import dalveza.portfolio.server.dto.DiskPreviewInfo;
import dalveza.portfolio.server.dto.ExclusionInfo;
import dalveza.portfolio.server.dto.FieldDefinition;
import dalveza.portfolio.server.dto.FileType;
import dalveza.portfolio.server.dto.Gallery;
import dalveza.portfolio.server.dto.IdentityMapping;
import dalveza.portfolio.server.dto.IdentityMappingEntry;
import dalveza.portfolio.server.dto.IngestConfig;
import dalveza.portfolio.server.dto.MediaEngine;
import dalveza.portfolio.server.dto.NestedValue;
import dalveza.portfolio.server.dto.QueryOperator;
import dalveza.portfolio.server.dto.Role;
import dalveza.portfolio.server.dto.UserCatalogInfo;
import dalveza.portfolio.server.dto.WatchFolder;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.implementation.identity.GetCatalogMemberships;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.mediaprocessorclient.SharedMediaEngineUtils;
import dalveza.portfolio.server.service.rest.v1.mappers.AssetQueryTermToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.DiskPreviewInfoToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.IngestConfigToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.MediaEngineToJSONObject;
import dalveza.portfolio.util.DamEspException;

import java.io.File;
import java.io.FileFilter;
import java.nio.file.FileStore;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.filechooser.FileSystemView;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * All members are static; the log used throughout is inherited from UsageUtils, since nothing here
 * declares it.
 */
public class UsageSnapshotUtils extends UsageUtils {

    /**
     * Top-level section names, each matching one public method here by name, such as DISK_INFO
     * with getDiskInfo, CATALOGS with getCatalogsInfo and LDAP_CONFIG with getLdapConfig.
     */
    public static final String SERVER_PROPERTIES = "SERVER_PROPERTIES";
    public static final String JVM_PROPERTIES = "JVM_PROPERTIES";
    public static final String DISK_INFO = "DISK_INFO";
    public static final String TOP_EXTENSIONS = "TOP_EXTENSIONS";
    public static final String CATALOGS = "CATALOGS";
    public static final String MEDIA_ENGINES = "MEDIA_ENGINES";
    public static final String LDAP_CONFIG = "LDAP_CONFIG";
    public static final String USER_INFO = "USER_INFO";

    /**
     * Keys inside each catalog object built by getCatalogDetails and its helpers; the nested
     * option, exclusion, gallery and watch-folder keys appear only inside their parent objects.
     */
    public static final String CATALOG_NAME_KEY = "catalogName";
    public static final String CATALOG_ASSET_COUNT_KEY = "catalogAssetCount";
    public static final String CATALOG_STORAGE_TYPE_KEY = "catalogStorageType";
    public static final String CATALOG_OPTIONS_KEY = "catalogOptions";
    public static final String CATALOG_OPTIONS_PARSE_KEYWORDS_KEY = "parseKeywords";
    public static final String CATALOG_OPTIONS_KEYWORDS_FROM_PATH_KEY = "keywordsFromPath";
    public static final String CATALOG_OPTIONS_USE_CONSTRAINED_INGEST_KEY = "useConstrainedIngest";
    public static final String CATALOG_OPTIONS_LOCALE_KEY = "locale";
    public static final String CATALOG_EXCLUSIONS_KEY = "catalogExclusions";
    public static final String CATALOG_PATH_EXCLUSIONS_KEY = "pathExclusions";
    public static final String CATALOG_FILE_TYPES_ALLOW_ALL_KEY = "allowAllFileTypes";
    public static final String CATALOG_FILE_TYPES_KEY = "fileTypes";
    public static final String CATALOG_FILE_TYPES_TITLE_KEY = "title";
    public static final String CATALOG_FILE_TYPES_EXTENSIONS_KEY = "extensions";
    public static final String DISK_PREVIEW_INFO_KEY = "diskPreviewInfo";
    public static final String GALLERIES_KEY = "galleries";
    public static final String GALLERY_ID_KEY = "galleryId";
    public static final String GALLERY_NAME_KEY = "galleryName";
    public static final String GALLERY_TYPE_KEY = "galleryType";
    public static final String GALLERY_ACCESS_TYPE_KEY = "galleryAccessType";
    public static final String GALLERY_SAVED_FIND_KEY = "gallerySavedFind";
    public static final String GALLERY_OWNER_KEY = "galleryOwner";
    public static final String GALLERY_ASSET_COUNT_KEY = "galleryAssetsCount";
    public static final String WATCHFOLDERS_KEY = "watchFolders";
    public static final String WATCHFOLDER_ID_KEY = "watchFolderId";
    public static final String WATCHFOLDER_PATH_KEY = "watchFolderPath";
    public static final String WATCHFOLDER_SCAN_CONTINIOUSLY_FOR_CHANGES = "scanContinuouslyForChanges";
    public static final String WATCHFOLDER_SYNCHRONIZE_KEY = "synchronize";
    public static final String WATCHFOLDER_SYNC_FREQUENCY_IN_SECONDS_KEY = "syncFrequencyInSeconds";
    public static final String WATCHFOLDER_SYNC_START_TIME_IN_SECONDS_FROM_MIDNIGHT_KEY = "syncStartTimeInSecondsFromMidnight";
    public static final String WATCHFOLDER_REMOVE_MISSING_ITEMS_KEY = "removeMissingItems";
    public static final String WATCHFOLDER_CATALOGING_OPTIONS_ID_KEY = "catalogingOptionsId";
    public static final String WATCHFOLDER_CURRENT_STATUS_KEY = "currentStatus";
    public static final String WATCHFOLDER_ASSET_COUNT_KEY = "watchFolderAssetCount";
    public static final String INGEST_CONFIG_KEY = "ingestConfig";
    public static final String CATALOG_USER_INFO_KEY = "catalogUserInfo";
    public static final String CATALOG_USER_INFO_TOTAL_USERS = "totalUsers";
    public static final String CATALOG_USER_INFO_USERS_BY_ROLE = "usersByRole";

    /**
     * The first four keys name fields of each disk entry from getDiskInfo and are private because
     * only that method writes them; the rest feed getServerProperties.
     */
    private static final String KEY_PATH = "path";
    private static final String KEY_TOTAL_SPACE = "totalSpace";
    private static final String KEY_USABLE_SPACE = "usableSpace";
    private static final String KEY_DESCRIPTION = "description";
    public static final String KEY_SERVER_VERSION = "serverVersion";
    public static final String KEY_PRODUCT_CODES = "productCodes";
    public static final String KEY_TOTAL_ASSETS = "totalAssets";
    public static final String KEY_SYSTEM_MEMORY = "totalSystemMemory";
    public static final String KEY_AVAILABLE_PROCESSORS = "availableProcessors";

    /**
     * Keys of each license object from getProductCodes; a license gets either an asset count or a
     * seat count, never both.
     */
    public static final String KEY_LICENSE_PRODUCT_ID = "productId";
    public static final String KEY_LICENSE_SEAT_COUNT = "seatCount";
    public static final String KEY_LICENSE_ASSET_COUNT = "assetCount";
    public static final String KEY_LICENSE_DATE_ADDED = "dateAdded";
    public static final String KEY_LICENSE_IS_DEMO = "isDemo";
    public static final String KEY_LICENSE_DAYS_REMAINING = "daysRemaining";
    public static final String KEY_LICENSE_SMART_KEYWORDS_REMAINING = "smartKeywordsRemaining";

    /**
     * Keys of the field-definition summary from getFieldDefsForCatalog; every value is a count,
     * except usingNestedKeywords, which is a boolean.
     */
    public static final String KEY_FIELD_DEFS = "fieldDefinitions";
    public static final String KEY_FIELD_DEF_HAS_DEFAULT_VALUES = "hasDefaultValues";
    public static final String KEY_FIELD_DEF_HAS_PREDEFINED_VALUES = "hasPredefinedValues";
    public static final String KEY_FIELD_DEF_HAS_PREDEFINED_ONLY = "hasPredefinedValuesOnly";
    public static final String KEY_FIELD_DEF_IS_MULTIVALUED = "isMultiValued";
    public static final String KEY_FIELD_DEF_KEYWORDS = "keywords";
    public static final String KEY_FIELD_DEF_IS_HIERARCHICAL = "isHierarchical";
    public static final String KEY_FIELD_DEF_USING_NESTED_KEYWORDS = "usingNestedKeywords";

    /**
     * One counter key per numeric type code handled in getFieldDefsForCatalog, with unknownType
     * collecting every code outside 0 to 7.
     */
    public static final String KEY_FIELD_DEF_STRING_TYPE = "stringType";
    public static final String KEY_FIELD_DEF_NUMBER_TYPE = "numberType";
    public static final String KEY_FIELD_DEF_DECIMAL_TYPE = "decimalType";
    public static final String KEY_FIELD_DEF_DATE_TYPE = "dateType";
    public static final String KEY_FIELD_DEF_BOOL_TYPE = "booleanType";
    public static final String KEY_FIELD_DEF_TEXTBLOCK_TYPE = "textBlockType";
    public static final String KEY_FIELD_DEF_URL_TYPE = "urlType";
    public static final String KEY_FIELD_DEF_PICTURE_TYPE = "pictureType";
    public static final String KEY_FIELD_DEF_UNKNOWN_TYPE = "unknownType";

    /**
     * Copies every system property present at call time into the object, then deletes the single
     * key webdav.generation; all other properties go through unchanged.
     */
    public static JSONObject getJvmProperties() {
        JSONObject jvmProperties = new JSONObject(System.getProperties());
        jvmProperties.remove("webdav.generation");
        return jvmProperties;
    }

    /**
     * Produces one entry per catalog, in listCatalogs order. Since getCatalogDetails catches its
     * own errors, a catalog that fails part-way still appears with the keys it got. Only a failure
     * in listCatalogs itself leaves the array empty.
     */
    public static JSONArray getCatalogsInfo() {
        JSONArray results = new JSONArray();
        try {
            List<Catalog> catalogs = new DB().listCatalogs();
            for (Catalog c : catalogs) {
                results.put(getCatalogDetails(c));
            }
        } catch (Exception e) {
            log.error("unable to retrieve portfolio catalogs info.", e);
        }
        return results;
    }

    private static JSONObject getCatalogDetails(Catalog catalog) {
        JSONObject catalogDetails = new JSONObject();
        try {
            String catalogId = catalog.getCatalogId();
            // The catalog id here is the string GUID used for the cache lookup, search counts,
            // watch folders, ingest config and membership. The DB-backed helpers further down take
            // catalogInfo.internalId, a long, instead.
            catalogDetails.put("catalogId", catalogId);
            catalogDetails.put(CATALOG_NAME_KEY, catalog.getName());
            Cache.CatalogInfo catalogInfo = Cache.getCachedCatalogInfo(catalogId);
            catalogDetails.put(CATALOG_STORAGE_TYPE_KEY, catalogInfo.getStorageType());
            // name value pairs.
            Attribute[] attributes = catalog.getDetails();
            // Each attribute is written under its own name. JSONObject.put replaces existing keys,
            // so an attribute named catalogName would override the value above, and later keys
            // such as catalogAssetCount would override an attribute with the same name.
            if (attributes != null) {
                for (Attribute a : attributes) {
                    catalogDetails.put(a.getName(), a.getValue());
                }
            }
            // Every step runs inside one try block, in this order. A throw at any step keeps the
            // keys written so far and skips the rest; for example, a failed countAssets leaves
            // only the id, name, storage type and attributes.
            catalogDetails.put(CATALOG_ASSET_COUNT_KEY, ElasticSearchServer.countAssets(catalogId));
            catalogDetails.put(CATALOG_OPTIONS_KEY, getCatalogOptions(catalogInfo.internalId));
            catalogDetails.put(CATALOG_EXCLUSIONS_KEY, getCatalogExclusions(catalogInfo.internalId));
            // Galleries need both ids: the internal id to list them from the DB and the GUID to
            // count their assets in the search index.
            catalogDetails.put(GALLERIES_KEY, getGalleriesForCatalog(catalogInfo.internalId, catalogInfo.catalogGuid));
            // Vault catalogs get no watchFolders key at all, rather than an empty array.
            if (!catalogInfo.isVault()) {
                catalogDetails.put(WATCHFOLDERS_KEY, getWatchFolders(catalogId));
            }
            catalogDetails.put(KEY_FIELD_DEFS, getFieldDefsForCatalog(catalogInfo.internalId));
            catalogDetails.put(INGEST_CONFIG_KEY, getIngestConfig(catalogId));
            catalogDetails.put(CATALOG_USER_INFO_KEY, getCatalogUserInfo(catalogId));

        } catch (Exception e) {
            log.error("unable to retrieve portfolio catalog details", e);
        }
        return catalogDetails;
    }

    /**
     * Takes the internal numeric id, not the GUID, for both the DB lookup and the cache lookup. On
     * failure it returns the keys written before the throw, possibly none.
     */
    private static JSONObject getCatalogOptions(long catalogId) {
        JSONObject catOptions = new JSONObject();
        try {
            CatalogingOptions catalogingOptions = new DB().getCatalogingOptions(catalogId);
            catOptions.put(CATALOG_OPTIONS_PARSE_KEYWORDS_KEY, catalogingOptions.getParseKeywords());
            catOptions.put(CATALOG_OPTIONS_KEYWORDS_FROM_PATH_KEY, catalogingOptions.getKeywordsFromPathStyle());
            catOptions.put(CATALOG_OPTIONS_USE_CONSTRAINED_INGEST_KEY, catalogingOptions.getUseConstrainedIngest());
            catOptions.put(CATALOG_OPTIONS_LOCALE_KEY, catalogingOptions.getLocale());
            // The disk preview info comes from the cached catalog entry, not from the cataloging
            // options read just above.
            DiskPreviewInfo dpi = Cache.getCachedCatalogInfoByInternalId(catalogId).dpi;
            catOptions.put(DISK_PREVIEW_INFO_KEY, new DiskPreviewInfoToJSONObject().map(dpi));
        } catch (Exception e) {
            log.error("unable to retrieve portfolio catalog options.", e);
        }
        return catOptions;
    }

    /**
     * Reads the exclusion settings by internal id. pathExclusions is always written when the DB
     * read succeeds, even as an empty array.
     */
    private static JSONObject getCatalogExclusions(long catalogId) {
        JSONObject exclusionDetails = new JSONObject();
        try {
            ExclusionInfo exclusionInfo = new DB().getExclusionInfo(catalogId);
            JSONArray exclusionsArray = new JSONArray();
            Attribute[] pathExclusions = exclusionInfo.getPathExclusions();
            if (pathExclusions != null) {
                for (Attribute a : pathExclusions) {
                    // Each path exclusion is flattened into its name and value joined by one
                    // space, so name A with value B becomes "A B".
                    exclusionsArray.put(a.getName() + " " + a.getValue());
                }
            }
            exclusionDetails.put(CATALOG_PATH_EXCLUSIONS_KEY, exclusionsArray);
            boolean allowAllFileTypes = exclusionInfo.getAllowAllFileTypes();
            exclusionDetails.put(CATALOG_FILE_TYPES_ALLOW_ALL_KEY, allowAllFileTypes);
            // fileTypes is written only when not every file type is allowed. It can then be an
            // empty array, when getFileTypes returns null.
            if (!allowAllFileTypes) {
                JSONArray fileTypesArray = new JSONArray();
                FileType[] fileTypes = exclusionInfo.getFileTypes();
                if (fileTypes != null) {
                    for (FileType ft : fileTypes) {
                        JSONObject fileType = new JSONObject();
                        // The extensions keep the order in which getExtensions returns them.
                        JSONArray extensions = new JSONArray(Arrays.asList(ft.getExtensions()));
                        fileType.put(CATALOG_FILE_TYPES_TITLE_KEY, ft.getTitle());
                        fileType.put(CATALOG_FILE_TYPES_EXTENSIONS_KEY, extensions);
                        fileTypesArray.put(fileType);
                    }
                }
                exclusionDetails.put(CATALOG_FILE_TYPES_KEY, fileTypesArray);
            }
        } catch (Exception e) {
            log.error("unable to retrieve portfolio catalog exclusions.", e);
        }
        return exclusionDetails;
    }

    /**
     * Unlike the other catalog helpers, it passes DamEspException and JSONException up to the
     * caller, which in getCatalogDetails drops the remaining catalog keys. Each gallery costs one
     * search query for its asset count.
     */
    public static JSONArray getGalleriesForCatalog(long catalogId, String catalogGuid) throws DamEspException, JSONException {
        List<Gallery> galleries = new DB().listAllGalleries(catalogId);
        JSONArray galleriesAsJson = new JSONArray();
        for (Gallery gallery : galleries) {
            JSONObject galleryAsJson = new JSONObject();
            galleryAsJson.put(GALLERY_NAME_KEY, gallery.getName());
            galleryAsJson.put(GALLERY_ID_KEY, gallery.getGalleryId());
            galleryAsJson.put(GALLERY_TYPE_KEY, gallery.getType());
            galleryAsJson.put(GALLERY_ACCESS_TYPE_KEY, gallery.getAccessType());
            galleryAsJson.put(GALLERY_OWNER_KEY, gallery.getOwner());
            AssetQueryTerm aqt = gallery.getSavedFind();
            // gallerySavedFind is present only for galleries with a saved query term.
            if (aqt != null) {
                galleryAsJson.put(GALLERY_SAVED_FIND_KEY, new AssetQueryTermToJSONObject().map(aqt));
            }
            // A count of 0 means either an empty gallery or a search that threw DamEspException;
            // the two cases look the same in the output.
            int numAssets = getAssetCountForGallery(catalogGuid, gallery.getGalleryId());
            galleryAsJson.put(GALLERY_ASSET_COUNT_KEY, numAssets);
            galleriesAsJson.put(galleryAsJson);
        }
        return galleriesAsJson;
    }

    /**
     * Summarizes a catalog's field definitions as counts only, with no field names. Failures while
     * loading predefined values are logged and counting goes on, but a failure in
     * getFieldDefinitions propagates to the caller.
     */
    public static JSONObject getFieldDefsForCatalog(long catalogId) throws DamEspException, JSONException {
        // The counters are boxed Integers, so each ++ unboxes, adds and reboxes; the values
        // written are plain counts.
        Integer string = 0, num = 0, decimal = 0, date = 0, url = 0, textBlock = 0, bool = 0, picture = 0, unknown = 0;
        boolean keywordsAreNested = false;
        Integer keywords = 0, isHierarchical = 0, isMultiValued = 0, hasDefaultValues = 0, hasPredefinedValues = 0, hasPredefinedValuesOnly = 0;
        JSONObject fieldDefInfo = new JSONObject();
        DB db = new DB();
        List<FieldDefinition> fieldDefs = db.getFieldDefinitions(catalogId);
        try {
            // The set holds the same FieldDefinition objects as the list, so the predefined values
            // loaded through it are visible in the loop over fieldDefs below. Equal definitions
            // collapse to one entry in the set only.
            Set<FieldDefinition> fieldDefSet = new HashSet<>(fieldDefs);
            db.populatePredefinedValues(fieldDefSet, true);
            db.populatePredefinedValues(fieldDefSet, false);

        } catch (Exception e) {
            log.error("unable to retrieve predefined values from database", e);
        }

        for (FieldDefinition fieldDef : fieldDefs) {
            // count field definitions by their numeric type code
            switch (fieldDef.getType()) {
                case 0:
                    string++;
                    break;
                case 1:
                    num++;
                    break;
                case 2:
                    decimal++;
                    break;
                case 3:
                    date++;
                    break;
                case 4:
                    url++;
                    break;
                case 5:
                    textBlock++;
                    break;
                case 6:
                    picture++;
                    break;
                case 7:
                    bool++;
                    break;
                default:
                    unknown++;

            }
            // Only fields with predefined values can count toward predefined-only, keywords and
            // hierarchical. A hierarchical field without predefined values is therefore not
            // counted.
            if (fieldDef.getHasPredefinedValues()) {
                hasPredefinedValues++;
                if (fieldDef.getUsePredefinedOnly()) {
                    hasPredefinedValuesOnly++;
                }
                // The match is exact and case-sensitive on the system name.
                if (fieldDef.getSystemName().equals("Keywords")) {
                    List<NestedValue> keywordList = fieldDef.getNestedPredefinedValues();
                    // Stops at the first top-level branch that has children; only top-level
                    // branches are checked, so deeper levels do not matter.
                    for (NestedValue branch : keywordList) {
                        if (branch.getChildren().size() > 0) {
                            keywordsAreNested = true;
                            break;
                        }
                    }
                    List<String> keywordFlatList = fieldDef.getAllValueStringsForNestedPredefinedValues();
                    // keywords is assigned, not added. If several fields matched, the last one's
                    // flattened count would be the value written.
                    keywords = keywordFlatList.size();
                }
                if (fieldDef.isHierarchical()) {
                    isHierarchical++;
                }
            }
            if (fieldDef.isMultivalued()) {
                isMultiValued++;
            }
            // Counts a field once however many default values it has; getDefaultValues must return
            // a non-null collection.
            if (!fieldDef.getDefaultValues().isEmpty()) {
                hasDefaultValues++;
            }
        }

        fieldDefInfo.put(KEY_FIELD_DEF_STRING_TYPE, string);
        fieldDefInfo.put(KEY_FIELD_DEF_NUMBER_TYPE, num);
        fieldDefInfo.put(KEY_FIELD_DEF_DECIMAL_TYPE, decimal);
        fieldDefInfo.put(KEY_FIELD_DEF_DATE_TYPE, date);
        fieldDefInfo.put(KEY_FIELD_DEF_TEXTBLOCK_TYPE, textBlock);
        fieldDefInfo.put(KEY_FIELD_DEF_URL_TYPE, url);
        fieldDefInfo.put(KEY_FIELD_DEF_BOOL_TYPE, bool);
        fieldDefInfo.put(KEY_FIELD_DEF_PICTURE_TYPE, picture);
        fieldDefInfo.put(KEY_FIELD_DEF_UNKNOWN_TYPE, unknown);

        fieldDefInfo.put(KEY_FIELD_DEF_HAS_DEFAULT_VALUES, hasDefaultValues);
        fieldDefInfo.put(KEY_FIELD_DEF_HAS_PREDEFINED_VALUES, hasPredefinedValues);
        fieldDefInfo.put(KEY_FIELD_DEF_HAS_PREDEFINED_ONLY, hasPredefinedValuesOnly);
        fieldDefInfo.put(KEY_FIELD_DEF_IS_HIERARCHICAL, isHierarchical);
        fieldDefInfo.put(KEY_FIELD_DEF_IS_MULTIVALUED, isMultiValued);
        fieldDefInfo.put(KEY_FIELD_DEF_KEYWORDS, keywords);

        fieldDefInfo.put(KEY_FIELD_DEF_USING_NESTED_KEYWORDS, keywordsAreNested);
        return fieldDefInfo;
    }

    /**
     * Asks for a page size of 1 because only the total is read. Only DamEspException is caught;
     * other runtime exceptions reach getGalleriesForCatalog.
     */
    private static int getAssetCountForGallery(String catalogGuid, String galleryId) {
        AssetQuery query = new AssetQuery();
        query.setGalleryId(galleryId);
        AssetQueryResultOptions options = new AssetQueryResultOptions();
        options.setPageSize(1);
        int numAssets = 0;
        try {
            AssetQueryResults results = ElasticSearchServer.getAssets(catalogGuid, query, options, null);
            numAssets = results.getTotalNumberOfAssets();
        } catch (DamEspException e) {
            log.error("Unable to retrieve asset count for gallery.", e);
        }
        return numAssets;
    }

    /**
     * The catalog GUID selects the watch-folder manager. When no manager exists, the result is an
     * empty array, the same as a catalog with no folders.
     */
    private static JSONArray getWatchFolders(String catalogId) {
        JSONArray watchFoldersInfo = new JSONArray();
        try {

            WatchFolderManager.CatalogFolderManager catManager = WatchFolderManager.instance().folderManagerForCatalog(catalogId);
            if (catManager != null) {
                List<WatchFolder> watchFolders = catManager.getFolders();
                for (WatchFolder watchFolder : watchFolders) {
                    JSONObject watchFolderDetail = new JSONObject();
                    watchFolderDetail.put(WATCHFOLDER_ID_KEY, watchFolder.getWatchFolderId());
                    watchFolderDetail.put(WATCHFOLDER_PATH_KEY, watchFolder.getPath());
                    watchFolderDetail.put(WATCHFOLDER_SCAN_CONTINIOUSLY_FOR_CHANGES, watchFolder.getScanContinuouslyForChanges());
                    watchFolderDetail.put(WATCHFOLDER_SYNCHRONIZE_KEY, watchFolder.getSynchronize());
                    watchFolderDetail.put(WATCHFOLDER_SYNC_FREQUENCY_IN_SECONDS_KEY, watchFolder.getSyncFrequencyInSeconds());
                    watchFolderDetail.put(WATCHFOLDER_SYNC_START_TIME_IN_SECONDS_FROM_MIDNIGHT_KEY, watchFolder.getSyncStartTimeInSecondsFromMidnight());
                    watchFolderDetail.put(WATCHFOLDER_REMOVE_MISSING_ITEMS_KEY, watchFolder.getRemoveMissingItems());
                    watchFolderDetail.put(WATCHFOLDER_CATALOGING_OPTIONS_ID_KEY, watchFolder.getCatalogingOptionsId());
                    watchFolderDetail.put(WATCHFOLDER_CURRENT_STATUS_KEY, watchFolder.getCurrentStatus());
                    // One search query per folder. Since the GUID is passed as catalogGuid, the
                    // folder count runs against the same catalog.
                    int numAssets = getAssetCountForFolder(catalogId, watchFolder.getPath());
                    watchFolderDetail.put(WATCHFOLDER_ASSET_COUNT_KEY, numAssets);
                    watchFoldersInfo.put(watchFolderDetail);
                }
            }
        } catch (Exception e) {
            log.error("unable to retrieve portfolio watch folders info.", e);
        }
        return watchFoldersInfo;
    }

    /**
     * Counts the assets whose Directory Path starts with the folder path, reading only the total
     * from a one-item page; on DamEspException it returns 0.
     */
    private static int getAssetCountForFolder(String catalogGuid, String path) {
        AssetQuery query = new AssetQuery();
        AssetQueryTerm aqt = new AssetQueryTerm();
        aqt.setFieldName("Directory Path");
        aqt.setOperator(QueryOperator.startsWithValue);
        aqt.setValues(new String[]{path});
        query.setQueryTerm(aqt);
        AssetQueryResultOptions options = new AssetQueryResultOptions();
        options.setPageSize(1);
        int numAssets = 0;
        try {
            AssetQueryResults results = ElasticSearchServer.getAssets(catalogGuid, query, options, null);
            numAssets = results.getTotalNumberOfAssets();
        } catch (DamEspException e) {
            log.error("Unable to retrieve asset count for folder.", e);
        }
        return numAssets;
    }

    /**
     * Returns null both when the catalog has no ingest config and when anything throws. The caller
     * stores that result under ingestConfig unchanged.
     */
    private static JSONObject getIngestConfig(String catalogGuid) {
        JSONObject result = null;
        try {
            IngestConfig ic = new DB().getIngestConfig(Cache.getCachedCatalogInfo(catalogGuid).internalId, false);
            if (ic != null) {
                result = new IngestConfigToJSONObject().map(ic);
                // The header text is not exported; only its length is. A 120-character header
                // becomes headerTextLength 120.
                String headerText = result.optString("headerText");
                if (headerText != null) {
                    result.remove("headerText");
                    result.put("headerTextLength", headerText.length());
                }
            }

        } catch (Exception e) {
            // Only the catalog GUID is logged here, without the exception.
            log.error("Unable to retrieve ingest config for catalog " + catalogGuid);
        }
        return result;
    }

    /**
     * Exports only the service type, port, update interval and auto-update flag. The mappings key
     * is present only when a mappings array is passed.
     */
    private static JSONObject directoryServiceDescriptionToJSON(DirectoryServiceDescription directoryService, IdentityMapping[] mappings) throws Exception {
        JSONObject result = new JSONObject();
        result.put("type", directoryService.getServiceType());
        result.put("port", directoryService.getPort());
        result.put("updateInterval", directoryService.getUpdateInterval());
        result.put("autoUpdate", directoryService.isAutoUpdate());

        if (mappings != null) {
            JSONArray jsonMappings = new JSONArray();
            // The array is attached before it is filled. The JSON containers hold references, so
            // entries added later still appear in the result; the same holds for each mapping and
            // entry below.
            result.put("mappings", jsonMappings);
            for (IdentityMapping mapping : mappings) {
                JSONObject jsonMapping = new JSONObject();
                jsonMappings.put(jsonMapping);
                String target = "catalog";
                // Two fixed group GUIDs get their own labels; every other target GUID keeps the
                // default label "catalog".
                switch (mapping.getTargetGroupGuid()) {
                    case "9ED0794C-5DA9-4dd4-8D9C-7BF6D954E8B0":
                        target = "all catalogs";
                        break;

                    case "8B63F84B-5139-4a33-841B-5CAA6052743E":
                        target = "none";
                        break;
                }
                jsonMapping.put("target", target);

                JSONArray jsonMappingEntries = new JSONArray();
                jsonMapping.put("entries", jsonMappingEntries);

                List<IdentityMappingEntry> entries = mapping.getEntriesAsList();
                if (entries != null) {
                    // Each entry exports only its source type; null entry lists give an empty
                    // entries array.
                    for (IdentityMappingEntry entry : entries) {
                        JSONObject jsonEntry = new JSONObject();
                        jsonMappingEntries.put(jsonEntry);
                        jsonEntry.put("sourceType", entry.getSourceType());
                    }
                }
            }
        }

        return result;
    }


    /**
     * Each engine goes through the REST mapper, and its address key is then removed. A failure
     * part-way returns the engines mapped so far.
     */
    public static JSONArray getMediaEngines() {
        JSONArray result = new JSONArray();

        try {
            // fetch all media engines registered with the server
            List<MediaEngine> engines = new DB().getMediaEngines();
            for (MediaEngine engine : engines) {
                JSONObject jsonEngine = new MediaEngineToJSONObject().map(engine);
                jsonEngine.remove("address");
                result.put(jsonEngine);
            }
        } catch (Exception e) {
            log.error("unable to retrieve media engine information", e);
        }

        return result;
    }

    /**
     * list the configured LDAP services. Note: user id and password information is not returned.
     *
     * @return - JSON array of LDAP services
     */
    public static JSONArray getLdapConfig() {
        JSONArray result = new JSONArray();
        try {
            DB db = new DB();
            List<DirectoryServiceDescription> services = db.listDirectoryServices();
            // strip off the stuff we don't want the caller to know about
            if (null != services) {
                for (DirectoryServiceDescription description : services) {
                    // Blanks these four fields on the listed description objects before they are
                    // converted, so they are not carried into the output.
                    description.setLoginDN("");
                    description.setCredential("");
                    description.setHostname("");
                    description.setDefaultSearchBase("");
                }
            }

            for (DirectoryServiceDescription directoryService : services) {
                // One DB lookup per service, by its UUID; the list is turned into an array for the
                // helper. A failure stops the loop and keeps the services already added.
                List<IdentityMapping> mappings = db.getIdentityMappingsForService(directoryService.getUuid());
                result.put(directoryServiceDescriptionToJSON(directoryService, mappings.toArray(new IdentityMapping[0])));
            }
        } catch (Exception e) {
            log.error("unable to retrieve LDAP information", e);
        }
        return result;
    }

    /**
     * Rounds to two decimals in units of DamConstants.ONE_GB. For bytes equal to 2.345 times
     * ONE_GB, 234.5 rounds to 235 and the result is 2.35.
     */
    private static double asGigaBytes(double bytes) {
        double result = Math.round(bytes / DamConstants.ONE_GB * 100);
        return result / 100;
    }

    /**
     * The five keys are written in order inside one try block, so a failure keeps only the earlier
     * ones. countAssets gets null here rather than a catalog id.
     */
    public static JSONObject getServerProperties() {
        JSONObject result = new JSONObject();
        try {
            result.put(KEY_SERVER_VERSION, getServerVersion());
            result.put(KEY_PRODUCT_CODES, getProductCodes());
            result.put(KEY_TOTAL_ASSETS, ElasticSearchServer.countAssets(null));
            // Total system memory is in gigabytes with two decimals; the processor count comes
            // from Runtime.
            result.put(KEY_SYSTEM_MEMORY, asGigaBytes(SharedMediaEngineUtils.getTotalSystemMemory()));
            result.put(KEY_AVAILABLE_PROCESSORS, Runtime.getRuntime().availableProcessors());
        } catch (Exception e) {
            log.error("Error retrieving server properties", e);
        }
        return result;
    }

    /**
     * Returns the empty string when the property is missing. "Unknown version" survives only when
     * loading the properties throws.
     */
    public static String getServerVersion() {
        String result = "Unknown version";
        try {
            Properties versionProperties = ServerVersionProperties.getServerProperties();
            result = versionProperties.getProperty("version.product.esp", "");
        } catch (Exception e) {
            log.error("Error getting portfolio version", e);
        }
        return result;
    }

    /**
     * Builds one object per installed license. A failure stops the loop and returns the licenses
     * added so far.
     */
    private static JSONArray getProductCodes() {
        JSONArray result = new JSONArray();
        try {
            Collection<License> licenses = LicenseManagerImpl.getInstance().getLicenses();
            for (License license : licenses) {
                JSONObject lic = new JSONObject();
                lic.put(KEY_LICENSE_PRODUCT_ID, license.getProductId());
                lic.put(KEY_LICENSE_DATE_ADDED, license.getDateAdded());
                lic.put(KEY_LICENSE_IS_DEMO, license.isDemoMode());
                // daysRemaining is written only for demo licenses.
                if (license.isDemoMode()) {
                    lic.put(KEY_LICENSE_DAYS_REMAINING, license.getDaysRemaining());
                }
                // Capacity licenses report assets, not seats: seats times a per-seat quantum, with
                // a separate constant for demo mode. With 4 seats the asset count is 4 times that
                // quantum. All other products report the plain seat count.
                if (license.getProductId().equals(ProductId.PortfolioSmartKeywords)) {
                    Integer cap = license.isDemoMode() ? LicenseUtils.SMART_KEYWORDS_DEMO_CAP_QUANTUM : LicenseUtils.SMART_KEYWORDS_CAP_QUANTUM;
                    lic.put(KEY_LICENSE_ASSET_COUNT, license.getNumSeats() * cap);
                } else if (license.getProductId().equals(ProductId.PortfolioAssetCap)) {
                    Integer cap = license.isDemoMode() ? LicenseUtils.ASSET_CAP_FOR_DEMO_LICENSE : LicenseUtils.ASSET_CAP_QUANTUM;
                    lic.put(KEY_LICENSE_ASSET_COUNT, license.getNumSeats() * cap);
                } else {
                    lic.put(KEY_LICENSE_SEAT_COUNT, license.getNumSeats());
                }
                // Smart keyword licenses also report how many assets can still be keyworded.
                if (license.getProductId().equals(ProductId.PortfolioSmartKeywords)) {
                    lic.put(KEY_LICENSE_SMART_KEYWORDS_REMAINING, LicenseUtils.getNumRemainingAssetsForSmartKeywording());
                }
                result.put(lic);
            }
        } catch (Exception e) {
            log.error("Error getting product codes", e);
        }

        return result;
    }

    /**
     * Lists the mounted volumes with their total and usable space in gigabytes. Volumes whose
     * store cannot be read are skipped.
     */
    public static JSONArray getDiskInfo() {
        JSONArray result = new JSONArray();

        try {

            FileSystemView fsv = FileSystemView.getFileSystemView();
            File[] volumes = new File[0];
            // On Windows, every file system root is used as a volume.
            if (OSUtils.isWin()) {
                volumes = File.listRoots();
            } else {
                // Elsewhere, the volumes are the directories directly under /Volumes. listFiles
                // returns null when that directory does not exist.
                volumes = new File("/Volumes").listFiles(new FileFilter() {

                    public boolean accept(File f) {
                        return f.isDirectory();
                    }
                });
                // Off macOS there is no /Volumes, and "/" alone is reported.
                if (volumes == null) volumes = new File[0];
                // Insert this as the first element
                File[] tmp = volumes;
                // Shifts the found volumes right by one so that "/" comes first; for example, A
                // and B become "/", A, B.
                volumes = new File[volumes.length + 1];
                System.arraycopy(tmp, 0, volumes, 1, tmp.length);
                volumes[0] = new File("/");
            }

            // Paths are cut to 5 characters on Windows and 15 elsewhere. "C:\" stays whole, while
            // "/Volumes/External Drive" becomes "/Volumes/Extern".
            int kMaxPathDisplayChars = OSUtils.isWin() ? 5 : 15;
            for (File root : volumes) {
                String path = root.toString();

                // drop off the parts of the file path that we don't care about, look at only a prefix of the root path
                if (path.length() > kMaxPathDisplayChars) {
                    path = path.substring(0, kMaxPathDisplayChars);
                }

                FileStore store = null;
                try {
                    // Only FileSystemException skips a single volume. Any other IOException from
                    // getFileStore reaches the outer catch and ends the listing, keeping the
                    // volumes already added.
                    store = Files.getFileStore(root.toPath());
                } catch (FileSystemException ioe) {
                    // removeable media drives that do not have any media inserted will throw an exception
                    log.debug("Error retrieving volume information for path: " + path
                            + ". This usually means the volume represents a removeable media drive that does not have any media inserted.");
                    continue;
                }

                JSONObject diskInfo = new JSONObject();
                // The entry is attached before its fields are set; the array holds the reference,
                // so the fields written next still appear.
                result.put(diskInfo);

                diskInfo.put(KEY_PATH, path);
                diskInfo.put(KEY_TOTAL_SPACE, asGigaBytes(store.getTotalSpace()));
                diskInfo.put(KEY_USABLE_SPACE, asGigaBytes(store.getUsableSpace()));

                // The type description is added only off Windows.
                if (!OSUtils.isWin()) {
                    diskInfo.put(KEY_DESCRIPTION, fsv.getSystemTypeDescription(root));
                }
            }
        } catch (Exception e) {
            log.error("Error getting disk information", e);
        }

        return result;
    }

    /**
     * Wraps the top-extension data from the search server in a new JSON object; on failure it
     * returns an empty object.
     */
    public static JSONObject getTopExtensions() {
        JSONObject result = new JSONObject();
        try {
            result = new JSONObject(ElasticSearchServer.getTopExtensions());
        } catch (Exception e) {
            log.error("unable to retrieve portfolio catalog details", e);
        }
        return result;
    }

    /**
     * Counts all users and those whose type is "DS". Five users with two of type DS give
     * totalUsers 5 and directoryServiceUsers 2. A user without a type makes getString throw, which
     * leaves the result empty.
     */
    public static JSONObject getUserInfo() {
        JSONObject result = new JSONObject();
        try {
            DB db = new DB();
            JSONArray users = db.listUsers();
            int nDirectoryServiceUsers = 0;
            for (int i = 0; i < users.length(); ++i) {
                JSONObject user = users.getJSONObject(i);
                String type = user.getString("type");
                if ("DS".equals(type)) {
                    ++nDirectoryServiceUsers;
                }
            }
            result.put("totalUsers", users.length());
            result.put("directoryServiceUsers", nDirectoryServiceUsers);

        } catch (Exception e) {
            log.error("unable to retrieve user information for usage snapshot", e);
        }
        return result;
    }

    /**
     * Looks up the catalog's name through the cache, fetches its memberships by that name and
     * counts them per role. Roles A, B and C with memberships two in A and one in C give
     * totalUsers 3 and usersByRole [{A:2},{B:0},{C:1}].
     */
    public static JSONObject getCatalogUserInfo(String catalogId) {
        JSONObject result = new JSONObject();
        try {
            DB db = new DB();
            List<Role> roles = db.listRoles();
            List<String> roleNames = new ArrayList<>();
            for (Role role : roles) {
                roleNames.add(role.getName());
            }
            String catalogName = Cache.getCachedCatalogInfo(catalogId).catalogName;

            // The set drops equal membership entries, so duplicates count once in both the total
            // and the role counts.
            Set<UserCatalogInfo> userCatalogInfos = new HashSet<>(GetCatalogMemberships.getMembershipsNoAuth(Arrays.asList(catalogName)));
            int totalUsers = 0;
            Map<String, Integer> roleCounts = new HashMap<>();
            for (UserCatalogInfo info : userCatalogInfos) {
                ++totalUsers;
                Integer count = roleCounts.get(info.getRoleName());
                int newCount = (count == null ? 1 : count + 1);
                roleCounts.put(info.getRoleName(), newCount);
            }
            result.put(CATALOG_USER_INFO_TOTAL_USERS, totalUsers);
            JSONArray usersByRole = new JSONArray();
            result.put(CATALOG_USER_INFO_USERS_BY_ROLE, usersByRole);
            // The output follows listRoles order, and roles without members are included with 0.
            // Each role is a single-key object named after the role.
            for (String roleName : roleNames) {
                Integer count = roleCounts.get(roleName);
                if (count == null) {
                    count = 0;
                } else {
                    // Matched roles are removed from the map, so afterwards it holds only the
                    // roles absent from listRoles. Those are included in totalUsers but get no
                    // usersByRole entry.
                    roleCounts.remove(roleName);
                }
                JSONObject roleCount = new JSONObject();
                roleCount.put(roleName, count);
                usersByRole.put(roleCount);
            }
        } catch (Exception e) {
            log.error("unable to retrieve user catalog information for usage snapshot", e);
        }
        return result;
    }
}
