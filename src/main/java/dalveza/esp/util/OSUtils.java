/*
 * Tells whether the JVM runs on Windows, by the os.name property.
 */
package dalveza.esp.util;

public class OSUtils
{
    public static boolean isWin()
    {
        return System.getProperty("os.name", "").startsWith("Windows");
    }
}
