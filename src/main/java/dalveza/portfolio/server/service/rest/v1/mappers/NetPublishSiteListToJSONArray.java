/*
 * Maps a list of sites to a JSON array in list order. One NetPublishSiteToJSONObject is reused for
 * every site, since that mapper keeps no state.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.NetPublishSite;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;

import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;

public class NetPublishSiteListToJSONArray implements JSONMapper<List<NetPublishSite>, JSONArray>
{
	@Override
	public JSONArray map(List<NetPublishSite> sites) throws JSONException
	{
		JSONArray result = new JSONArray();
		NetPublishSiteToJSONObject mapper = new NetPublishSiteToJSONObject();
		for (NetPublishSite site : sites)
			result.put(mapper.map(site));
		return result;
	}
}
