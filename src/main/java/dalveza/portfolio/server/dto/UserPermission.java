/*
 * A flat list of permission constants with no data or behaviour; Java's name() and valueOf() give
 * and accept each constant's exact, case-sensitive spelling.
 */
package dalveza.portfolio.server.dto;

/**
 * What a role lets its members do in a catalog.
 */
public enum UserPermission
{
   canAdministerCatalog, addAsset, modifyAssetProperties, deleteAssetContents, modifyAssetContents,
   downloadPreviews, accessOriginals, saveOutputSetting, useCustomPresets, deleteAssetFromCatalog,
   canModifyFolderStructure, canMoveAssets, canEmbedMetadata, canImportMetadata,
   canManagePublicGallery, createContactSheet, synchronizeAutoSyncFolder, canPublishNetPublishSites,
   canSmartKeyword, canManageFieldLists
}
