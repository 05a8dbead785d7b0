/*
 * Serializes a catalog's folder tree with short keys. Flags are combined up the tree, and the root
 * is stamped with the catalog's folder-tree change counter from the cache.
 */
package dalveza.portfolio.server.service.rest.v1.mappers;

import dalveza.portfolio.server.dto.ChangeStatusType;
import dalveza.portfolio.server.dto.Folder;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.service.rest.v1.JSONMapper;
import dalveza.portfolio.util.DamEspException;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * {n (name), f (flags), m (the flags of the folder and all its subfolders), s[] (subfolders, left
 * out when none), changeNumber}. changeNumber, on the root only, is the catalog's count of folder
 * tree changes (ChangeStatusType.folderTreeModified), by which clients tell when to reload.
 */
public class FolderTreeToJSONObject implements JSONMapper<Folder, JSONObject>
{
	private final String catalogId;

	public FolderTreeToJSONObject(String catalogId)
	{
		this.catalogId = catalogId;
	}

	@Override
	public JSONObject map(Folder root) throws JSONException, DamEspException
	{
		// The recursion builds the whole tree first, and changeNumber is added only afterwards, so
		// subfolders never carry it.
		JSONObject result = folder(root);
		// The counter is read from the cached catalog info, so it is the number the cache holds at
		// mapping time.
		result.put("changeNumber", Cache.getCachedCatalogInfo(catalogId).getChangeStatusNumbers().get(ChangeStatusType.folderTreeModified).longValue());
		return result;
	}

	private static JSONObject folder(Folder folder) throws JSONException
	{
		JSONObject result = new JSONObject();
		result.put("n", folder.getName());
		result.put("f", folder.getFlags());
		// treeFlags starts with the folder's own flags and ORs in each child's m: own flags 1 with
		// children whose m is 2 and 4 give m 7.
		int treeFlags = folder.getFlags();
		if (folder.getSubfolders() != null) {
			JSONArray subfolders = new JSONArray();
			for (Folder sub : folder.getSubfolders()) {
				JSONObject json = folder(sub);
				// Reading m back from the child's JSON avoids a second pass over the subtree.
				treeFlags |= json.getInt("m");
				subfolders.put(json);
			}
			// An empty subfolder list still writes s as []; only null leaves it out.
			result.put("s", subfolders);
		}
		result.put("m", treeFlags);
		return result;
	}
}
