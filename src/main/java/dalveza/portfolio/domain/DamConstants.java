/*
 * Holds shared constants for the DAM server: user and role names, locale codes, video resolution
 * limits, log and maintenance parameter names, token strings, disk-space figures and LDAP and JNDI
 * names. Two nested enums add localized text: ColorMode turns an integer color-mode code into a
 * label for six languages, and Strings turns a report label into per-locale text. Both resolve a
 * locale string against the DAM_LOCALE_* codes declared here, so adding a locale means adding a
 * code, a field and a branch in each enum. No method here changes any state.
 */
package dalveza.portfolio.domain;

public class DamConstants
{
    public static final int MAX_STRING_LENGTH = 255;

    public static final String ADMINISTRATOR_USERNAME = "administrator";
    public static final String AUTOSYNC_USERNAME = "AutoSync";
    public static final String SCRIPT_USERNAME = "script user";

    public static final String ROLENAME_EDITOR           = "Editor";
    public static final String ROLENAME_READER           = "Reader";
    public static final String ROLENAME_PUBLISHER        = "Publisher";
    public static final String ROLENAME_CATALOG_ADMIN    = "Catalog Administrator";

    /**
     * Locale codes in language_COUNTRY form; ColorMode compares incoming locale strings against
     * these ignoring case, while Strings requires an exact, case-sensitive match.
     */
    public static final String DAM_LOCALE_US_ENGLISH = "en_US";
    public static final String DAM_LOCALE_GB_ENGLISH = "en_GB";
    public static final String DAM_LOCALE_DE_GERMAN = "de_DE";
    public static final String DAM_LOCALE_FR_FRENCH = "fr_FR";
    public static final String DAM_LOCALE_ES_SPANISH = "es_ES";
    public static final String DAM_LOCALE_IT_ITALIAN = "it_IT";
    public static final String DAM_LOCALE_JA_JAPANESE = "ja_JP";

    /**
     * Language names rather than language_COUNTRY codes; nothing in this class maps them onto the
     * DAM_LOCALE_* codes.
     */
    public static final String CATALOG_SETTING_LOCALE_ENGLISH = "English";
    public static final String CATALOG_SETTING_LOCALE_FRENCH = "French";
    public static final String CATALOG_SETTING_LOCALE_GERMAN = "German";
    public static final String CATALOG_SETTING_LOCALE_JAPANESE = "Japanese";

    /**
     * Boxed Integer constants: compare them with equals, because == on Integer objects compares
     * references and values above 127 are not guaranteed to share one object.
     */
    public static final Integer ORIGINAL_SIZE = 0;
    public static final Integer DAM_MAX_VIDEO_RESOLUTION_360 = 360;
    public static final Integer DAM_MAX_VIDEO_RESOLUTION_480 = 480;
    public static final Integer DAM_MAX_VIDEO_RESOLUTION_540 = 540;
    public static final Integer DAM_MAX_VIDEO_RESOLUTION_720 = 720;
    public static final Integer DAM_MAX_VIDEO_RESOLUTION_1080 = 1080;

    /**
     * Each constant pairs a numeric code with one label per language; codes run 0 to 7 in
     * declaration order, and the lookup below returns the first constant whose code matches, so
     * codes must stay unique.
     */
    public enum ColorMode
    {
        UNKNOWN(0, "Unknown", "Unbekannt", "Inconnu", "Desconocido", "Sconosciuto", "不明"),
        BW  (1, "Black & White", "Schwarzweiß", "Noir et blanc", "Blanco y negro", "Bianco & nero", "白黒"),
        GRAYSCALE(2, "Grayscale", "Graustufen", "Niveaux de gris", "Escala de grises", "Scala di grigio", "グレースケール"),
        RGB(3, "RGB", "RGB", "RVB", "RGB", "RGB", "RGB"),
        CMYK(4, "CMYK", "CMYK", "CMJN", "CMYK", "CMYK", "CMYK"),
        YUV(5, "YUV", "YUV", "YUV", "YUV", "YUV", "YUV"),
        LAB(6, "Lab", "Lab", "Lab", "Lab", "Lab", "Lab"),
        YCCK(7, "YCCK", "YCCK", "YCCK", "YCCK", "YCCK", "YCCK");

        private final int code;
        private final String en_US;
        private final String de_DE;
        private final String fr_FR;
        private final String es_ES;
        private final String it_IT;
        private final String ja_JP;

        /**
         * Labels arrive in en, de, fr, es, it, ja order, unlike Strings, which takes French before
         * German; swapping two arguments in a row here swaps the languages without any error.
         */
        ColorMode(int c, String en, String de, String fr, String es, String it, String ja)
        {
            code = c;
            en_US = en;
            de_DE = de;
            fr_FR = fr;
            es_ES = es;
            it_IT = it;
            ja_JP = ja;
        }

        public int getCode()
        {
            return code;
        }

        /**
         * Scans all constants for the code, then picks the label by locale ignoring case, so
         * "DE_de" still gives German. Example: (2, "de_DE") returns "Graustufen" and (3, "fr_FR")
         * returns "RVB". An unknown code and an unsupported locale both fall back to the code as a
         * decimal string: (2, "pt_BR") returns "2" and (9, "en_US") returns "9". The locale is
         * read only once a code matches, so a null locale throws NullPointerException only for a
         * known code.
         */
        public static String getLocalizedLabelForColorMode(int code, String locale)
        {
            for (ColorMode colorMode : ColorMode.values())
            {
                if (colorMode.code == code)
                {
                    // Both English locales share the en_US label; ColorMode keeps no separate
                    // British text.
                    if ( locale.equalsIgnoreCase( DamConstants.DAM_LOCALE_US_ENGLISH ) ||
                         locale.equalsIgnoreCase( DamConstants.DAM_LOCALE_GB_ENGLISH ) )
                    {
                        return colorMode.en_US;
                    }

                    else if ( locale.equalsIgnoreCase( DamConstants.DAM_LOCALE_DE_GERMAN ) )
                    {
                        return colorMode.de_DE;
                    }

                    else if ( locale.equalsIgnoreCase( DamConstants.DAM_LOCALE_FR_FRENCH ) )
                    {
                        return colorMode.fr_FR;
                    }

                    else if ( locale.equalsIgnoreCase( DamConstants.DAM_LOCALE_ES_SPANISH ) )
                    {
                        return colorMode.es_ES;
                    }

                    else if ( locale.equalsIgnoreCase( DamConstants.DAM_LOCALE_IT_ITALIAN ) )
                    {
                        return colorMode.it_IT;
                    }

                    else if ( locale.equalsIgnoreCase( DamConstants.DAM_LOCALE_JA_JAPANESE ) )
                    {
                        return colorMode.ja_JP;
                    }

                    else
                    {
                        return Integer.toString(code);
                    }
                }
            }

            // Reached only when no constant carries the given code.
            return Integer.toString(code);
        }
    }


    public static final String DAM_BRANDING_CONFIG_XML_FILENAME = "branding_configuration.xml";
    public static final String DAM_WEB_CLIENT_LOGIN_SCREEN_IMAGE = "web_client_login_screen_image";

    public static final String CONTACT_SHEET_BASE_PATH_TOKEN = "<{{base}}>";
    public static final String API_TOKEN_PREFIX = "TOKEN-";

    public static final String kLog_logPeriod = "logPeriod";
    public static final String kLogCategory_requests = "requests";
    public static final String kLogCategory_callstacks = "callstacks";
    public static final String kLogCategory_elapsedTime = "elapsedTime";
    public static final String kLogCategory_results = "results";
    public static final String kLogCategory_periodicRequestInfo = "periodicRequestInfo";

    // Monitoring params
    public static final String kParam_mp_logPeriod = "mp_logPeriod";
    public static final String kParam_mp_elapsedTime = "mp_elapsedTime";
    public static final String kParam_mp_highLevelStatus = "mp_highLevelStatus";
    public static final String kParam_mp_callstacks = "mp_callstacks";
    public static final String kParam_mp_applicationInfo = "mp_applicationInfo";
    public static final String kParam_mp_currentElapsedTime = "mp_currentElapsedTime";

    // Maintenance params
    public static final String kParam_autosync_basic = "autosync_basic";
    public static final String kParam_autosync_data = "autosync_data";
    public static final String kParam_autosync_folderId = "autosync_folderId";
    public static final String kParam_persistLogSettings = "persist_log_settings";
    public static final String kParam_sqlCommands = "sql_commands";
    public static final String kParam_netpublish = "netpublish";


    // API Authorization Tokens

    public static final String kSsoLoginToken = "7C91D356-D289-428E-925C-C01404C18B65";
    public static final String kBypassApiLicenseToken = "7A101F65-337B-4f16-8C73-D9301F310C91";
    public static final String kMobileAppToken = "AAFAC8EA-24BE-49DF-BC9E-E4AD28D63E89";
    public static final String kLiteDesktopClientToken = "6CC57AC8-5EF7-4a4b-8493-A9440E8C8986";

    /**
     * Gathers the four token constants above into one array, in declaration order.
     */
    public static final String [] kSpecialLoginTokens = { kSsoLoginToken, kBypassApiLicenseToken, kMobileAppToken, kLiteDesktopClientToken };

    public static final String kCatalogDateCreatedKey = "date_created";

    public static final String kStartupFailureFilename = "startupFailure.data";

    public static final long MIN_WORK_FOLDER_DISK_SPACE = 5l;
    public static final long MIN_INSTALL_DRIVE_SPACE = 5l;

    /**
     * 2^30 bytes, i.e. 1024 * 1024 * 1024 = 1073741824; the l suffix makes it a long literal, so
     * arithmetic with it is done in long.
     */
    public static final long ONE_GB = 1073741824l;



    // LDAP static variables
    public static final String EXCEPTION_UNKNOWNIDENTITYSERVICE = "UnknownIdentityService";

    /**
     * Attribute names for directory entries; sAMAccountName is the Active Directory logon name,
     * while the apple-* names belong to Open Directory.
     */
    public static final String LDAPATTR_DISTINGUISHEDNAME = "distinguishedName";
    public static final String LDAPATTR_CN = "cn";
    public static final String LDAPATTR_OBJECTCLASS = "objectClass";
    public static final String LDAPATTR_NAME = "name";
    public static final String LDAPATTR_MAIL = "mail";
    public static final String LDAPATTR_AD_ACCOUNTNAME = "sAMAccountName";
    public static final String LDAPATTR_MEMBEROF = "memberOf";
    public static final String LDAPATTR_MEMBER = "member";
    public static final String LDAPATTR_USERPRINCIPALNAME = "userPrincipalName";
    public static final String LDAPATTR_GROUPTYPE = "groupType";
    public static final String LDAPATTR_UID = "uid";
    public static final String LDAPATTR_APPLEGUID = "apple-generateduid";
    public static final String LDAPATTR_MEMBERUID = "memberUid";
    public static final String LDAPATTR_APPLEMEMBERGUID = "apple-group-memberguid";
    public static final String LDAPATTR_APPLENESTEDGROUP = "apple-group-nestedgroup";
    public static final String LDAPATTR_APPLE_GROUP_NAME = "apple-group-realname";
    public static final String LDAPATTR_AUTHAUTHORITY = "authAuthority";
    public static final String LDAPATTR_APPLEMAILATTRIBUTE = "apple-user-mailattribute";
    public static final String LDAPATTR_NAMINGCONTEXTS = "namingContexts";
    public static final String LDAPATTR_DEFAULTNAMINGCONTEXT = "defaultNamingContext";
    public static final String LDAPATTR_LDAPSERVICENAME = "ldapServiceName";
    public static final String LDAPATTR_KRB5NAME = "krbName";
    public static final String LDAPATTR_SUPPORTEDSASLMECHANISMS = "supportedSASLMechanisms";
    /**
     * The two host-name attributes differ only in letter case, one per directory service type
     * named by the suffix.
     */
    public static final String LDAPATTR_DNSHOSTNAME_OD = "dNSHostName";
    public static final String LDAPATTR_DNSHOSTNAME_AD = "dnsHostName";

    public static final String LDAP_OBJECTCLASS_USER = "user";
    public static final String LDAP_OBJECTCLASS_PERSON = "person";
    public static final String LDAP_OBJECTCLASS_COMPUTER = "computer";
    public static final String LDAP_OBJECTCLASS_GROUP = "group";
    public static final String LDAP_OBJECTCLASS_POSIXGROUP = "posixGroup";
    public static final String LDAP_OBJECTCLASS_ORGANIZATIONALUNIT = "organizationalUnit";

    public static final String LDAP_SERVICETYPE_ACTIVEDIRECTORY = "ActiveDirectory";
    public static final String LDAP_SERVICETYPE_OPENDIRECTORY = "OpenDirectory";

    /**
     * Values for the JNDI java.naming.security.authentication setting: simple binds with a name
     * and password, while CRAM-MD5 and DIGEST-MD5 are SASL mechanisms.
     */
    public static final String LDAP_AUTHTYPE_SIMPLE = "simple";
    public static final String LDAP_AUTHTYPE_CRAM_MD5 = "CRAM-MD5";
    public static final String LDAP_AUTHTYPE_DIGEST_MD5 = "DIGEST-MD5";

    /**
     * Class name of the JDK's built-in LDAP provider, used as a JNDI initial context factory.
     */
    public static final String JNDI_LDAP_CONTEXT_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";
    /**
     * As the java.naming.referral value, "follow" makes JNDI chase referrals automatically.
     */
    public static final String JNDI_LDAP_REFFERAL_FOLLOW = "follow";
    /**
     * Value for java.naming.security.protocol that requests an SSL connection.
     */
    public static final String JNDI_LDAP_PROTOCOL_SSL = "ssl";
    /**
     * JNDI environment keys: the first names a custom socket factory class, the second the SASL
     * realm.
     */
    public static final String JNDI_LDAP_ENV_SOCKET_FACTORY = "java.naming.ldap.factory.socket";
    public static final String JNDI_LDAP_ENV_SASL_REALM = "java.naming.security.sasl.realm";


    // Localized report strings; constructor arguments are en, fr, de, es, it, ja and optionally en_GB.
    public enum Strings
    {
        REPORT_TYPE_DONWLOAD_TITLE_BY_SITE
        ("NetPublish Download Report for site:",
         "Rapport de téléchargement Netpublish pour le site\u00a0:",
         "NetPublish Download Bericht für Sites",
         "Informe de descarga de NetPublish para el sitio",
         "Report di download NetPublish per il sito",
         "次のサイトのNetPublishダウンロードレポート"),

        REPORT_TYPE_DOWNLOAD_TITLE_ALL_SITES
        ("NetPublish Download Report for all sites",
         "Rapport de téléchargement Netpublish pour tous les sites",
         "NetPublish Download Bericht für alle Sites",
         "Informe de descarga de NetPublish para todos los sitios",
         "Report di download NetPublish per tutti i siti",
         "すべてのサイトのNetPublishダウンロードレポート"),

        REPORT_TYPE_USAGE_TITLE_BY_SITE
        ("NetPublish Usage Report for site:",
         "Rapport d'utilisation Netpublish pour le site :",
         "NetPublish Nutzungsbericht für Site:",
         "Informe de uso de NetPublish para el sitio",
         "Report utilizzo NetPublish per il sito:",
         "次のサイトのNetPublish使用状況レポート："),

        REPORT_TYPE_USAGE_TITLE_ALL_SITES
        ("NetPublish Usage Report for all sites",
         "Rapport d'utilisation Netpublish pour tous les sites",
         "NetPublish Nutzungsbericht für alle Sites",
         "Informe de uso de NetPublish para todos los sitios",
         "Report di utilizzo di NetPublish per tutti i siti",
         "すべてのサイトのNetPublish使用状況レポート"),

        SITE_NAME
        ("Site Name",
         "Nom du site",
         "Site-Name",
         "Nombre del sitio",
         "Nome sito",
         "サイト名"),

        ASSET
        ("Asset",
         "Avoir",
         "Asset",
         "Activo",
         "Risorsa",
         "アセット"),

        ASSET_ID
        ("Item Id",
         "ID d'élément",
         "Objekt-ID",
         "Id de elemento",
         "ID elemento",
         "アイテム ID"),

        DOWNLOADS
        ("Downloads",
         "Téléchargements",
         "Downloads",
         "Descargas",
         "Download",
         "ダウンロード"),

        USER
        ("User",
         "Utilisateur",
         "Benutzer",
         "Usuario",
         "Utente",
         "ユーザー"),

        ANONYMOUS
        ("Anonymous",
         "Anonyme",
         "Anonym",
         "Anónimo",
         "Anonimo",
         "匿名"),

        DATE_TIME
        ("Date / Time",
         "Date / Heure",
         "Datum / Uhrzeit",
         "Fecha / Hora",
         "Data / Ora",
         "日付 / 時間"),

        /**
         * Every translation keeps two %s placeholders in start-then-end order, so the same two
         * arguments fill it through String.format for any locale.
         */
        DATE_RANGE
        ("Date Range: from %s to %s",
         "Période : du %s au %s",
         "Datumsbereich: von %s bis %s",
         "Intervalo de fechas: desde %s hasta %s",
         "Intervallo di date: da %s a %s",
         "日付の範囲： %s から %s まで"),

        KEYWORDS_STATS_REPORT_TITLE
        ("Keyword Statistics",
         "Statistiques sur les mots-clés",
         "Keyword Statistik",
         "Estadísticas de palabras clave",
         "Statistiche Parole chiave",
         "キーワード統計"),

        KEYWORDS
        ("Keywords",
         "Mots-clés",
         "Schlüsselwörter\n",
         "Palabras clave",
         "Parole chiave",
         "キーワード"),

        COUNT
        ("Count",
         "Décompte",
         "Zähler",
         "Número",
         "Conteggio",
         "数"),

        CATALOG
        ("Catalog",
         "Catalogue",
         "Katalog",
         "Catálogo",
         "Cataloga",
         "カタログ"),

        /**
         * Same text in all six languages, so every locale returns it unchanged.
         */
        SMART
        ("Smart Keyword",
         "Smart Keyword",
         "Smart Keyword",
         "Smart Keyword",
         "Smart Keyword",
         "Smart Keyword"),

        /**
         * The only entry with a seventh argument, giving en_GB a day-first pattern instead of the
         * US month-first one; the letters are SimpleDateFormat pattern letters, where MM is month
         * and mm minutes.
         */
        DATE_TIME_FORMAT
        ("MM/dd/yyyy HH:mm:ss",
        "dd-MM-yyyy HH:mm:ss",
        "dd.MM.yyyy HH:mm:ss",
        "dd/MM/yyyy HH:mm:ss",
        "dd/MM/yyyy HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss",
        "dd/MM/yyyy HH:mm:ss");

        /**
         * Declared in a different order from the constructor arguments; the constructor's index
         * switch, not this order, decides which text lands in which field, and a constant with
         * fewer arguments leaves the later fields null.
         */
        private String en;
        private String de;
        private String fr;
        private String es;
        private String it;
        private String ja;
        private String en_GB;

        /**
         * Arguments past the seventh match no case and are dropped; missing trailing arguments
         * leave their fields null, which forLocale and handleReturn then cover.
         */
        Strings(String ... args)
        {
            for(int i = 0; i < args.length; ++i)
            {
                switch(i)
                {
                case 0:
                    en = args[i];
                    break;
                case 1:
                    fr = args[i];
                    break;
                case 2:
                    de = args[i];
                    break;
                case 3:
                    es = args[i];
                    break;
                case 4:
                    it = args[i];
                    break;
                case 5:
                    ja = args[i];
                    break;
                case 6:
                    en_GB = args[i];
                    break;
                }
            }
        }

        /**
         * A String switch matches with equals, so the locale must equal a DAM_LOCALE_* code
         * exactly: "de_DE" works, "de_de" throws IllegalArgumentException, and a null locale
         * throws NullPointerException before any case is tried. For en_GB the British text is used
         * when present, otherwise the US text; DATE_TIME_FORMAT gives "dd/MM/yyyy HH:mm:ss" and
         * COUNT gives "Count".
         */
        public String forLocale(String locale)
        {
            switch(locale)
            {
            case DAM_LOCALE_US_ENGLISH:
                return handleReturn(en, locale);

            case DAM_LOCALE_GB_ENGLISH:
                return handleReturn((en_GB != null) ? en_GB : en, locale);

            case DAM_LOCALE_DE_GERMAN:
                return handleReturn(de, locale);

            case DAM_LOCALE_FR_FRENCH:
                return handleReturn(fr, locale);

            case DAM_LOCALE_ES_SPANISH:
                return handleReturn(es, locale);

            case DAM_LOCALE_IT_ITALIAN:
                return handleReturn(it, locale);

            case DAM_LOCALE_JA_JAPANESE:
                return handleReturn(ja, locale);
            }

            throw new IllegalArgumentException("Invalid locale: " + locale);
        }

        /**
         * When a translation is null, returns the English text tagged with the locale from index 2
         * on, e.g. en "Count" with locale "it_IT" gives "Count_NO_LOC_IT". Only the five-character
         * codes matched in forLocale reach here, so substring(2) always has text to return.
         */
        private String handleReturn(String value, String locale)
        {
            return (value != null) ? value : en + "_NO_LOC" + locale.substring(2);
        }
    }

}
