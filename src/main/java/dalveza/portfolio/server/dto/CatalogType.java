package dalveza.portfolio.server.dto;

import dalveza.portfolio.util.Constants;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Catalog types (templates) a catalog is created from.
 */
public class CatalogType
{
	/**
	 * Names of the templates the server ships; any other template name is a custom one.
	 */
	public static final Collection<String> knownTemplateNames =
			Collections.unmodifiableList(Arrays.asList(Constants.CATALOGTYPE_GENERAL_USE));
}
