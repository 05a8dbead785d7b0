/*
 * Collects the members of several catalogs into one list, querying the database once per catalog
 * name.
 */
package dalveza.portfolio.server.implementation.identity;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.UserCatalogInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The memberships of catalogs: who belongs to each catalog, and in which role.
 */
public class GetCatalogMemberships
{
  /**
   * One entry per member of each named catalog, without any session check. Names match without
   * regard to case; a name that matches no catalog adds nothing.
   */
  public static Collection<UserCatalogInfo> getMembershipsNoAuth(List<String> catalogNames)
  {
    DB db = new DB();
    List<UserCatalogInfo> result = new ArrayList<UserCatalogInfo>();
    // Entries keep the order of the names. A name given twice adds its members twice, and an empty
    // list gives an empty result.
    for (String catalogName : catalogNames)
      result.addAll(db.listCatalogMemberships(catalogName));
    return result;
  }
}
