/*
 * Tests the vault jobs (check-out, check-in, revert, lock, version listing, diff, interim versions
 * and thumbnails) by running each through Jobs.run and, where an endpoint would, mapping the
 * result into its JSON. setUp creates the three catalogs, two members with modifyAssetContents,
 * their sessions and an administrator session, and stores red JPEGs in the vaults of V and U.
 * Per-asset jobs report failures as a map from asset id to code, and failures turns that map into
 * JSON text. Each test works on its own assets (1 and 2, 3 and 4, U's asset 1), and the faults
 * test never changes state, so the tests do not depend on their order.
 */
package dalveza.portfolio.server.implementation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.AssetVersionSummary;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.elasticsearch.TestIndex;
import dalveza.portfolio.server.service.rest.v1.mappers.AssetVersionDiffMapper;
import dalveza.portfolio.server.service.rest.v1.mappers.AssetVersionSummaryListToJSONObject;
import dalveza.portfolio.server.service.rest.v1.mappers.IdentityMapper;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.server.vault.Vault;
import dalveza.portfolio.server.vault.VaultAssets;
import dalveza.portfolio.server.vault.VaultFactory;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.Invocable;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Check-out, check-in, revert, locks, versions, diffs and interim versions in vault catalog V
 * (versioned) and U (not versioned), whose assets hold one-colour JPEGs in the vault. F is a
 * catalog on the file system. The editor and the other user may modify asset contents.
 */
public class VaultJobsTest
{
    /**
     * One random suffix names the catalogs, users and role, so rows from other runs cannot clash
     * and TestRows.removeRows(id) can find all of them at teardown.
     */
    private static final String id = UUID.randomUUID().toString();
    private static final String catalogV = "CAT-V-" + id, catalogU = "CAT-U-" + id, catalogF = "CAT-F-" + id;
    private static TestIndex indexV, indexU;
    private static String editor, other, admin;

    @BeforeClass
    public static void setUp() throws Exception
    {
        TestRows.useTemporaryHome();
        TestRows.execute("INSERT INTO catalogs (guid, name, storage_type) VALUES (?, ?, 'Vault')", catalogV, "Catalog " + catalogV);
        // U is a vault catalog with versioning turned off; V leaves the column at its default and
        // is the versioned one.
        TestRows.execute("INSERT INTO catalogs (guid, name, storage_type, versioning_enabled) VALUES (?, ?, 'Vault', false)", catalogU, "Catalog " + catalogU);
        // No storage type is given, so F is a file system catalog, where check-out is an invalid
        // operation.
        TestRows.execute("INSERT INTO catalogs (guid, name) VALUES (?, ?)", catalogF, "Catalog " + catalogF);
        String role = "Editor " + id;
        // Both users get the same role with only modifyAssetContents, which allows check-out and
        // check-in but not locking.
        for (String name : new String[] { "editor-" + id, "other-" + id })
        {
            String guid = TestRows.addUser(name, "pw");
            for (String catalog : new String[] { catalogV, catalogU, catalogF })
                TestRows.addMember(catalog, guid, role, UserPermission.modifyAssetContents);
        }
        editor = Jobs.newSession("editor-" + id);
        other = Jobs.newSession("other-" + id);
        admin = SessionFactory.getInstance().newSession("Administrator", "pw", SessionFactory.SessionType.Admin);

        indexV = new TestIndex(catalogV);
        // V gets assets 1 to 4 and U only asset 1, all red, each with caption "first".
        for (int i = 1; i <= 4; i++)
            addAsset(indexV, catalogV, String.valueOf(i), Color.RED);
        indexU = new TestIndex(catalogU);
        addAsset(indexU, catalogU, "1", Color.RED);
    }

    private static void addAsset(TestIndex index, String catalogId, String assetId, Color colour) throws Exception
    {
        byte[] content = jpeg(colour);
        Vault vault = VaultFactory.create(catalogId);
        // The content goes into the vault first, so the indexed Path can name the file the vault
        // keeps for the asset.
        vault.addAssetContent(new ByteArrayInputStream(content), assetId, content.length);
        // The caption "first" becomes the left side of the Caption change in the diff.
        index.add(assetId, "Path", vault.getContentFile(assetId, null).getPath(), "Filename", "photo.jpg", "Caption", "first");
    }

    @AfterClass
    public static void tearDown() throws Exception
    {
        indexV.close();
        indexU.close();
        // Only V and U have vaults; F keeps nothing in one.
        VaultFactory.deleteVault(catalogV);
        VaultFactory.deleteVault(catalogU);
        TestRows.removeRows(id);
        for (String session : new String[] { editor, other, admin })
            SessionFactory.getInstance().invalidateSession(session);
    }

    private static byte[] jpeg(Color colour) throws Exception
    {
        // The whole 64 by 48 image is one colour, so the pixel sampled at (10, 10) stays close to
        // it despite JPEG loss; checks only ask that one channel exceed 200.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, 64, 48);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpeg", out);
        return out.toByteArray();
    }

    private static FileItem upload(String assetId, byte[] content) throws Exception
    {
        // Builds the FileItem a multipart upload would give, with the asset id as field name;
        // closing the stream before returning completes the item's content.
        FileItem item = new DiskFileItemFactory().createItem(assetId, "image/jpeg", false, "photo.jpg");
        try (OutputStream out = item.getOutputStream())
        {
            out.write(content);
        }
        return item;
    }

    /** The failures of a per-asset job, as its endpoint answers them. */
    private static String failures(Invocable<Map<String, Object>> job) throws Exception
    {
        // The job's result map becomes a JSON object whose failures member maps asset ids to
        // codes, so a clean run gives the text {}.
        return new JSONObject(Jobs.run(job, new IdentityMapper<Map<String, Object>>())).getJSONObject("failures").toString();
    }

    private static Color thumbnailColour(String catalogId, String assetId, String versionId) throws Exception
    {
        // A null versionId asks for the asset's current thumbnail.
        byte[] jpeg = Jobs.run(new GetAssetThumbnail(editor, catalogId, assetId, versionId), new IdentityMapper<byte[]>());
        return new Color(ImageIO.read(new ByteArrayInputStream(jpeg)).getRGB(10, 10));
    }

    /** The asset's versions, as the endpoint answers them. */
    private static JSONArray versions(String catalogId, String assetId) throws Exception
    {
        List<AssetVersionSummary> versions = Jobs.run(new GetAssetVersionSummaries(editor, catalogId, assetId),
                                                      new IdentityMapper<List<AssetVersionSummary>>());
        return new AssetVersionSummaryListToJSONObject().map(versions).getJSONArray("versions");
    }

    private static String checkedOutBy(String catalogId, String assetId) throws Exception
    {
        // Reads only the check-out field; it is null when nobody has the asset checked out.
        return ServerPreviewUtils.getAsset(catalogId, assetId, VaultAssets.CHECKED_OUT_FIELD).getSingleValueForName(VaultAssets.CHECKED_OUT_FIELD);
    }

    @Test
    public void checkOutEditCheckInListAndDiff() throws Exception
    {
        // The JSON form of the ids checks out assets 1 and 2 for the editor; the other user then
        // finds asset 1 taken.
        assertEquals("{}", failures(new Checkout(editor, catalogV, new JSONObject("{\"values\": [\"1\", \"2\"]}"))));
        assertEquals("{\"1\":\"ASSET_CHECKED_OUT\"}", failures(new Checkout(other, catalogV, "1")));
        assertEquals("editor-" + id, checkedOutBy(catalogV, "1"));

        // an edit while checked out is an interim version until the check-in
        ElasticSearchServer.updateAssetFields(catalogV, "1", Collections.singletonMap("Caption", new String[] { "greener" }));
        assertTrue(Jobs.run(new HasInterimVersion(editor, catalogV, "1"), new IdentityMapper<Boolean>()));
        assertFalse(Jobs.run(new HasInterimVersion(editor, catalogV, "2"), new IdentityMapper<Boolean>()));

        byte[] green = jpeg(Color.GREEN);
        Map<String, FileItem> content = new HashMap<String, FileItem>();
        content.put("1", upload("1", green));
        // Asset 1 gets green content and asset 2 no content; checking asset 2 in a second time
        // fails, because the first check-in released it.
        assertEquals("{}", failures(new Checkin(editor, catalogV, new String[] { "1", "2" }, content, "made green")));
        assertEquals("{\"2\":\"ASSET_NOT_CHECKED_OUT\"}", failures(new Checkin(editor, catalogV, new String[] { "2" }, content, null)));
        assertNull(checkedOutBy(catalogV, "1"));
        assertFalse(Jobs.run(new HasInterimVersion(editor, catalogV, "1"), new IdentityMapper<Boolean>()));

        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        VaultFactory.create(catalogV).getAssetContent("1", null, stored);
        assertArrayEquals(green, stored.toByteArray());

        // Version 1 is the original content with no comment; check-in added version 2 with content
        // 2, the comment and the user's name.
        JSONArray versions = versions(catalogV, "1");
        assertEquals(2, versions.length());
        assertEquals("1", versions.getJSONObject(0).getString("contentId"));
        assertFalse(versions.getJSONObject(0).has("comment"));
        JSONObject second = versions.getJSONObject(1);
        assertEquals("2 2 made green editor-" + id, second.getString("versionId") + " " + second.getString("contentId") + " "
                     + second.getString("comment") + " " + second.getString("user"));
        // asset 2 was checked in without content: a new version of the same content
        assertEquals("1", versions(catalogV, "2").getJSONObject(1).getString("contentId"));

        // Versions 1 and 2 of asset 1 differ only by modifications: the caption went from "first"
        // to "greener", and Path changed with the new content.
        JSONObject diff = new JSONObject(Jobs.run(new GetDiff(editor, catalogV, "1", "1", "2"), new AssetVersionDiffMapper()));
        assertEquals("[\"modifications\"]", diff.names().toString());
        assertEquals("{\"left\":[\"first\"],\"right\":[\"greener\"]}", diff.getJSONObject("modifications").getJSONObject("Caption").toString());
        assertTrue(diff.getJSONObject("modifications").has("Path"));

        // each version's thumbnail shows its content, and the asset's shows the new content
        assertTrue(thumbnailColour(catalogV, "1", "1").getRed() > 200);
        assertTrue(thumbnailColour(catalogV, "1", "2").getGreen() > 200);
        assertTrue(thumbnailColour(catalogV, "1", null).getGreen() > 200);
    }

    @Test
    public void locksAndReverts() throws Exception
    {
        // 9 is unknown, so only 3 and 4 are locked; locking 3 again, or checking it out, fails
        // because it is locked; unlocking twice fails the second time.
        assertEquals("{\"9\":\"NOT_FOUND\"}", failures(new LockUnlockAssets(admin, catalogV, new String[] { "3", "4", "9" }, true)));
        assertEquals("{\"3\":\"ASSET_LOCKED\"}", failures(new LockUnlockAssets(admin, catalogV, new String[] { "3" }, true)));
        assertEquals("{\"3\":\"ASSET_LOCKED\"}", failures(new Checkout(editor, catalogV, "3")));
        assertEquals("{}", failures(new LockUnlockAssets(admin, catalogV, new String[] { "3", "4" }, false)));
        assertEquals("{\"3\":\"ASSET_NOT_LOCKED\"}", failures(new LockUnlockAssets(admin, catalogV, new String[] { "3" }, false)));

        assertEquals("{}", failures(new Checkout(editor, catalogV, "3")));
        // Once the editor holds asset 3, it cannot be locked and the other user cannot revert the
        // editor's check-out.
        assertEquals("{\"3\":\"ASSET_CHECKED_OUT\"}", failures(new LockUnlockAssets(admin, catalogV, new String[] { "3" }, true)));
        assertEquals("{\"3\":\"ASSET_CHECKED_OUT\"}", failures(new RevertCheckout(other, catalogV, new String[] { "3" })));
        // Only asset 4 fails, so asset 3's check-out was reverted, which is why the other user can
        // check it out next.
        assertEquals("{\"4\":\"ASSET_NOT_CHECKED_OUT\"}", failures(new RevertCheckout(editor, catalogV, new String[] { "3", "4" })));
        assertEquals("{}", failures(new Checkout(other, catalogV, "3")));
        assertEquals("{}", failures(new RevertCheckout(other, catalogV, new String[] { "3" })));
        assertNull(checkedOutBy(catalogV, "3"));
    }

    @Test
    public void withoutVersioningTheContentIsReplaced() throws Exception
    {
        assertEquals("{}", failures(new Checkout(editor, catalogU, "1")));
        Map<String, FileItem> content = Collections.singletonMap("1", upload("1", jpeg(Color.BLUE)));
        assertEquals("{}", failures(new Checkin(editor, catalogU, new String[] { "1" }, content, "blue")));
        // Without versioning, the vault still lists only version 1 after the blue check-in, the
        // current thumbnail shows the blue content, and the version list is empty.
        assertArrayEquals(new String[] { "1" }, VaultFactory.create(catalogU).getAssetVersions("1"));
        assertTrue(thumbnailColour(catalogU, "1", null).getBlue() > 200);
        assertEquals(0, versions(catalogU, "1").length());
    }

    @Test
    public void faults() throws Exception
    {
        // In order: a file system catalog, ids given under "ids" instead of "values", a member
        // locking without the right, an asset that does not exist, a diff against version 7 and a
        // thumbnail of version 3 that asset 4 does not have.
        assertEquals(FaultCode.InvalidOperation, Jobs.fault(new Checkout(editor, catalogF, "1")));
        assertEquals(FaultCode.InvalidParameters, Jobs.fault(new Checkout(editor, catalogV, new JSONObject("{\"ids\": [\"1\"]}"))));
        assertEquals(FaultCode.InsufficientPrivileges, Jobs.fault(new LockUnlockAssets(editor, catalogV, new String[] { "1" }, true)));
        assertEquals(FaultCode.ItemNotFound, Jobs.fault(new GetAssetVersionSummaries(editor, catalogV, "9")));
        assertEquals(FaultCode.ItemNotFound, Jobs.fault(new GetDiff(editor, catalogV, "4", "1", "7")));
        assertEquals(FaultCode.ItemNotFound, Jobs.fault(new HasInterimVersion(editor, catalogV, "9")));
        assertEquals(FaultCode.ItemNotFound, Jobs.fault(new GetAssetThumbnail(editor, catalogV, "4", "3")));
    }
}
