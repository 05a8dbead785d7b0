/*
 * Checks the color themes used for net publishing. The administrator saves two themes, a plain
 * user lists and reads them, and only the administrator may save or delete them. Calls go through
 * Jobs.run with a mapper or straight through invoke, and Jobs.fault returns the fault code of a
 * refused call. Theme names end in the run's UUID, and themes keeps only those names, so themes
 * from other runs do not affect the counts.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertEquals;

import dalveza.portfolio.domain.DamConstants;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.netpublish.Customization;
import dalveza.portfolio.server.service.rest.v1.mappers.IdentityMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.Test;

/**
 * GET, PUT and DELETE netpublish-admin/color-theme/{name}, GET netpublish-admin/color-theme.
 */
public class ColorThemeTest
{
  private final String id = UUID.randomUUID().toString();

  @Test
  public void themesAreSavedListedReadAndDeleted() throws Exception
  {
    TestRows.useTemporaryHome();
    String admin = Jobs.newSession(DamConstants.ADMINISTRATOR_USERNAME);
    String user = Jobs.newSession("user-" + id);
    // A theme starts from the default colours.
    JSONObject dark = new JSONObject().put("colors", Customization.getDefaultColors().put("background", "#000000"));
    // b is saved before a, and a is saved twice. The listing must still come back with a first and
    // each name once, and a's second save, the one with text, is what is read back.
    Jobs.run(new SetColorTheme(admin, "b-" + id, dark.toString()), null);
    Jobs.run(new SetColorTheme(admin, "a-" + id, "{\"colors\": {}}"), null);
    Jobs.run(new SetColorTheme(admin, "a-" + id, "{\"colors\": {\"text\": \"#111111\"}}"), null);

    assertEquals("[\"a-" + id + "\",\"b-" + id + "\"]", themes(user).toString());
    String read = Jobs.run(new GetColorTheme(user, "b-" + id), new IdentityMapper<String>());
    // b was built from the default colors with only background replaced, and it reads back as
    // "#000000".
    assertEquals("#000000", new JSONObject(read).getJSONObject("colors").getString("background"));
    assertEquals("#111111", new JSONObject(new GetColorTheme(user, "a-" + id).invoke()).getJSONObject("colors").getString("text"));

    // The user may read themes but may neither save nor delete them.
    assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new SetColorTheme(user, "c-" + id, "{}")));
    assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new DeleteColorTheme(user, "a-" + id)));
    Jobs.run(new DeleteColorTheme(admin, "a-" + id), null);
    Jobs.run(new DeleteColorTheme(admin, "b-" + id), null);
    assertEquals(0, themes(user).length());
    // After deletion, reading or deleting a theme again gives ItemNotFound.
    assertEquals(FaultCode.ItemNotFound, Jobs.fault(new GetColorTheme(user, "a-" + id)));
    assertEquals(FaultCode.ItemNotFound, Jobs.fault(new DeleteColorTheme(admin, "a-" + id)));
  }

  /** The themes of this test. */
  private JSONArray themes(String session) throws Exception
  {
    // Keeps only names that end in this run's UUID, in the order the listing returns them.
    JSONArray all = Jobs.run(new ListColorThemes(session), new IdentityMapper<JSONArray>());
    List<String> result = new ArrayList<String>();
    for (int i = 0; i < all.length(); i++)
      if (all.getString(i).endsWith(id))
        result.add(all.getString(i));
    return new JSONArray(result);
  }
}
