package dalveza.portfolio.server.db;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Lets tests write the rows they need through the thread's DB handle.
 */
public class TestRows
{
  /**
   * Points preferences and server.home at a temporary folder, once per run.
   */
  public static synchronized void useTemporaryHome() throws IOException
  {
    if (System.getProperty("preferences.file") == null)
    {
      File dir = Files.createTempDirectory("h3db").toFile();
      System.setProperty("preferences.file", new File(dir, "preferences.properties").getPath());
      System.setProperty("server.home", dir.getPath());
    }
  }

  public static void execute(String sql, Object... args)
  {
    DB.handle().execute(sql, args);
  }

  /**
   * A user with this password; returns its guid.
   */
  public static String addUser(String shortName, String password)
  {
    String guid = UUID.randomUUID().toString();
    execute("INSERT INTO users (guid, shortName, password_hash) VALUES (?, ?, crypt(?, gen_salt('bf')))",
            guid, shortName, password);
    return guid;
  }
}
