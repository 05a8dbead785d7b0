package dalveza.portfolio.server.dto;

/**
 * A permission a user's role grants in a catalog.
 */
public enum UserPermission
{
	canAdministerCatalog,
	addAsset,
	modifyAssetProperties,
	deleteAssetContents,
	modifyAssetContents,
	downloadPreviews,
	accessOriginals,
	saveOutputSetting,
	useCustomPresets,
	deleteAssetFromCatalog,
	canModifyFolderStructure,
	canMoveAssets,
	canEmbedMetadata,
	canImportMetadata,
	canManagePublicGallery,
	createContactSheet,
	synchronizeAutoSyncFolder,
	canPublishNetPublishSites,
	canSmartKeyword,
	canManageFieldLists
}
