/*
 * Maps vault names to folders under the configured vault home and creates Vault instances for
 * them. The home is read from the global settings on every call, so a changed setting applies from
 * the next call on. It also defines ContentVersion, the record that Vault.getContentVersions
 * returns.
 */
package dalveza.portfolio.server.vault;

import dalveza.esp.util.FileUtils;
import dalveza.portfolio.domain.GlobalSetting;
import dalveza.portfolio.domain.GlobalSettingsManager;

import java.io.File;

/**
 * Vaults by name, each a folder of the vault home (the global setting "server.vault.home",
 * default the folder "vault" of the server home). A vault catalog's vault is named by the
 * catalog's id.
 */
public class VaultFactory {

	/**
	 * The vault of the name, made when it is missing.
	 */
	public static Vault create(String name) {
		File folder = getVaultFolder(name);
		// mkdirs also creates the home when it is missing, and its result is ignored. Because
		// readers call create too, reading an unknown vault leaves an empty folder behind.
		folder.mkdirs();
		return new Vault(folder);
	}

	/**
	 * One version of an asset's content: its id and the modification time of its file
	 * (milliseconds since 1970).
	 */
	public static class ContentVersion {
		/**
		 * A vault version id such as "3".
		 */
		public final String contentId;
		/**
		 * 0 when the file could not be read, as File.lastModified gives.
		 */
		public final long timestamp;

		public ContentVersion(String contentId, long timestamp) {
			this.contentId = contentId;
			this.timestamp = timestamp;
		}
	}

	/**
	 * The names of the vaults there are.
	 */
	public static String[] listVaults() {
		// Lists every entry of the home, plain files included; list gives null when the home is
		// missing.
		String[] names = new File(GlobalSettingsManager.getSetting(GlobalSetting.vaultHome)).list();
		return (names == null) ? new String[0] : names;
	}

	/**
	 * Deletes the vault with everything in it; nothing happens when there is none.
	 */
	public static void deleteVault(String name) {
		FileUtils.deleteFolderStructure(getVaultFolder(name), true);
	}

	private static File getVaultFolder(String name) {
		return new File(GlobalSettingsManager.getSetting(GlobalSetting.vaultHome), name);
	}
}
