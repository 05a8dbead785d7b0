/*
 * Checks DB.Transaction: a transaction whose body returns is committed, and one whose body throws
 * is rolled back, with its exception passed on to the caller. Each test inserts a catalog row
 * under its own random guid. The teardown deletes that row and clears the thread's DB handle.
 */
package dalveza.portfolio.server.db;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.util.DamEspException;

import java.util.UUID;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class DBTest
{
  /**
   * JUnit makes a new instance for each test, so every test gets its own guid and the rows never
   * clash.
   */
  private final String guid = UUID.randomUUID().toString();

  @BeforeClass
  public static void setUpClass() throws Exception
  {
    TestRows.useTemporaryHome();
  }

  @After
  public void tearDown()
  {
    TestRows.execute("DELETE FROM catalogs WHERE guid = ?", guid);
    // Clearing the handle after each test means the next one starts on a fresh connection.
    DB.clearHandle();
  }

  private void insertCatalog()
  {
    TestRows.execute("INSERT INTO catalogs (guid, name) VALUES (?, ?)", guid, "Catalog " + guid);
  }

  @Test
  public void transactionCommitsWhenItReturns() throws Exception
  {
    String result = new DB.Transaction<String>(new DB()) {
      public String runDatabaseCommands() throws Exception
      {
        insertCatalog();
        // The value that runDatabaseCommands returns becomes the result of execute.
        return db.getCatalogNameFromGuid(guid);
      }
    }.execute();
    Assert.assertEquals("Catalog " + guid, result);

    // A new connection sees the row only if it was committed.
    DB.clearHandle();
    DB db = new DB();
    // The guid turned into an internal id and back must give the same guid.
    Assert.assertEquals(guid, db.getCatalogGuidFromInternalId(db.getInternalCatalogIdFromGuid(guid)));
  }

  @Test
  public void transactionRollsBackWhenItThrows() throws Exception
  {
    try
    {
      new DB.Transaction<Void>(new DB()) {
        public Void runDatabaseCommands() throws Exception
        {
          insertCatalog();
          throw new IllegalStateException("boom");
        }
      }.execute();
      Assert.fail();
    }
    catch (IllegalStateException e)
    {
      // The body's exception reaches the caller as an IllegalStateException that keeps its
      // message.
      Assert.assertEquals("boom", e.getMessage());
    }
    try
    {
      new DB().getInternalCatalogIdFromGuid(guid);
      Assert.fail();
    }
    catch (DamEspException e)
    {
      // ItemNotFound shows that the insert was rolled back.
      Assert.assertEquals(FaultCode.ItemNotFound, e.getFaultCode());
    }
  }
}
