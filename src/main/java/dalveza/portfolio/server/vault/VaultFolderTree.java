/*
 * Keeps each catalog's folder tree in memory, caches the trees in a static map, and saves them in
 * the background. A mutator changes the nodes while holding the tree's own lock and releases it
 * before calling onChange. onChange, under the class lock, marks the catalog as changed and starts
 * the persistor thread if none is running. The persistor wakes each interval and saves the marked
 * trees while holding the class lock, and it takes each tree's lock to serialize it. Locks are
 * therefore always taken class first and then instance, never the other way around.
 */
package dalveza.portfolio.server.vault;

import dalveza.esp.deployment.Manifest;
import dalveza.portfolio.server.dto.Folder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The folder tree of a vault catalog. Paths name folders from the root down, separated by ':'.
 * Subfolders are kept ordered by name ignoring case. In JSON a folder is {"n": name, "sf":
 * [subfolders]}.
 *
 * Trees are kept per catalog and saved to data/vault-folder-trees/<catalog id>.json under the
 * server home: the tree persistor thread writes changed trees every few seconds, and
 * stopTreePersistor writes whatever is left.
 */
public class VaultFolderTree {
	private static final Logger log = LoggerFactory.getLogger(VaultFolderTree.class);

	/**
	 * Empty segments are skipped, so "a::b" and ":a:b:" both name the same folder as "a:b".
	 */
	private static final String kSeparator = ":";
	private static final long kPersistIntervalMillis = 10000;
	/**
	 * The tie-break by natural order keeps "Photos" and "photos" as two folders, with "Photos"
	 * first. A purely case-insensitive order would make them one key of the TreeMap.
	 */
	private static final Comparator<String> kNameOrder =
			String.CASE_INSENSITIVE_ORDER.thenComparing(Comparator.<String>naturalOrder());

	/**
	 * This map, changedCatalogs and persistor are guarded by the class lock.
	 */
	private static final Map<String, VaultFolderTree> trees = new HashMap<String, VaultFolderTree>();
	private static final Set<String> changedCatalogs = new HashSet<String>();
	/**
	 * The running persistor thread; a thread ends once this field no longer refers to it.
	 */
	private static Thread persistor = null;

	private static class Node {
		/**
		 * A node has no name of its own; its name is its key in the parent's map.
		 */
		final TreeMap<String, Node> subfolders = new TreeMap<String, Node>(kNameOrder);
	}

	private final String catalogId;
	private final Node root = new Node();

	private VaultFolderTree(String catalogId) {
		this.catalogId = catalogId;
	}

	/**
	 * The tree of the catalog, read from its file on first use; empty if there is none.
	 */
	public static synchronized VaultFolderTree getTreeForCatalog(String catalogId) throws IOException {
		VaultFolderTree tree = trees.get(catalogId);
		if (tree == null) {
			tree = new VaultFolderTree(catalogId);
			File file = getTreeFile(catalogId);
			if (file.isFile()) {
				// Loading calls merge without onChange, so a tree read from disk is not marked as
				// changed.
				merge(tree.root, new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
			}
			// The tree is cached only after it has loaded, so a read failure leaves no entry
			// behind.
			trees.put(catalogId, tree);
		}
		return tree;
	}

	/**
	 * Forgets the catalog's tree and deletes its file.
	 */
	public static synchronized void removeTreeForCatalog(String catalogId) {
		// Once the tree is off the map, onChange ignores any change made through an instance a
		// caller still holds.
		trees.remove(catalogId);
		// Unmarking keeps the persistor from writing the file again after it is deleted.
		changedCatalogs.remove(catalogId);
		File file = getTreeFile(catalogId);
		if (file.exists() && !file.delete()) {
			log.error("Unable to delete " + file.getAbsolutePath());
		}
	}

	/**
	 * Ends the persistor thread and writes the trees changed since its last pass. A later change
	 * starts a new one.
	 */
	public static synchronized void stopTreePersistor() {
		// Clearing the field makes the thread's identity check fail. notifyAll wakes it, but it
		// runs again only after this method releases the class lock, and it then returns.
		persistor = null;
		VaultFolderTree.class.notifyAll();
		persistChangedTrees();
	}

	/**
	 * Adds the folders of the JSON tree that this tree lacks.
	 */
	public void importTreeFromJson(String json) {
		boolean changed;
		synchronized (this) {
			changed = merge(root, new JSONObject(json));
		}
		// onChange is called after the instance lock is released, keeping the class-then-instance
		// lock order.
		if (changed) {
			onChange(this);
		}
	}

	/**
	 * Creates every missing folder of the path.
	 *
	 * @return true if a folder was created
	 */
	public boolean addSubfolders(String path) {
		boolean changed = false;
		synchronized (this) {
			Node node = root;
			// For "a:b:c" on a tree that holds only a, this creates b and c and returns true; ""
			// or ":" change nothing and return false.
			for (String name : path.split(kSeparator)) {
				if (name.isEmpty()) {
					continue;
				}
				Node sub = node.subfolders.get(name);
				if (sub == null) {
					sub = new Node();
					node.subfolders.put(name, sub);
					changed = true;
				}
				node = sub;
			}
		}
		if (changed) {
			onChange(this);
		}
		return changed;
	}

	/**
	 * Removes the folder at the path with all it holds, except the folders at excludedPaths
	 * (relative to it), which stay with their parents but lose their own other subfolders.
	 */
	public void removeSubfolder(String path, Set<String> excludedPaths) {
		boolean changed = false;
		synchronized (this) {
			Node parent = null;
			Node node = root;
			String name = null;
			for (String part : path.split(kSeparator)) {
				if (part.isEmpty()) {
					continue;
				}
				parent = node;
				name = part;
				node = node.subfolders.get(part);
				if (node == null) {
					return;
				}
			}
			// A path with no non-empty parts names the root, which is never removed.
			if (parent == null) {
				return;
			}
			Node kept = new Node();
			if (excludedPaths != null) {
				for (String excluded : excludedPaths) {
					Node k = kept;
					for (String part : excluded.split(kSeparator)) {
						if (!part.isEmpty()) {
							// computeIfAbsent merges shared prefixes, so "x:y" and "x:z" share one
							// x.
							k = k.subfolders.computeIfAbsent(part, n -> new Node());
						}
					}
				}
			}
			if (kept.subfolders.isEmpty()) {
				parent.subfolders.remove(name);
				changed = true;
			} else {
				// The folder itself stays. For example, folder A holding x(y, w) and z with
				// excluded {"x:y"} keeps x with y and drops w and z. Excluded paths the tree lacks
				// are not created, so excluded {"q"} leaves A empty.
				changed = prune(node, kept);
			}
		}
		if (changed) {
			onChange(this);
		}
	}

	/**
	 * A copy of the tree. The root's name is ""; a folder without subfolders has null subfolders.
	 */
	public synchronized Folder getFolderTree() {
		return toFolder("", root);
	}

	public synchronized String getJsonRepresentation() {
		return toJson("", root).toString();
	}

	private static boolean merge(Node node, JSONObject json) {
		boolean changed = false;
		// A missing "sf" means no subfolders; getString throws JSONException when "n" is missing.
		JSONArray subfolders = json.optJSONArray("sf");
		if (subfolders != null) {
			for (int i = 0; i < subfolders.length(); i++) {
				JSONObject subJson = subfolders.getJSONObject(i);
				String name = subJson.getString("n");
				Node sub = node.subfolders.get(name);
				if (sub == null) {
					sub = new Node();
					node.subfolders.put(name, sub);
					changed = true;
				}
				// The merge recurses into existing folders as well, so folders missing deeper down
				// are still added.
				changed |= merge(sub, subJson);
			}
		}
		return changed;
	}

	/** Keeps only the subfolders of node that kept names, to any depth. */
	private static boolean prune(Node node, Node kept) {
		boolean changed = false;
		Iterator<Map.Entry<String, Node>> it = node.subfolders.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Node> e = it.next();
			// kept's map uses the same case-aware comparator, so names must match exactly.
			Node k = kept.subfolders.get(e.getKey());
			if (k == null) {
				// Removing through the iterator avoids ConcurrentModificationException.
				it.remove();
				changed = true;
			} else {
				changed |= prune(e.getValue(), k);
			}
		}
		return changed;
	}

	private static Folder toFolder(String name, Node node) {
		Folder folder = new Folder();
		folder.setName(name);
		if (!node.subfolders.isEmpty()) {
			Folder[] subfolders = new Folder[node.subfolders.size()];
			int i = 0;
			for (Map.Entry<String, Node> e : node.subfolders.entrySet()) {
				subfolders[i++] = toFolder(e.getKey(), e.getValue());
			}
			folder.setSubfolders(subfolders);
		}
		return folder;
	}

	private static JSONObject toJson(String name, Node node) {
		JSONObject json = new JSONObject();
		json.put("n", name);
		// A leaf omits "sf", which merge reads as having no subfolders.
		if (!node.subfolders.isEmpty()) {
			JSONArray subfolders = new JSONArray();
			for (Map.Entry<String, Node> e : node.subfolders.entrySet()) {
				subfolders.put(toJson(e.getKey(), e.getValue()));
			}
			json.put("sf", subfolders);
		}
		return json;
	}

	private static File getTreeFile(String catalogId) {
		return new File(new File(Manifest.getDataDirectory(), "vault-folder-trees"), catalogId + ".json");
	}

	private static synchronized void onChange(VaultFolderTree tree) {
		// a tree removed meanwhile is not saved again
		if (trees.get(tree.catalogId) != tree) {
			return;
		}
		changedCatalogs.add(tree.catalogId);
		// The thread is started lazily on the first change after start-up or after a stop.
		if (persistor == null) {
			persistor = new Thread("VaultFolderTree persistor") {
				@Override
				public void run() {
					// wait releases the class lock, so the thread holds it only while saving.
					synchronized (VaultFolderTree.class) {
						while (true) {
							try {
								// Waits the full interval unless notified; an interrupt ends the
								// thread.
								VaultFolderTree.class.wait(kPersistIntervalMillis);
							} catch (InterruptedException e) {
								return;
							}
							if (persistor != this) {
								return;
							}
							persistChangedTrees();
						}
					}
				}
			};
			// As a daemon thread it does not keep the JVM alive, so changes still pending at exit
			// are written only by stopTreePersistor.
			persistor.setDaemon(true);
			persistor.start();
		}
	}

	/** Called with the class lock held. A tree that fails to save stays marked for the next pass. */
	private static void persistChangedTrees() {
		Iterator<String> it = changedCatalogs.iterator();
		while (it.hasNext()) {
			String catalogId = it.next();
			VaultFolderTree tree = trees.get(catalogId);
			try {
				File file = getTreeFile(catalogId);
				file.getParentFile().mkdirs();
				// Writing a temporary file and then moving it atomically leaves the saved file
				// either old or new, never half written.
				File temp = new File(file.getParentFile(), file.getName() + ".tmp");
				// getJsonRepresentation takes the tree's lock while the class lock is held.
				Files.write(temp.toPath(), tree.getJsonRepresentation().getBytes(StandardCharsets.UTF_8));
				Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
				// A catalog is unmarked only after its file has been written.
				it.remove();
			} catch (IOException e) {
				log.error("Unable to save the vault folder tree of catalog " + catalogId, e);
			}
		}
	}
}
