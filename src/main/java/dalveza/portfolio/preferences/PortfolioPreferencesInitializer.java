/*
 * Registers a fixed map of keys and values with PreferencesManager as built-in defaults. init has
 * to run before these keys are read for the defaults to apply.
 */
package dalveza.portfolio.preferences;

import dalveza.esp.preferences.PreferencesManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Supplies the defaults of the preferences that only Portfolio reads. PreferencesManager takes a
 * key from the preferences file first, then from the system property of the same name; the
 * defaults below become its built-in defaults, so they apply only where neither the file nor the
 * command line gives a value. They are not system properties, which the usage log records.
 */
public class PortfolioPreferencesInitializer
{
    /** The password of the built-in "administrator" account, used when the account is created. */
    public static final String ADMINISTRATOR_PASSWORD = "administrator.password";

    /**
     * A LinkedHashMap makes init register the defaults in insertion order.
     */
    private static final Map<String, String> DEFAULTS = new LinkedHashMap<String, String>();
    static
    {
        DEFAULTS.put(ADMINISTRATOR_PASSWORD, "admin");
    }

    public static void init()
    {
        // Each call registers every default again, so calling init twice sets the same values.
        for (Map.Entry<String, String> entry : DEFAULTS.entrySet())
            PreferencesManager.setBuiltInDefault(entry.getKey(), entry.getValue());
    }
}
