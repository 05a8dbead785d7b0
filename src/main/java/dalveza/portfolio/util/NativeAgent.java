package dalveza.portfolio.util;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Path services that the native agent gives on other platforms, done here in Java.
 */
public class NativeAgent
{
  private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

  /**
   * Replaces each ${name} in the path with the system property of that name, else the
   * environment variable, and makes the result absolute. An unknown name is an error.
   */
  public static String resolvePath(String path) throws Exception
  {
    Matcher m = VARIABLE.matcher(path);
    StringBuffer result = new StringBuffer();
    while (m.find())
    {
      String name = m.group(1);
      String value = System.getProperty(name, System.getenv(name));
      if (value == null)
        throw new Exception("unknown variable ${" + name + "} in path " + path);
      m.appendReplacement(result, Matcher.quoteReplacement(value));
    }
    m.appendTail(result);
    return new File(result.toString()).getAbsolutePath();
  }
}
