/*
 * Drives a Vault created by VaultFactory under a temporary server home through adding,
 * overwriting, versioning and reading asset content. addAssetContent stores a new asset from a
 * stream with a declared length and returns a version id; updateAssetContent replaces content
 * either in place or as a new version. getAssetVersions is expected to list version ids in
 * creation order, and getAssetContent writes one version, or the current one when the version id
 * is null, to an output stream. The vault named "test" is deleted before and after each test, so
 * no test sees content left by another run.
 */
package dalveza.portfolio.server.vault;

import dalveza.portfolio.server.db.TestRows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class VaultInterfaceTests {
    
    private static final String kTestVaultName = "test";

    /**
     * The three fixtures differ in text and length, so reading the wrong version fails the byte
     * comparison.
     */
    private static final byte[] kFile1Contents;
    private static final byte[] kFile2Contents;
    private static final byte[] kFile3Contents;

    static {
        // getBytes with a charset name throws a checked exception, which a static initializer
        // cannot declare; rethrowing keeps every final field either assigned or the class failing
        // to load.
        try {
            kFile1Contents = "contents of file 1. short and sweet.".getBytes("UTF-8");
            kFile2Contents = "more file contents. contents for file 2. just a little longer and a little different.".getBytes("UTF-8");
            kFile3Contents = "still more file contents. contents for file 3.".getBytes("UTF-8");
        } catch (Exception e) {
            throw new RuntimeException("good heavens, couldn't initialize file contents byte array test fixtures", e);
        }
    }
    
    private static final String kAssetId1 = "123";
    private static final String kAssetId2 = "456";
    
    /** The vaults are made under a temporary server home. */
    @BeforeClass
    public static void beforeClass() throws Exception {
        TestRows.useTemporaryHome();
    }

    @Before
    public void before() throws Exception {
        // Ensure that the test vault does not exist (i.e. don't pick up remnants of previous runs)
        VaultFactory.deleteVault(kTestVaultName);
        
    }
    
    @After
    public void after() throws Exception {
        // Removes the vault again so its files do not stay in the temporary home after the last
        // test.
        VaultFactory.deleteVault(kTestVaultName);
    }
       
    @Test
    public void testAddContent() throws Exception {
        // Create vault
        Vault vault = VaultFactory.create(kTestVaultName);
        Assert.assertNotNull(vault);
        
        // Add files
        vault.addAssetContent(new ByteArrayInputStream(kFile1Contents), kAssetId1, kFile1Contents.length);
        try {
            // The second add with the same id must throw; Assert.fail raises an AssertionError, an
            // Error that catch (Exception) does not swallow, so an add that succeeds fails the
            // test.
            vault.addAssetContent(new ByteArrayInputStream(kFile1Contents), kAssetId1, kFile1Contents.length);
            Assert.fail("Calling addAssetContent twice with the same asset id should fail");
        } catch (Exception ex) {}
        
        // Retrieve and check
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A null version id reads the current content.
        vault.getAssetContent(kAssetId1, null, baos);
        Assert.assertTrue(Arrays.equals(kFile1Contents, baos.toByteArray()));
        
        // A stream that fails partway leaves nothing behind, so the asset can be added again.
        try {
            // The sequence yields all of kFile2Contents and then throws on the next read; the
            // declared length is one byte more, so the vault reads past the real data and reaches
            // the exception.
            vault.addAssetContent(new SequenceInputStream(new ByteArrayInputStream(kFile2Contents), new InputStream() {
                @Override
                public int read() throws IOException {
                    throw new IOException("the upload broke off");
                }
            }), kAssetId2, kFile2Contents.length + 1);
            Assert.fail("a stream that fails should fail addAssetContent");
        } catch (IOException ex) {}
        // This add succeeding shows the failed attempt did not register kAssetId2.
        vault.addAssetContent(new ByteArrayInputStream(kFile2Contents), kAssetId2, kFile2Contents.length);
        baos = new ByteArrayOutputStream();
        vault.getAssetContent(kAssetId2, null, baos);
        Assert.assertTrue(Arrays.equals(kFile2Contents, baos.toByteArray()));
    }
    
    @Test
    public void testAddManyContentVersions() throws Exception {
        Vault vault = VaultFactory.create(kTestVaultName);
        Assert.assertNotNull(vault);
        
        vault.addAssetContent(new ByteArrayInputStream(kFile1Contents), kAssetId1, kFile1Contents.length);
        
        List<byte[]> versionContents = new ArrayList<byte[]>();
        
        
        // 200 versioned updates on top of the initial add give 201 version ids.
        for (int i = 0; i < 200; i++) {
            // Create a bunch of versions
            byte[] content = ("This is the content for version " + i).getBytes("UTF-8");
            versionContents.add(content);
            vault.updateAssetContent(new ByteArrayInputStream(content), kAssetId1, true);
        }
        String[] versions = vault.getAssetVersions(kAssetId1);
        Assert.assertEquals(versionContents.size()+1, versions.length);
        
        // Verify that the versions contain the content we expect
        for (int i = 1; i <= versionContents.size(); i++) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            vault.getAssetContent(kAssetId1, versions[i], baos);
            Assert.assertTrue(Arrays.equals(baos.toByteArray(), versionContents.get(i-1)));
        }
    }
    
    @Test
    public void testUpdateContentWithoutVersioning() throws Exception {
        // Create vault
        Vault vault = VaultFactory.create(kTestVaultName);
        Assert.assertNotNull(vault);

        tryUpdateNonexistingContent(vault, false);
        
        // With versioning off, each update overwrites in place: the add and both updates return
        // the same id, only one version exists, and reading that id gives the latest bytes.
        String firstVersionId = vault.addAssetContent(new ByteArrayInputStream(kFile1Contents), kAssetId1, kFile1Contents.length);
        String secondVersionId = vault.updateAssetContent(new ByteArrayInputStream(kFile2Contents), kAssetId1, false);
        Assert.assertNotNull(secondVersionId);
        Assert.assertTrue(checkAssetContentEqual(vault, kAssetId1, secondVersionId, kFile2Contents));
        
        String thirdVersionId = vault.updateAssetContent(new ByteArrayInputStream(kFile3Contents), kAssetId1, false);
        // secondVersionId is reused here because the in-place update kept the id, and it must now
        // read kFile3Contents.
        Assert.assertTrue(checkAssetContentEqual(vault, kAssetId1, secondVersionId, kFile3Contents));
        
        Assert.assertEquals(vault.getAssetVersions(kAssetId1).length, 1);
        Assert.assertEquals(firstVersionId, secondVersionId);
        Assert.assertEquals(secondVersionId, thirdVersionId);
    }
    
    /**
     * Prints both texts for diagnosis; only the byte comparison decides the result.
     */
    private boolean checkAssetContentEqual(Vault vault, String assetId, String versionId, byte[] contents) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        vault.getAssetContent(assetId, versionId, baos);
        
        System.out.println("Comparing '" + new String(contents, "UTF-8") + "' to '" + baos.toString("UTF-8"));
        return Arrays.equals(contents, baos.toByteArray());
    }
    
    @Test
    public void testUpdateContent() throws Exception {
        // Create vault
        Vault vault = VaultFactory.create(kTestVaultName);
        Assert.assertNotNull(vault);
        
        // Updating before any add must throw with versioning on as well.
        tryUpdateNonexistingContent(vault, true);
        
        vault.addAssetContent(new ByteArrayInputStream(kFile1Contents), kAssetId1, kFile1Contents.length);
        
        String secondVersionId = vault.updateAssetContent(new ByteArrayInputStream(kFile2Contents), kAssetId1, true);
        Assert.assertNotNull(secondVersionId);
        Assert.assertTrue(checkAssetContentEqual(vault, kAssetId1, secondVersionId, kFile2Contents));
        
        String thirdVersionId = vault.updateAssetContent(new ByteArrayInputStream(kFile3Contents), kAssetId1, true);
        Assert.assertNotNull(thirdVersionId);
        Assert.assertFalse(thirdVersionId.equals(secondVersionId));
        
        String[] versionIds = vault.getAssetVersions(kAssetId1);
        Assert.assertNotNull(versionIds);
        // Three ids in creation order: the add, then each versioned update, and each reads back
        // its own contents.
        Assert.assertTrue(versionIds.length == 3);
        Assert.assertTrue(secondVersionId.equals(versionIds[1]));
        Assert.assertTrue(thirdVersionId.equals(versionIds[2]));
        
        byte[][] expectedContentsArray = new byte[][] { kFile1Contents, kFile2Contents, kFile3Contents };
        Assert.assertTrue(versionIds.length == expectedContentsArray.length);
        for (int i = 0; i < versionIds.length; i++) {
            Assert.assertTrue(checkAssetContentEqual(vault, kAssetId1, versionIds[i].toString(), expectedContentsArray[i]));
        }
        
        // Make sure that getting the versions of a different asset id fails
        try {
            vault.getAssetVersions(kAssetId2);
            Assert.fail("getAssetVersions should fail with an unknown assetId");
        } catch (Exception ex) {}
    }
    
    @Test
    public void updateThumbnailContent() throws Exception {
        // Create vault
        Vault vault = VaultFactory.create(kTestVaultName);
        Assert.assertNotNull(vault);
        
        tryUpdateNonexistingContent(vault, false);
        
        String firstVersionId = vault.addAssetContent(new ByteArrayInputStream(kFile1Contents), kAssetId1, kFile1Contents.length);
        // The thumbnail is stored as a separate asset under an id made by appending "_thumbnail".
        final String kAssetThumbnailId = kAssetId1 + "_thumbnail";
        String thumbnailVersionId = vault.addAssetContent(new ByteArrayInputStream(kFile2Contents), kAssetThumbnailId, kFile2Contents.length);
        
        // Both first adds return the same version id, so a version id alone does not tell assets
        // apart; reads always pass asset id and version id together.
        Assert.assertEquals(firstVersionId, thumbnailVersionId);
        Assert.assertTrue(checkAssetContentEqual(vault, kAssetId1, firstVersionId, kFile1Contents));
        Assert.assertTrue(checkAssetContentEqual(vault, kAssetThumbnailId, thumbnailVersionId, kFile2Contents));
        
        // Overwriting the thumbnail in place keeps its version id and leaves the main asset's
        // content untouched.
        String secondVersionId = vault.updateAssetContent(new ByteArrayInputStream(kFile3Contents), kAssetThumbnailId, false);
        
        Assert.assertEquals(thumbnailVersionId, secondVersionId);
        Assert.assertTrue(checkAssetContentEqual(vault, kAssetId1, firstVersionId, kFile1Contents));
        Assert.assertTrue(checkAssetContentEqual(vault, kAssetThumbnailId, thumbnailVersionId, kFile3Contents));
    }
    
    /**
     * Expects updateAssetContent on kAssetId1 to throw because nothing was added yet; callers run
     * it right after create, before any add. Assert.fail's AssertionError is not caught here.
     */
    private void tryUpdateNonexistingContent(Vault vault, boolean shouldCreateVersion) {
        // Try updating asset content without having first set any
        try {
            vault.updateAssetContent(new ByteArrayInputStream(kFile1Contents), kAssetId1, shouldCreateVersion);
            Assert.fail("updateAssetContent should throw an exception if an unknown assetId is used");
        } catch (Exception ex) {}
        
    }
    
    @Test
    public void testBigContent() throws Exception {
        Vault vault = VaultFactory.create(kTestVaultName);
        
        // 30 MiB is 31,457,280 bytes. b++ wraps from 127 to -128, so the data repeats a 256-byte
        // cycle: data[0] is 1, data[126] is 127, data[127] is -128, data[255] is 0.
        byte[] data = new byte[30 * 1024 * 1024];
        byte b = 0;
        for (int i = 0; i < data.length; i++) {
            b++;
            data[i] = b;
        }
        vault.addAssetContent(new ByteArrayInputStream(data), kAssetId1, data.length);
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        vault.getAssetContent(kAssetId1, null, baos);

        // The whole array must come back unchanged as the current version.
        Assert.assertTrue(Arrays.equals(data, baos.toByteArray()));
    }
    
}
