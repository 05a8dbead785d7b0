/*
 * Keeps each asset's content versions as files on disk. An asset has its own folder, and each
 * version is a file named by its number. addAssetContent creates the folder and version "1".
 * updateAssetContent and the readers find the latest version through getAssetVersions, which sorts
 * the all-digit file names by number. Every write goes through write, which fills a ".part" file
 * beside the target and then moves it into place atomically, so a reader sees either the old file
 * or the whole new one.
 */
package dalveza.portfolio.server.vault;

import dalveza.esp.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * The contents of assets with their versions, kept in the vault's folder: one folder per asset
 * id, holding one file per content version, named by the version id. An asset's versions are
 * numbered 1, 2, ... in the order they are made.
 */
public class Vault {

	/**
	 * The vault's own folder; each asset's folder is a direct child of it. VaultFactory.create
	 * makes this folder before constructing the Vault.
	 */
	private final File folder;

	Vault(File folder) {
		this.folder = folder;
	}

	/**
	 * Stores the first content of an asset the vault does not hold yet; returns its version id.
	 *
	 * @throws IOException also when the asset is there already or the stream does not hold length bytes
	 */
	public String addAssetContent(InputStream in, String assetId, long length) throws IOException {
		File assetFolder = new File(folder, assetId);
		// mkdir both checks for the asset and claims its id in one step, so only one of two
		// concurrent first stores succeeds; any false result is reported as the asset being there
		// already.
		if (!assetFolder.mkdir()) {
			throw new FileAlreadyExistsException(assetFolder.getPath(), null, "the vault holds asset " + assetId + " already");
		}
		String versionId = "1";
		long written;
		try {
			written = write(in, file(assetId, versionId));
		} catch (IOException e) {
			// Removing the new folder means a failed first store leaves no asset behind; otherwise
			// the id would stay taken while getAssetVersions finds no version in it.
			FileUtils.deleteFolderStructure(assetFolder, true);
			throw e;
		}
		// The file has already been moved into place at this point, so the whole asset is removed.
		// For example, length 100 with a stream that yields 80 bytes leaves nothing stored and
		// throws.
		if (written != length) {
			FileUtils.deleteFolderStructure(assetFolder, true);
			throw new IOException("asset " + assetId + ": " + written + " bytes stored, " + length + " expected");
		}
		return versionId;
	}

	/**
	 * Stores new content of an asset: as a new version, or in place of its latest one.
	 *
	 * @return the version id of the content
	 */
	public String updateAssetContent(InputStream in, String assetId, boolean createVersion) throws IOException {
		// Throws NoSuchFileException for an unknown asset, so an update never creates an asset.
		String[] versions = getAssetVersions(assetId);
		String versionId = versions[versions.length - 1];
		if (createVersion) {
			// For versions [1, 2, 10] this gives "11". Without createVersion, version "10" is
			// overwritten in place through write's REPLACE_EXISTING.
			versionId = String.valueOf(Integer.parseInt(versionId) + 1);
		}
		write(in, file(assetId, versionId));
		return versionId;
	}

	/**
	 * Writes the content of the version (the latest for a null id) to out.
	 */
	public void getAssetContent(String assetId, String versionId, OutputStream out) throws IOException {
		// Files.copy leaves out open, so the caller still owns and closes it.
		Files.copy(getContentFile(assetId, versionId).toPath(), out);
	}

	/**
	 * The version ids of the asset's content, oldest first.
	 *
	 * @throws NoSuchFileException when the vault does not hold the asset
	 */
	public String[] getAssetVersions(String assetId) throws IOException {
		// The all-digit filter skips ".part" files left by interrupted writes. list returns null
		// when the asset folder is missing or is not a directory.
		String[] names = new File(folder, assetId).list((dir, name) -> name.matches("[0-9]+"));
		if (names == null || names.length == 0) {
			throw new NoSuchFileException(new File(folder, assetId).getPath(), null, "the vault does not hold asset " + assetId);
		}
		// The sort is numeric, not lexical, so "10" comes after "9"; a string sort would put it
		// before "2" and make the last element wrong.
		Arrays.sort(names, (a, b) -> Integer.parseInt(a) - Integer.parseInt(b));
		return names;
	}

	/**
	 * The versions of the asset's content, oldest first, with the times of their files.
	 *
	 * @throws NoSuchFileException when the vault does not hold the asset
	 */
	public VaultFactory.ContentVersion[] getContentVersions(String assetId) throws IOException {
		String[] ids = getAssetVersions(assetId);
		VaultFactory.ContentVersion[] result = new VaultFactory.ContentVersion[ids.length];
		for (int i = 0; i < ids.length; i++) {
			// File.lastModified gives 0 if the file cannot be read.
			result[i] = new VaultFactory.ContentVersion(ids[i], file(assetId, ids[i]).lastModified());
		}
		return result;
	}

	/**
	 * The ids of the assets whose contents the vault holds.
	 */
	public String[] listAssets() {
		// Every subdirectory counts as an asset. list returns null when the vault folder is
		// missing.
		String[] names = folder.list((dir, name) -> new File(dir, name).isDirectory());
		return (names == null) ? new String[0] : names;
	}

	/**
	 * Deletes every version of the asset's content.
	 */
	public void deleteAsset(String assetId) {
		FileUtils.deleteFolderStructure(new File(folder, assetId), true);
	}

	/**
	 * The file of the version of the asset's content (the latest for a null id).
	 *
	 * @throws NoSuchFileException when there is no such version
	 */
	public File getContentFile(String assetId, String versionId) throws IOException {
		if (versionId == null) {
			String[] versions = getAssetVersions(assetId);
			versionId = versions[versions.length - 1];
		}
		File file = file(assetId, versionId);
		if (!file.isFile()) {
			throw new NoSuchFileException(file.getPath(), null, "no version " + versionId + " of asset " + assetId + " in the vault");
		}
		return file;
	}

	/**
	 * One path scheme, vault/assetId/versionId, used for both reading and writing.
	 */
	private File file(String assetId, String versionId) {
		return new File(new File(folder, assetId), versionId);
	}

	/** Writes the file whole or not at all; returns the number of bytes written. */
	private static long write(InputStream in, File file) throws IOException {
		// The temporary file sits in the same folder as the target, so the move stays within one
		// file system. REPLACE_EXISTING overwrites a ".part" left by an earlier failure.
		File part = new File(file.getPath() + ".part");
		long written = Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// ATOMIC_MOVE swaps the finished file in whole. If the copy above throws, the ".part" file
		// stays, but getAssetVersions ignores it.
		Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		return written;
	}
}
