/*
 * Checks catalog administration, turns the name into a file in the custom templates folder and
 * refuses a name already taken. It then builds one JSON object from the catalog's field
 * definitions and the listed settings and writes it out. templateFile is also what
 * DeleteCatalogTemplate uses, so both apply the same name rules.
 */
package dalveza.portfolio.server.implementation;

import dalveza.esp.deployment.Manifest;
import dalveza.portfolio.server.dto.CatalogProperties;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.service.rest.v1.mappers.CatalogPropertiesToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.FieldDefinitionsToJSONArray;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.codehaus.jettison.json.JSONObject;

/**
 * Saves a catalog's setup as a custom catalog template, which its administrators may: the file
 * "name.json" in the custom templates folder, holding the catalog's field definitions (with
 * their predefined values) and its settings, as the REST API writes them. A template's id is
 * its name.
 */
public class CreateCatalogTemplate implements Invocable<Void>
{
    /**
     * The only catalog properties a template carries; anything else about the catalog is left out.
     */
    private static final CatalogProperties.Property[] SETTINGS = {
        CatalogProperties.Property.catalogingOptions, CatalogProperties.Property.exclusionInfo,
        CatalogProperties.Property.smartKeywordsSettings, CatalogProperties.Property.diskPreviewInfo,
        CatalogProperties.Property.ingestConfig };

    private String sessionId;
    private String catalogId;
    private String name;

    public CreateCatalogTemplate(String sessionId, String catalogId, String name)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.name = name;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        ImplementationUtils.checkPermission(sessionId, catalogId, UserPermission.canAdministerCatalog);
        // The name is checked here, before exists(), so an invalid name is InvalidParameters
        // rather than AlreadyExists.
        File template = templateFile(name);
        if (template.exists())
            throw new DamEspException(FaultCode.AlreadyExists, "a catalog template named " + name + " exists");
        try
        {
            JSONObject json = new JSONObject();
            json.put("fieldDefinitions", new FieldDefinitionsToJSONArray().map(GetFieldDefinitions.invoke_unchecked(catalogId, null, true)));
            // Read through GetCatalogProperties with the same session, limited to SETTINGS.
            json.put("catalogProperties", new CatalogPropertiesToJSONObject().map(new GetCatalogProperties(sessionId, catalogId, SETTINGS).invoke()));
            // Pretty-printed with an indent of two spaces, in UTF-8.
            FileUtils.writeStringToFile(template, json.toString(2), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            throw DamEspException.damEspExceptionForException(e);
        }
        return null;
    }

    /**
     * The file of the custom template with this name. A name must be a plain file name.
     */
    static File templateFile(String name) throws DamEspException
    {
        // Rejects blank names, names starting with "." (so "." and ".." too) and any name with a
        // forward or back slash, so the file sits directly in the templates folder: "Print" gives
        // "Print.json", while "a/b" or ".x" fail.
        if (name == null || name.trim().isEmpty() || name.startsWith(".") || name.contains("/") || name.contains("\\"))
            throw new DamEspException(FaultCode.InvalidParameters, "invalid catalog template name: " + name);
        return new File(Manifest.getCustomTemplatesDirectory(), name + ".json");
    }
}
