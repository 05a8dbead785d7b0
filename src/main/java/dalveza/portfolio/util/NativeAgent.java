/*
 * Turns client path strings into server-side forms without the native agent. getBestInternalPath
 * classifies a path with PortfolioPath and rewrites it by type. resolvePath expands ${name}
 * variables from system properties and the environment, then makes the result absolute.
 */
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
   * The form in which the server keeps a client's path: a UNC path \\host\share\dir as the
   * network path ::host:share:dir, a path on this machine with links and "." or ".." resolved, any
   * other path as it is.
   */
  public static String getBestInternalPath(String path) throws Exception
  {
    switch (new PortfolioPath(path).getType())
    {
      case UNC:
        // Drops the leading backslash pair and at most one trailing backslash, so \\host\share\
        // becomes ::host:share.
        String rest = path.substring(2);
        if (rest.endsWith("\\"))
          rest = rest.substring(0, rest.length() - 1);
        return "::" + rest.replace('\\', ':');
      case Posix:
        return new File(path).getCanonicalPath();
      default:
        return path;
    }
  }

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
      // A system property wins over an environment variable of the same name; the environment
      // value is only the fallback default.
      String value = System.getProperty(name, System.getenv(name));
      if (value == null)
        throw new Exception("unknown variable ${" + name + "} in path " + path);
      // quoteReplacement keeps a $ or \ in the value from being read as a group reference.
      m.appendReplacement(result, Matcher.quoteReplacement(value));
    }
    m.appendTail(result);
    return new File(result.toString()).getAbsolutePath();
  }
}
