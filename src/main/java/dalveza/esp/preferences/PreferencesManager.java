/*
 * Reads and writes single keys of a properties file. Every call reloads the file from disk, so
 * instances hold no state, and a value written through one instance is seen by the next read
 * through any other. Writes change only the file, under a lock on the class, while the built-in
 * defaults live in a static table that setBuiltInDefault can change.
 */
package dalveza.esp.preferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The server's default preferences, kept in a properties file: the file named by the system
 * property "preferences.file", else "preferences.properties" in the user's ".portfolio" folder.
 * A key the file lacks is read from the system property of the same name, then from the built-in
 * defaults.
 */
public class PreferencesManager
{
   /**
    * Shared by all instances. The paths are built from user.home when the class loads, so a later
    * change to that property does not move them.
    */
   private static final Properties DEFAULTS = new Properties();
   static
   {
      String home = System.getProperty("user.home") + File.separator + ".portfolio";
      DEFAULTS.setProperty("server.home", home + File.separator + "server");
      DEFAULTS.setProperty("admin.home", home + File.separator + "admin");
      DEFAULTS.setProperty("rti.enabled", "false");
      DEFAULTS.setProperty("rti.url", "http://127.0.0.1:19090");
      DEFAULTS.setProperty("clarifai.url", "http://127.0.0.1:19093");
      DEFAULTS.setProperty("server.port", "8090");
   }

   public static File getPreferencesFile()
   {
      String path = System.getProperty("preferences.file");
      // Read on every call, so setting preferences.file at runtime redirects later reads and
      // writes.
      if (path == null)
         path = System.getProperty("user.home") + File.separator + ".portfolio" + File.separator + "preferences.properties";
      return new File(path);
   }

   /**
    * Makes the value the built-in default of the key.
    */
   public static void setBuiltInDefault(String key, String value)
   {
      DEFAULTS.setProperty(key, value);
   }

   public String getDefaultPreference(String key)
   {
      String value = load(getPreferencesFile()).getProperty(key);
      if (value == null)
         value = System.getProperty(key, DEFAULTS.getProperty(key));
      return value;
   }

   public void addDefaultPreference(String key, String value)
   {
      // The read, change and write run under a lock on the class, so two writers in this JVM
      // cannot lose each other's key; other processes are not excluded.
      synchronized (PreferencesManager.class)
      {
         Properties props = load(getPreferencesFile());
         props.setProperty(key, value);
         File file = getPreferencesFile();
         // getAbsoluteFile gives a relative path a parent, so mkdirs can create the folder on the
         // first write.
         file.getAbsoluteFile().getParentFile().mkdirs();
         try (OutputStream out = new FileOutputStream(file))
         {
            props.store(out, null);
         }
         catch (IOException e)
         {
            // An unchecked exception, so callers such as startStopRTI need not declare it.
            throw new IllegalStateException("Cannot write " + file, e);
         }
      }
   }

   /**
    * The properties of the file; none when it does not exist.
    */
   public static Properties load(File file)
   {
      Properties props = new Properties();
      // isFile is false for a directory at that path as well, which also gives empty properties.
      if (file.isFile())
      {
         try (InputStream in = new FileInputStream(file))
         {
            props.load(in);
         }
         catch (IOException e)
         {
            throw new IllegalStateException("Cannot read " + file, e);
         }
      }
      return props;
   }
}
