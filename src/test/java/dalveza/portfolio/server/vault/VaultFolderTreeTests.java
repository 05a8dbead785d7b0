/*
 * Exercises VaultFolderTree, a per-catalog folder tree fetched through getTreeForCatalog and
 * discarded with removeTreeForCatalog. A tree is filled either by importTreeFromJson, whose JSON
 * uses "n" for a folder name and "sf" for its subfolder array, or by addSubfolders with
 * colon-separated paths. It is read back as a Folder hierarchy through getFolderTree or as JSON
 * through getJsonRepresentation. Every test uses the same catalog id, so the tree is removed
 * before each test and again inside helpers to keep one case's folders out of the next.
 */
package dalveza.portfolio.server.vault;

import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.Folder;

import java.util.HashSet;
import java.util.Set;

import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Ignore;
import org.junit.Test;

public class VaultFolderTreeTests {

    private static final String kCatalogId = "abc123";
    /**
     * addSubfolders splits paths on this separator, so "sub1:sub2" names sub2 inside sub1.
     */
    private static final String kSeparator = ":";

	/**
	 * Root "root" with three children, one with escaped quotes in its name and one holding two
	 * children whose names differ in letter case; testImportJson expects the import to reorder
	 * them.
	 */
	private static final String kComplexFolderStructure = "{\"n\":\"root\",\"sf\":[{\"n\":\"little \\\"Subby\\\"\"},{\"n\":\"Nested Subby\",\"sf\":[{\"n\":\"sUb B\"},{\"n\":\"suB a\"}]},{\"n\":\"Big Subby\"}]}";
    
	/**
	 * Drops any tree stored for the catalog first, so the JSON is imported into an empty tree
	 * rather than merged into one left by an earlier call.
	 */
	private static Folder getFolderTreeForJson(String json) throws Exception {
		VaultFolderTree.removeTreeForCatalog(kCatalogId);
		VaultFolderTree tree = VaultFolderTree.getTreeForCatalog(kCatalogId);
		tree.importTreeFromJson(json);
		Assert.assertNotNull(tree);
		Folder folderTree = tree.getFolderTree();
		Assert.assertNotNull(folderTree);
		return folderTree;
	}
	/**
	 * A null name skips the name check. With subfoldersAreNull true the second assertion passes
	 * whatever the subfolders are, so only the name is checked; with false the folder must have a
	 * subfolder array.
	 */
	private static void checkFolder(Folder sub, String name, boolean subfoldersAreNull) {
		Assert.assertNotNull(sub);
		if (name != null) {
			Assert.assertTrue(name.equals(sub.getName()));
		}
		Assert.assertTrue( (sub.getSubfolders() != null) || subfoldersAreNull);
	}
	/**
	 * Returns the direct child whose name matches exactly, case included, or null when there is no
	 * child array or no match.
	 */
	private static Folder getSubfolder(Folder parent, String name) {
		Assert.assertNotNull(parent);
		Assert.assertNotNull(name);
		Folder result = null;
		
		Folder[] subfolders = parent.getSubfolders();
		if (subfolders != null) {
			for (Folder sub : subfolders) {
				if (sub.getName().equals(name)) {
					result = sub;
					break;
				}
			}
		}
		
		return result;
	}
	
	/** Changed trees are saved under server.home, so it points at a temporary folder. */
	@BeforeClass
	public static void useTemporaryServerHome() throws Exception {
		TestRows.useTemporaryHome();
	}

	@Before
	public void before() {
		// getTreeForCatalog hands back the tree stored for a catalog id, so removing it here gives
		// each test an empty tree.
		VaultFolderTree.removeTreeForCatalog(kCatalogId);
	}
	
	/**
	 * Expects removeSubfolder("root", excluded) to delete everything under root except the
	 * excluded paths, which are relative to root, and the folders leading to them: Big Subby and
	 * suB a go, sub C stays but loses its child sub D.
	 */
	@Test
	@Ignore
	public void testRemoveSubfolderWithExcludedPaths() throws Exception {
		// Here the top folder has an empty name and "root" is a child of it, unlike
		// kComplexFolderStructure.
		final String kFolderStructure = "{\"n\":\"\",\"sf\":[{\"n\":\"root\",\"sf\":[{\"n\":\"little \\\"Subby\\\"\"},{\"n\":\"Nested Subby\",\"sf\":[{\"n\":\"sUb B\"},{\"n\":\"suB a\"}]},{\"n\":\"Big Subby\"}]}]}";
		VaultFolderTree tree = VaultFolderTree.getTreeForCatalog(kCatalogId);
		tree.importTreeFromJson(kFolderStructure);
		tree.addSubfolders("root:Nested Subby:sub C:sub D");

		Set<String> excludedPaths = new HashSet<String>();
		excludedPaths.add("little \"Subby\"");
		excludedPaths.add("Nested Subby:sUb B");
		excludedPaths.add("Nested Subby:sub C");
		
		tree.removeSubfolder("root", excludedPaths);
		
		Folder root = getSubfolder(tree.getFolderTree(), "root");
		
		Assert.assertNotNull(root.getSubfolders());
		Assert.assertTrue(root.getSubfolders().length == 2);
		Assert.assertNotNull(getSubfolder(root, "little \"Subby\""));
		Folder nested = getSubfolder(root, "Nested Subby");
		Assert.assertNotNull(nested);
		Assert.assertNotNull(getSubfolder(nested, "sUb B"));
		Assert.assertNull(getSubfolder(nested, "suB a"));
		Folder subc = getSubfolder(nested, "sub C"); 
		Assert.assertNotNull(subc);
		Assert.assertTrue(nested.getSubfolders().length == 2);
		Assert.assertTrue(subc.getSubfolders() == null || subc.getSubfolders().length == 0);
	}
	
	@Test
	public void testImportJson() throws Exception {
		// An empty object and an empty "sf" array both give null subfolders, not an empty array.
		Folder folderTree = getFolderTreeForJson("{}");
		Assert.assertNull(folderTree.getSubfolders());
		
		folderTree = getFolderTreeForJson("{\"sf\":[]}");
		Assert.assertNull(folderTree.getSubfolders());

		folderTree = getFolderTreeForJson("{\"sf\":[{\"n\":\"sUb1\"}]}");
		Assert.assertTrue(folderTree.getSubfolders() != null && folderTree.getSubfolders().length == 1 && "sUb1".equals(folderTree.getSubfolders()[0].getName()));

		// Children come back sorted by name ignoring case, unlike their JSON order: Big, little,
		// Nested at the top and suB a before sUb B inside Nested Subby.
		folderTree = getFolderTreeForJson(kComplexFolderStructure);
		Assert.assertTrue(folderTree.getSubfolders() != null && folderTree.getSubfolders().length == 3);
		Folder[] subfolders = folderTree.getSubfolders();
		checkFolder(subfolders[0], "Big Subby", true);
		checkFolder(subfolders[1], "little \"Subby\"", true);
		checkFolder(subfolders[2], "Nested Subby", false);
		Folder[] nestedSubfolders = subfolders[2].getSubfolders();
		Assert.assertTrue(nestedSubfolders.length == 2);
		checkFolder(nestedSubfolders[0], "suB a", true);
		checkFolder(nestedSubfolders[1], "sUb B", true);
	}

	
	@Test
	public void testRemoveTreeForCatalog() throws Exception {
		// addSubfolders creates xyz holding abc; after removal getTreeForCatalog yields a new
		// empty tree instead of the old one.
		VaultFolderTree tree = VaultFolderTree.getTreeForCatalog(kCatalogId);
		tree.addSubfolders("xyz:abc");
		Assert.assertNotNull(tree.getFolderTree().getSubfolders());
		VaultFolderTree.removeTreeForCatalog(kCatalogId);
		tree = VaultFolderTree.getTreeForCatalog(kCatalogId);
		Assert.assertNull(tree.getFolderTree().getSubfolders());		
	}
	
	@Test
	public void testAddOneSubfolder() throws Exception {
		VaultFolderTree tree = VaultFolderTree.getTreeForCatalog(kCatalogId);

		final String kSubfolder1 = "sub1";
		Assert.assertTrue(tree.addSubfolders(kSubfolder1));
		
		Folder folderTree = tree.getFolderTree();
		checkFolder(folderTree, null, false);
		Assert.assertTrue(folderTree.getSubfolders().length == 1 && kSubfolder1.equals(folderTree.getSubfolders()[0].getName()));

		// Adding a path that already exists returns false and leaves a single child.
		Assert.assertFalse(tree.addSubfolders(kSubfolder1));
		
		folderTree = tree.getFolderTree();
		checkFolder(folderTree, null, false);
		Assert.assertTrue(folderTree.getSubfolders().length == 1 && kSubfolder1.equals(folderTree.getSubfolders()[0].getName()));
	}
	
	static final String kSubfolder1 = "sub1";
	static final String kSubfolder2 = "sub2";
	
	/**
	 * Expected tree after adding sub1:sub2 to an empty tree: a root named "" holding sub1, which
	 * holds sub2. It is built once in the static block and shared, so tests must not change it.
	 */
	static final Folder kSimpleNested = new Folder();
	static {
		kSimpleNested.setName("");
		Folder sub1 = new Folder();
		sub1.setName(kSubfolder1);
		Folder sub2 = new Folder();
		sub2.setName(kSubfolder2);
		sub1.setSubfolders(new Folder[] { sub2 });
		kSimpleNested.setSubfolders(new Folder[] { sub1 });
	}
	
	/**
	 * Recursively asserts equal names and equal subfolder counts, comparing children by position,
	 * so the same folders in a different order do not match.
	 */
	static void assertFolderStructuresEqual(Folder f1, Folder f2) {
		if (f1 == null) {
			Assert.assertNull(f2);
		} else {
			Assert.assertNotNull(f2);
			Assert.assertEquals(f1.getName(), f2.getName());
			if (f1.getSubfolders() == null) {
				Assert.assertNull(f2.getSubfolders());
			} else {
				Assert.assertTrue(f1.getSubfolders().length == f2.getSubfolders().length);
				for (int i = 0; i < f1.getSubfolders().length; i++) {
					assertFolderStructuresEqual(f1.getSubfolders()[i], f2.getSubfolders()[i]);
				}
			}
		}
	}
	
	@Test
	public void testAddANestedSubfolder() throws Exception {
		VaultFolderTree tree = VaultFolderTree.getTreeForCatalog(kCatalogId);
		
		Assert.assertTrue(tree.addSubfolders(kSubfolder1));
		// Adding sub1:sub2 after sub1 exists still returns true because sub2 is new.
		Assert.assertTrue(tree.addSubfolders(kSubfolder1 + kSeparator + kSubfolder2));

		assertFolderStructuresEqual(kSimpleNested, tree.getFolderTree());
	}
	
	@Test
	public void testAddTwoSubfoldersAtOnce() throws Exception {
		VaultFolderTree tree = VaultFolderTree.getTreeForCatalog(kCatalogId);		
	
		// One call creates both levels; repeating it returns false and leaves the tree as it was.
		Assert.assertTrue(tree.addSubfolders(kSubfolder1 + kSeparator + kSubfolder2));
		assertFolderStructuresEqual(kSimpleNested, tree.getFolderTree());
		
		Assert.assertFalse(tree.addSubfolders(kSubfolder1 + kSeparator + kSubfolder2));
		assertFolderStructuresEqual(kSimpleNested, tree.getFolderTree());
	}

	@Test
	public void testGetJsonRepresentation() throws Exception {
	    VaultFolderTree tree = VaultFolderTree.getTreeForCatalog(kCatalogId);
	    tree.importTreeFromJson(kComplexFolderStructure);
	    
	    Folder folderTree1 = tree.getFolderTree();
	    String json = tree.getJsonRepresentation();
	    
	    // Exporting, dropping the stored tree and re-importing must rebuild the same names,
	    // nesting and child order.
	    VaultFolderTree.removeTreeForCatalog(kCatalogId);
	    
	    tree = VaultFolderTree.getTreeForCatalog(kCatalogId);
	    tree.importTreeFromJson(json);
	    
	    Folder folderTree2 = tree.getFolderTree();
	    
	    assertFolderStructuresEqual(folderTree1, folderTree2);
	}
	
}
