/*
 * Checks that a catalog's vault folder tree is loaded from its JSON file under the data directory
 * and written back when the persistor stops. It also checks that the file is deleted when the tree
 * is removed. The saved text is then imported into a fresh tree to prove that the added folder
 * reached the disk.
 */
package dalveza.portfolio.server.vault;

import dalveza.portfolio.server.db.TestRows;
import dalveza.esp.deployment.Manifest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class VaultFolderTreePersistenceTest {

	@BeforeClass
	public static void useTemporaryServerHome() throws Exception {
		TestRows.useTemporaryHome();
	}

	/**
	 * A tree is read from its file on first use, and the shutdown step writes the changes back;
	 * removing the tree deletes the file.
	 */
	@Test
	public void testTreeSurvivesRestart() throws Exception {
		// nanoTime makes the catalog id differ between runs, so no earlier file is picked up.
		String catalogId = "persisted" + System.nanoTime();
		File file = new File(new File(Manifest.getDataDirectory(), "vault-folder-trees"), catalogId + ".json");
		file.getParentFile().mkdirs();
		// Seeds a root with the single subfolder "a", so adding "a" reports no change and "a:b"
		// reports one.
		Files.write(file.toPath(), "{\"n\":\"\",\"sf\":[{\"n\":\"a\"}]}".getBytes(StandardCharsets.UTF_8));

		VaultFolderTree tree = VaultFolderTree.getTreeForCatalog(catalogId);
		Assert.assertFalse(tree.addSubfolders("a"));
		Assert.assertTrue(tree.addSubfolders("a:b"));
		// This must come before the file is read, because the test expects "b" to be on disk only
		// after the persistor stops.
		VaultFolderTree.stopTreePersistor();

		String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		VaultFolderTree.removeTreeForCatalog(catalogId);
		Assert.assertFalse(file.exists());
		// The tree returned after removal starts without "b", so only the imported text can supply
		// it.
		tree = VaultFolderTree.getTreeForCatalog(catalogId);
		tree.importTreeFromJson(saved);
		Assert.assertEquals("b", tree.getFolderTree().getSubfolders()[0].getSubfolders()[0].getName());
		VaultFolderTree.removeTreeForCatalog(catalogId);
	}
}
