/*
 * Builds a throwaway catalog for asset job tests by inserting rows directly: the catalog, one
 * field definition per argument array, metadata mappings on request and members with roles of
 * their own. Each field array is read as system name, data type and multivalued flag, and the
 * internal name is the system name prefixed with "i". The constructor also opens an administrator
 * session, a temporary directory and an index; close() releases these and deletes every row whose
 * name ends in the catalog's id, so instances belong in try-with-resources.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.elasticsearch.TestIndex;
import dalveza.portfolio.session.SessionFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

/**
 * A catalog for the asset jobs' tests: its fields (system name, type code, multivalued), its
 * index, a folder for its files and the administrator's session. close() removes them all.
 */
public class TestCatalog implements AutoCloseable
{
    public final String id = UUID.randomUUID().toString();
    /**
     * Prefixed with CAT- so the guid differs from the bare id that user and role names end with.
     */
    public final String guid = "CAT-" + id;
    public final String session;
    public final File dir;
    public final TestIndex index;

    public TestCatalog(Object[]... fields) throws Exception
    {
        // Runs before any row is inserted or session opened, so all of them use the temporary
        // home.
        TestRows.useTemporaryHome();
        TestRows.execute("INSERT INTO catalogs (guid, name) VALUES (?, ?)", guid, "Catalog " + id);
        for (Object[] f : fields)
            TestRows.execute("INSERT INTO field_definitions (catalog_id, internal_name, system_name, data_type, multivalued) " +
                             "SELECT id, ?, ?, ?, ? FROM catalogs WHERE guid = ?", "i" + f[0], f[0], f[1], f[2], guid);
        session = SessionFactory.getInstance().newSession("Administrator", "pw", SessionFactory.SessionType.Admin);
        dir = Files.createTempDirectory("assets").toFile();
        index = new TestIndex(guid);
    }

    /**
     * A session of a new member whose role has these permissions.
     */
    public String member(UserPermission... permissions)
    {
        // A fresh UUID gives each call its own role, and the trailing catalog id lets close()
        // delete it with a LIKE '%id' pattern.
        String role = "Role " + UUID.randomUUID() + " " + id;
        for (UserPermission p : permissions)
            TestRows.execute("INSERT INTO role_permissions (role_name, permission) VALUES (?, ?)", role, p.name());
        String name = "member-" + UUID.randomUUID() + "-" + id;
        // Membership is inserted by catalog guid, with the new user's guid taken from addUser in
        // the same call.
        TestRows.execute("INSERT INTO catalog_members (catalog_id, user_guid, role_name) SELECT id, ?, ? FROM catalogs WHERE guid = ?",
                         TestRows.addUser(name, "pw"), role, guid);
        return SessionFactory.getInstance().newSession(name, "pw", SessionFactory.SessionType.Regular);
    }

    /**
     * Maps the field to the XMP tag (multivalue type code 0 single, 2 unordered) for the mapping
     * type, "extract" or "embed".
     */
    void mapMetadata(String field, String tag, int multivalueType, String mappingType)
    {
        // One statement inserts the definition with metadata type 2 and uses its returned id in
        // the mapping row; the field arrives as a system name and is stored as its i-prefixed
        // internal name.
        TestRows.execute("WITH d AS (INSERT INTO metadata_definitions (label, metadata_type, multivalue_type) VALUES (?, 2, ?) RETURNING id) " +
                         "INSERT INTO metadata_mappings (catalog_id, internal_name, metadata_definition_id, mapping_type) " +
                         "SELECT c.id, ?, d.id, ? FROM catalogs c, d WHERE c.guid = ?", tag, multivalueType, "i" + field, mappingType, guid);
    }

    @Override
    public void close() throws Exception
    {
        index.close();
        // Must run while the catalog row still exists, because the definitions are found by
        // joining the mappings to the catalog by guid.
        TestRows.execute("DELETE FROM metadata_definitions WHERE id IN (SELECT metadata_definition_id FROM metadata_mappings m " +
                         "JOIN catalogs c ON c.id = m.catalog_id WHERE c.guid = ?)", guid);
        TestRows.execute("DELETE FROM catalogs WHERE guid = ?", guid);
        TestRows.execute("DELETE FROM users WHERE shortName LIKE ?", "%" + id);
        TestRows.execute("DELETE FROM role_permissions WHERE role_name LIKE ?", "%" + id);
        // Ends the administrator session opened in the constructor; sessions returned by member()
        // are not invalidated here.
        SessionFactory.getInstance().invalidateSession(session);
        FileUtils.deleteDirectory(dir);
    }
}
