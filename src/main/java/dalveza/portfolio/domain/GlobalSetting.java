/*
 * Maps each setting constant to the dotted property key it is stored under, and finds a constant
 * again from that key. Lookup goes by key, not by constant name, so
 * "server.use.shipping.media.engine" finds useMediaRichMediaEngine, whereas the built-in valueOf
 * would need the constant name itself.
 */
package dalveza.portfolio.domain;

public enum GlobalSetting
{
    addNewUsersToAllCatalogs       ("client.add.new.users.to.catalogs"),
    awsAccessKeyId                 ("aws.access.key.id"),
    awsS3Bucket                    ("aws.s3.bucket"),
    awsSecretKey                   ("aws.secret.access.key"),
    catalogsFolder                 ("server.catalogs.folder"),
    commonCredentials              ("common.credentials"),
    createAutosyncFolder           ("server.create.autosync.folder"),
    defaultAutosyncFolder          ("server.default.autosync.folder"),
    defaultDefaultPreviewsFolder   ("server.default.default.previews.folder"),
    defaultLogginDir               ("server.default.logging.dir"),
    defaultPreviewsFolder          ("server.default.previews.folder"),
    defaultUploadFolder            ("default.upload.folder"),
    defaultUserAccessLevel         ("client.default.user.access.level"),
    elasticsearchUrl               ("elasticsearch.url"),
    logDir                         ("log.dir"),
    mapBasemapAttribution          ("client.map.basemap.attribution"),
    mapBasemapMaxZoom              ("client.map.basemap.maxzoom"),
    mapBasemapUrl                  ("client.map.basemap.url"),
    mediaEngineRequestLimit        ("media.engine.request.limit"),
    mobileUploadsCatalog           ("mobile.uploads.catalog"),
    mobileUploadsEnabled           ("mobile.uploads.enabled"),
    savePreviews                   ("server.save.previews"),
    ssoPrincipal                   ("server.sso.principal"),
    ssoSecretKey                   ("server.sso.key"),
    suggestedKeywordsBlacklist     ("suggested.keywords.blacklist"),
    suggestedKeywordsMaximumCount  ("suggested.keywords.maximum.count"),
    suggestedKeywordsMinimumProbability("suggested.keywords.minimum.probability"),
    useMediaRichMediaEngine        ("server.use.shipping.media.engine"),
    vaultHome                      ("server.vault.home"),
    vaultHomeDefault               ("server.vault.home.default"),
    videoPriority                  ("server.media.video.priority"),
    workFolder                     ("server.work.folder"),
    workFolderDefault              ("server.default.work.folder"),
    workFolderTransitional         ("server.work.folder.transitional");

    /**
     * Dotted property key, set once by the constructor; getName returns this, not the enum's own
     * name().
     */
    private String name;

    private GlobalSetting(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }


    /**
     * Linear scan over all constants with case-sensitive equals; returns null rather than throwing
     * when no key matches. A null property never matches, since equals(null) is false, so it also
     * yields null.
     */
    public static GlobalSetting valueForProperty(String property)
    {
        GlobalSetting setting = null;

        for (GlobalSetting gs : GlobalSetting.values())
        {
            if (gs.getName().equals(property))
            {
                setting = gs;
                break;
            }
        }

        return setting;
    }

    /**
     * True only when the key exactly matches one of the keys above, e.g. "log.dir" is valid but
     * "Log.Dir" and null are not.
     */
    public static boolean isValidType(String propertyName)
    {
        return GlobalSetting.valueForProperty(propertyName) != null;
    }
}
