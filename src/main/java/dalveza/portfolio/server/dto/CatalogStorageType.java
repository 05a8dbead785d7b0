/*
 * Three constants; their declaration order gives them ordinal values 0, 1 and 2.
 */
package dalveza.portfolio.server.dto;

/**
 * Where a catalog keeps its files: in place on the file system, or in a vault (local or S3).
 */
public enum CatalogStorageType
{
   Filesystem, Vault, S3
}
