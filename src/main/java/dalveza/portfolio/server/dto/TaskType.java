/*
 * Clients name task kinds by these exact constant names; Task compares its type with convert and
 * addSuggestedKeywords to decide which add-ons a task needs.
 */
package dalveza.portfolio.server.dto;

/**
 * The kind of a task. The constant names are the type names clients send.
 */
public enum TaskType
{
	convert,
	rename,
	saveOnDisk,
	download,
	regenerateThumbnail,
	updateAssetProperties,
	moveAssets,
	copyAssets,
	exportAssets,
	contactSheet,
	importData,
	ingestAssets,
	updatePath,
	exportData,
	lock,
	unlock,
	addSuggestedKeywords,
	cleanUpVault,
	fixContentVersions,
	runScript,
	computeGeoSearchFields
}
