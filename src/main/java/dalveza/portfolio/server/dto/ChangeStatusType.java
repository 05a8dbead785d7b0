/*
 * Names kinds of change only; the counting and reload decisions happen where the constants are
 * used.
 */
package dalveza.portfolio.server.dto;

/**
 * The kinds of change a catalog counts, so clients can tell when to reload what they hold.
 * folderTreeModified counts changes to the folders of the catalog's watch folders.
 */
public enum ChangeStatusType
{
   diskPreviewInfoModified, serverScriptsModified, folderTreeModified
}
