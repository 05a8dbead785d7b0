/*
 * Builds one JSON object per user row for JDBI. It sets id from guid, shortName, fullName and
 * email only when they are non-null, and type as DS or Portfolio from from_directory_services.
 * hasAccess is added only when true. The constructor flag says whether the query selected a
 * hasAccess column, so other queries never read it.
 */
package dalveza.portfolio.server.db.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.codehaus.jettison.json.JSONObject;
import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class UserJSONMapper implements ResultSetMapper<JSONObject>
{

  private boolean resultSetContainsAccess = false;
  
  public UserJSONMapper(boolean resultSetContainsAccess)
  {
    this.resultSetContainsAccess = resultSetContainsAccess;
  }
 
  @Override
  public JSONObject map(int index, ResultSet r, StatementContext ctx) throws SQLException {
    String userId = r.getString("guid"),
        shortName = r.getString("shortName"),
        fullName = r.getString("fullName"),
        email = r.getString("email");
    boolean hasAccess = false;
    
    if (resultSetContainsAccess)
    {
      // Only exactly 1 means access; 0, or SQL NULL (which getInt reads as 0), leaves the key out.
      hasAccess = 1 == r.getInt("hasAccess");
    }
    
    boolean isDsUser = r.getBoolean("from_directory_services");
    
    JSONObject result = new JSONObject();
    
    try
    {      
      result.put("id", userId);
      result.put("shortName", shortName);
      
      if (fullName != null)
      {
        result.put("fullName", fullName);
      }
      
      if (hasAccess)
      {
        result.put("hasAccess", true);
      }
      
      result.put("type", isDsUser ? "DS" : "Portfolio");
      
      if(email != null)
      {
        result.put("email", email);
      }
    }
    catch (Exception e)
    {
      throw new SQLException(e);
    }
    
    return result;
  }
}
