/*
 * Creates two users whose short names share one random suffix and lists the server's users through
 * a session of the first. It checks where the two names fall in the list and the second user's
 * type, then checks that an unknown session is refused with InvalidCredentials. The finally block
 * deletes both user rows by guid, even when an assertion fails.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.service.rest.v1.mappers.IdentityMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.codehaus.jettison.json.JSONArray;
import org.junit.Test;

/**
 * GET user.
 */
public class ListUsersTest
{
  @Test
  public void listsTheServersUsers() throws Exception
  {
    TestRows.useTemporaryHome();
    // The random suffix keeps these names apart from users left in the same database by other
    // runs.
    String id = UUID.randomUUID().toString();
    String first = TestRows.addUser("a-" + id, "pw");
    String second = TestRows.addUser("b-" + id, "pw");
    try
    {
      JSONArray users = Jobs.run(new ListUsers(Jobs.newSession("a-" + id)), new IdentityMapper<JSONArray>());
      List<String> names = new ArrayList<String>();
      for (int i = 0; i < users.length(); i++)
        names.add(users.getJSONObject(i).getString("shortName"));
      // by name
      assertTrue(names.indexOf("a-" + id) >= 0 && names.indexOf("a-" + id) < names.indexOf("b-" + id));
      assertEquals("Portfolio", users.getJSONObject(names.indexOf("b-" + id)).getString("type"));

      assertEquals(FaultCode.InvalidCredentials, Jobs.fault(new ListUsers("no such session")));
    }
    finally
    {
      TestRows.execute("DELETE FROM users WHERE guid IN (?, ?)", first, second);
    }
  }
}
