/*
 * Catalogs files that stay where they lie, rewrites an asset's file facts when its file changes,
 * and removes assets from the search index. catalogFile turns its JSON text into a plain map and
 * hands it to CatalogingUtils.catalogFile with no user, so here values are neither normalized nor
 * checked against the catalog's fields. updateAsset writes only six file facts over the asset's
 * existing document.
 */
package dalveza.portfolio.server.cataloging;

import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.PortfolioPath;

import java.io.File;
import java.time.Instant;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Catalogs files that stay where they are (watch folders): one asset per file, which records the
 * file's path, name, folder, extension, size and modification time.
 */
public class FileCataloger
{
	/**
	 * Catalogs the file as a new asset of the catalog and returns the asset's id. ingestFields,
	 * when given, is a JSON array [{field, values[]}] of values to set.
	 */
	public static String catalogFile(String catalogId, File file, String ingestFields) throws DamEspException
	{
		Map<String, String[]> fields = new LinkedHashMap<String, String[]>();
		// A null ingestFields leaves the map empty rather than null, so catalogFile just merges
		// nothing over the extracted values.
		if (ingestFields != null) {
			try {
				JSONArray array = new JSONArray(ingestFields);
				for (int i = 0; i < array.length(); i++) {
					JSONObject field = array.getJSONObject(i);
					JSONArray values = field.getJSONArray("values");
					String[] strings = new String[values.length()];
					for (int j = 0; j < strings.length; j++)
						strings[j] = values.getString(j);
					// A field named twice keeps its later values; one malformed entry ends the
					// whole call with InvalidParameters.
					fields.put(field.getString("field"), strings);
				}
			}
			catch (JSONException e) {
				throw new DamEspException(FaultCode.InvalidParameters, "ingestFields: " + e.getMessage());
			}
		}
		// The null username is what the audit records for this cataloging.
		return CatalogingUtils.catalogFile(catalogId, file, fields, null);
	}

	/**
	 * Reads the file's facts into its asset again, after the file changed or moved.
	 */
	public static void updateAsset(String catalogId, String assetId, File file) throws DamEspException
	{
		// Only the fields fileFields builds are updated; RID, MIME Type, Created, Cataloged and
		// the watch-folder date keep the values they got when cataloged.
		ElasticSearchServer.updateAssetFields(catalogId, assetId, fileFields(file));
	}

	/**
	 * Removes the assets from the catalog; their files stay.
	 */
	public static void removeAssets(String catalogId, Collection<String> assetIds) throws DamEspException
	{
		// Each removal is its own call; when one throws, the assets before it are already gone and
		// the rest stay.
		for (String assetId : assetIds)
			ElasticSearchServer.removeAsset(catalogId, assetId);
	}

	/**
	 * Unlike cataloging, the path is kept as the File gives it, not made absolute. For a file that
	 * no longer exists, length and lastModified return 0, so File Size becomes 0 and Last Modified
	 * 1970-01-01T00:00:00Z; a bare file name has a null Directory Path.
	 */
	private static Map<String, String[]> fileFields(File file)
	{
		Map<String, String[]> fields = new LinkedHashMap<String, String[]>();
		fields.put("Path", new String[] { file.getPath() });
		fields.put("Filename", new String[] { file.getName() });
		fields.put("Directory Path", new String[] { file.getParent() });
		fields.put("Extension Win", new String[] { PortfolioPath.getExtensionFromFilename(file.getName()).toLowerCase() });
		fields.put("File Size", new String[] { String.valueOf(file.length()) });
		fields.put("Last Modified", new String[] { Instant.ofEpochMilli(file.lastModified()).toString() });
		return fields;
	}
}
