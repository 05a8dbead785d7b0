/*
 * Exercises the server-wide jobs: the status error list, licensed features, machine information,
 * folder browsing and per-catalog change counters. Each job is run through Jobs with a mapper, and
 * its result is checked as JSON or as plain values; faults are checked through Jobs.fault. The
 * temporary home is set once for the class, while JUnit builds a new instance, and so a new
 * administrator session and temporary folder, for every test. Tests that change shared state, such
 * as a system property, catalog rows or cache counters, undo it in a finally block.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.ChangeStatusType;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.FileSystemObject;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.service.rest.v1.mappers.ChangeStatusToJSONArray;
import dalveza.portfolio.server.service.rest.v1.mappers.FileSystemObjectToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.IdentityMapper;
import dalveza.portfolio.server.service.rest.v1.mappers.LocalizableMessagesToJSONArray;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * GET server/status, server/_features, server/system-information, server/getCatalogChangeStatus,
 * POST server/browse-filesystem.
 */
public class ServerJobsTest
{
  /**
   * JUnit creates this folder before each test and deletes it afterwards; it is both the parent of
   * a path that never exists and the directory that is browsed.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final String admin = Jobs.newSession("administrator");

  @BeforeClass
  public static void setUpClass() throws Exception
  {
    TestRows.useTemporaryHome();
  }

  @Test
  public void statusReportsAMissingWorkFolder() throws Exception
  {
    // Points the work folder at a child that is never created, so the status check has exactly one
    // error to report.
    System.setProperty("server.work.folder", new File(folder.getRoot(), "missing").getPath());
    try
    {
      JSONArray errors = Jobs.run(new GetServerErrors(), new LocalizableMessagesToJSONArray());
      assertEquals(1, errors.length());
      assertEquals("STATUS_MSG_WORK_FOLDER_DOES_NOT_EXIST", errors.getJSONObject(0).getString("messageId"));
    }
    finally
    {
      // Cleared in finally so that a failed assertion does not leave the bogus path set for later
      // tests in the same JVM.
      System.clearProperty("server.work.folder");
    }
  }

  @Test
  public void featuresAreTheLicensedProducts() throws Exception
  {
    // no licence can be held
    assertTrue(Jobs.run(new GetServerFeatures(admin), new IdentityMapper<Set<String>>()).isEmpty());
    // A null session is refused with the same fault as an unknown one.
    assertEquals(FaultCode.InvalidCredentials, Jobs.fault(new GetServerFeatures(null)));
  }

  @Test
  public void systemInformationDescribesTheMachine() throws Exception
  {
    Map<String, String> info = new HashMap<String, String>();
    for (Attribute a : Jobs.run(new GetServerSystemInformation(admin), new IdentityMapper<Attribute[]>()))
      info.put(a.getName(), a.getValue());
    assertEquals(System.getProperty("os.name"), info.get("osName"));
    assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), info.get("availableProcessors"));
    assertEquals(FaultCode.InvalidCredentials, Jobs.fault(new GetServerSystemInformation("no such session")));
  }

  /**
   * Runs the folder listing job and maps each returned object to JSON in the set's iteration
   * order, so the expected strings below depend on the order in which the job returns entries.
   */
  private JSONArray browse(String path, boolean showFiles, String... suffixes) throws Exception
  {
    JSONArray result = new JSONArray();
    FileSystemObjectToJSONObject mapper = new FileSystemObjectToJSONObject();
    for (FileSystemObject fso : Jobs.run(new GetServerFolderContents(admin, path, showFiles, false, suffixes),
                                         new IdentityMapper<Set<FileSystemObject>>()))
      result.put(mapper.map(fso));
    return result;
  }

  @Test
  public void browseListsFoldersAndTheFilesWithTheSuffixes() throws Exception
  {
    folder.newFolder("sub");
    for (String name : new String[] {"a.JPG", "b.txt", "c.png", ".hidden.jpg"})
      folder.newFile(name);
    String path = folder.getRoot().getPath();

    // Suffixes are expected to match regardless of case and leading dot: ".jpg" matches a.JPG and
    // "png" matches c.png, while b.txt and the dot-prefixed .hidden.jpg are left out, and the sub
    // directory is listed whatever the suffixes.
    assertEquals("[{\"name\":\"a.JPG\",\"type\":\"file\"},{\"name\":\"c.png\",\"type\":\"file\"},{\"name\":\"sub\",\"type\":\"directory\"}]",
                 browse(path, true, ".jpg", "png").toString());
    // With showFiles false only the directory comes back, even with no suffixes given.
    assertEquals("[{\"name\":\"sub\",\"type\":\"directory\"}]", browse(path, false).toString());
    assertEquals(FaultCode.InvalidParameters, Jobs.fault(new GetServerFolderContents(admin, "", true, false, null)));
  }

  @Test
  public void changeStatusCountsPerCatalog() throws Exception
  {
    // The random id keeps both catalog guids and names unique, so rows left behind by other runs
    // cannot collide with them.
    String id = UUID.randomUUID().toString();
    TestRows.execute("INSERT INTO catalogs (guid, name) VALUES (?, ?), (?, ?)", "A-" + id, "A " + id, "B-" + id, "B " + id);
    try
    {
      // Only catalog A is incremented, once, so A expects 1 and B expects 0 for
      // diskPreviewInfoModified.
      Cache.incrementChangeStatusNumber("A-" + id, ChangeStatusType.diskPreviewInfoModified);
      Map<String, JSONObject> byCatalog = new HashMap<String, JSONObject>();
      JSONArray status = Jobs.run(new GetCatalogChangeStatus(admin), new ChangeStatusToJSONArray());
      for (int i = 0; i < status.length(); i++)
        byCatalog.put(status.getJSONObject(i).getString("catalogId"), status.getJSONObject(i).getJSONObject("cn"));
      assertEquals(1, byCatalog.get("A-" + id).getLong("diskPreviewInfoModified"));
      assertEquals(0, byCatalog.get("B-" + id).getLong("diskPreviewInfoModified"));

      // A user who is a member of no catalog sees none of them.
      JSONArray none = Jobs.run(new GetCatalogChangeStatus(Jobs.newSession("nobody-" + id)), new ChangeStatusToJSONArray());
      assertFalse(none.toString().contains(id));
    }
    finally
    {
      // Drops A's cached counters and then both catalog rows; being in finally, this runs even
      // when an assertion fails.
      Cache.onDeleteCatalog("A-" + id);
      TestRows.execute("DELETE FROM catalogs WHERE guid IN (?, ?)", "A-" + id, "B-" + id);
    }
  }
}
