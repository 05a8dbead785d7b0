/*
 * Checks that initializeGlobalData creates the administrator account only when none exists. Inside
 * one DB transaction the test deletes any administrator row and runs the initializer twice,
 * changing the password property in between, and checks logins after each run. It ends by throwing
 * Rollback out of the transaction. tearDown clears the system property so that later tests don't
 * see it.
 */
package dalveza.portfolio.server.manager;

import dalveza.portfolio.preferences.PortfolioPreferencesInitializer;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.usage.UsageSnapshotUtils;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class IdentityManagerTest
{
  /** Thrown to roll the test's transaction back, so an existing administrator row comes back. */
  private static class Rollback extends Exception
  {
  }

  @BeforeClass
  public static void setUpClass() throws Exception
  {
    TestRows.useTemporaryHome();
  }

  @After
  public void tearDown()
  {
    System.clearProperty(PortfolioPreferencesInitializer.ADMINISTRATOR_PASSWORD);
  }

  @Test
  public void administratorIsCreatedOnceWithThePreferencePassword() throws Exception
  {
    try
    {
      new DB.Transaction<Void>(new DB())
      {
        @Override
        public Void runDatabaseCommands() throws Exception
        {
          TestRows.execute("DELETE FROM users WHERE lower(shortName) = 'administrator'");

          // With no preference set, the default password applies.
          PortfolioPreferencesInitializer.init();
          IdentityManager.initializeGlobalData();
          // The account was checked as "Administrator" here and as "administrator" at 491, so the
          // login name matches in any case.
          Assert.assertTrue(db.checkLogin("Administrator", "admin"));
          // The default is no system property, which the usage log would record.
          Assert.assertFalse(UsageSnapshotUtils.getJvmProperties().has(PortfolioPreferencesInitializer.ADMINISTRATOR_PASSWORD));

          // A later start keeps the account and its password.
          System.setProperty(PortfolioPreferencesInitializer.ADMINISTRATOR_PASSWORD, "changed");
          // The account already exists now, so this run must leave it and its password as they
          // are.
          IdentityManager.initializeGlobalData();
          Assert.assertTrue(db.checkLogin("administrator", "admin"));
          Assert.assertFalse(db.checkLogin("administrator", "changed"));
          throw new Rollback();
        }
      }.execute();
      // Reached only if Rollback did not come out of execute.
      Assert.fail();
    }
    catch (Rollback expected)
    {
    }
  }
}
