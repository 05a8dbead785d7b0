/*
 * Switches RTI usage logging by writing rti.enabled to the preferences file and logging the new
 * setting; the write is on disk before this returns.
 */
package dalveza.esp.admin.system;

import dalveza.esp.preferences.PreferencesManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns the logging of RTI usage events on or off. RTI_Events reads the preference rti.enabled
 * before each event it sends, so the change takes effect at once.
 */
public class RtiLoggingConfigurator
{
   private static final Logger log = LoggerFactory.getLogger(RtiLoggingConfigurator.class);

   public static void startStopRTI(boolean on)
   {
      // Stored as the text true or false, and a failed write throws IllegalStateException before
      // the log line runs.
      new PreferencesManager().addDefaultPreference("rti.enabled", Boolean.toString(on));
      log.info(on ? "RTI usage logging started" : "RTI usage logging stopped");
   }
}
