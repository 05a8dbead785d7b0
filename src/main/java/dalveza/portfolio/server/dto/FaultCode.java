/*
 * A plain enum of failure reasons with no fields or methods; the constants cover credentials and
 * privileges, items and paths, file state, limits such as license and asset counts, query parsing
 * and email server configuration.
 */
package dalveza.portfolio.server.dto;

/**
 * Why a request failed. The names are those of the service's fault codes.
 */
public enum FaultCode
{
   AlreadyExists,
   FileNotFound,
   DuplicateFile,
   DuplicateItem,
   ImageGenerationError,
   InsufficientPrivileges,
   InvalidCredentials,
   InvalidOperation,
   InvalidParameters,
   InvalidPath,
   PathTooLong,
   ItemNotFound,
   LicenseCountExceeded,
   AssetCapExceeded,
   MetadataEmbeddingFailed,
   NotSerialized,
   NotAllowed,
   OperationTimedOut,
   SessionExpired,
   UnexpectedError,
   ContainsExistingFolder,
   FileInUse,
   UnsupportedType,
   ServerRestartRequired,
   ItemExcluded,
   MalformedQueryString,
   InvalidCharacterEncoding,
   FileCheckedOut,
   FileLocked,
   EmailServerConfigurationNotFound,
   EmailServerConfigurationAuthenticationFailed,
   EmailServerConfigurationInvalid
}
