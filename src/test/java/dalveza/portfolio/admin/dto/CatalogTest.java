/*
 * Checks the Catalog data object's no-argument constructor, copy constructor and name accessors
 * with JUnit 3. setUp rebuilds an unnamed and a named catalog before each test method, so no test
 * sees another test's changes.
 */
package dalveza.portfolio.admin.dto;

import dalveza.portfolio.server.dto.Catalog;

import junit.framework.TestCase;

public class CatalogTest extends TestCase
{
	private Catalog emptyCatalog;
	private Catalog testCatalog;
	private static final String CATALOG_NAME = "northwind";
	private static final String STATUS = "served";

	public void setUp()
	{
		emptyCatalog = new Catalog();
		testCatalog = new Catalog();
		testCatalog.setName(CATALOG_NAME);
	}

	public void testEmptyConstructor()
	{
		assertNull(emptyCatalog.getName());
	}

	public void testCopyConstructor()
	{
		Catalog c = new Catalog(testCatalog);
		assertEquals( c.getName(), CATALOG_NAME );
		// Copying a catalog whose name was never set must give a copy whose name is still null.
		c = new Catalog(new Catalog());
		assertNull( c.getName() );
	}

	public void testGetName()
	{
		assertEquals(testCatalog.getName(), CATALOG_NAME);
	}

	public void testSetName()
	{
		emptyCatalog.setName(CATALOG_NAME);
		assertEquals(emptyCatalog.getName(), CATALOG_NAME);
	}
}
