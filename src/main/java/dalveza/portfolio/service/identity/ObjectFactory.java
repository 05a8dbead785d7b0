/*
 * Registers the XML element names of one service namespace with JAXB and builds the Java objects
 * behind them: request messages, their matching response messages, and one fault message. A table
 * of static QName constants holds the namespace and local name of each element. A block of
 * no-argument methods hands out fresh, empty instances of each message type. A block of
 * @XmlElementDecl methods wraps a given instance in a JAXBElement that carries the matching QName,
 * so it can be written or read as a top-level element. The class holds no instance state, so one
 * factory object can serve any number of callers, and no call depends on another having run first.
 */
package dalveza.portfolio.service.identity;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Each constant joins the same namespace URI with one element's local name. QName equality
     * compares both parts, so a one-character difference in either part names a different element
     * that no declaration here matches. The constants are built once during class initialization
     * and shared by every call, which works because QName is immutable.
     */
    private static final QName _GetMetadataMappings_QNAME = new QName("http://portfolio.dalveza/service/identity", "getMetadataMappings");
    /**
     * A response element's local name is its request's local name plus the suffix Response;
     * getRSAPublicEncryptionKey pairs with this one. Keep that pairing when adding an operation,
     * so that both the request and the reply of the exchange are registered.
     */
    private static final QName _GetRSAPublicEncryptionKeyResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getRSAPublicEncryptionKeyResponse");
    private static final QName _ListUsers_QNAME = new QName("http://portfolio.dalveza/service/identity", "listUsers");
    private static final QName _PortfolioFault_QNAME = new QName("http://portfolio.dalveza/service/identity", "PortfolioFault");
    private static final QName _ListRolesResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "listRolesResponse");
    private static final QName _ListUsersResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "listUsersResponse");
    private static final QName _RemoveMetadataDefinitionsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "removeMetadataDefinitionsResponse");
    private static final QName _CreateRoleResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "createRoleResponse");
    private static final QName _UpdateMetadataDefinitionsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateMetadataDefinitionsResponse");
    /**
     * Names that share a stem, such as addMediaEngines, updateMediaEngines, deleteMediaEngines and
     * listMediaEngines, are separate elements with separate types. Nothing here links them beyond
     * the spelling, so renaming one leaves the others unchanged.
     */
    private static final QName _AddMediaEngines_QNAME = new QName("http://portfolio.dalveza/service/identity", "addMediaEngines");
    private static final QName _CreateUser_QNAME = new QName("http://portfolio.dalveza/service/identity", "createUser");
    private static final QName _RemoveCustomXmpNamespaceDefinitions_QNAME = new QName("http://portfolio.dalveza/service/identity", "removeCustomXmpNamespaceDefinitions");
    private static final QName _CreateCatalog_QNAME = new QName("http://portfolio.dalveza/service/identity", "createCatalog");
    private static final QName _AddCustomXmpNamespaceDefinitionsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "addCustomXmpNamespaceDefinitionsResponse");
    private static final QName _GetMetadataDefinitions_QNAME = new QName("http://portfolio.dalveza/service/identity", "getMetadataDefinitions");
    private static final QName _UpdateDirectoryServiceResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateDirectoryServiceResponse");
    private static final QName _RemoveMetadataMappings_QNAME = new QName("http://portfolio.dalveza/service/identity", "removeMetadataMappings");
    private static final QName _DeleteCatalogResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "deleteCatalogResponse");
    private static final QName _VerifyFolder_QNAME = new QName("http://portfolio.dalveza/service/identity", "verifyFolder");
    /**
     * A long compound name is compared as one opaque string. The capital letters inside it matter
     * for equality just as much as the first character does.
     */
    private static final QName _ChangeNestedPredefinedValueResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "changeNestedPredefinedValueResponse");
    private static final QName _GetCatalogingOptionsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getCatalogingOptionsResponse");
    private static final QName _SetDiskPreviewInfoResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "setDiskPreviewInfoResponse");
    private static final QName _DeleteNestedPredefinedValuesResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "deleteNestedPredefinedValuesResponse");
    private static final QName _GetAssetCount_QNAME = new QName("http://portfolio.dalveza/service/identity", "getAssetCount");
    private static final QName _ListKnownXmpNamespacesResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "listKnownXmpNamespacesResponse");
    private static final QName _AddMetadataDefinitions_QNAME = new QName("http://portfolio.dalveza/service/identity", "addMetadataDefinitions");
    private static final QName _GetServerSystemInformation_QNAME = new QName("http://portfolio.dalveza/service/identity", "getServerSystemInformation");
    private static final QName _ListCatalogs_QNAME = new QName("http://portfolio.dalveza/service/identity", "listCatalogs");
    private static final QName _GetServerFolderNames_QNAME = new QName("http://portfolio.dalveza/service/identity", "getServerFolderNames");
    private static final QName _SetIngestConfigResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "setIngestConfigResponse");
    private static final QName _RemoveMetadataMappingsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "removeMetadataMappingsResponse");
    /**
     * The fields follow no grouping: login sits among unrelated names, and loginResponse appears
     * much further down. Nothing depends on this order, because each constant is read only by its
     * field name, so reordering or appending fields changes no behavior.
     */
    private static final QName _Login_QNAME = new QName("http://portfolio.dalveza/service/identity", "login");
    private static final QName _GetServerFolderNamesResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getServerFolderNamesResponse");
    private static final QName _ListMediaEngines_QNAME = new QName("http://portfolio.dalveza/service/identity", "listMediaEngines");
    private static final QName _SetIngestConfig_QNAME = new QName("http://portfolio.dalveza/service/identity", "setIngestConfig");
    /**
     * Not every element is a create, update or delete command. This one is phrased as a yes/no
     * question, yet it is registered exactly like the rest, and its reply element is the same name
     * with Response added.
     */
    private static final QName _IsUpdateWorkgroupsFromMappingsInProgress_QNAME = new QName("http://portfolio.dalveza/service/identity", "isUpdateWorkgroupsFromMappingsInProgress");
    private static final QName _GetRSAPublicEncryptionKey_QNAME = new QName("http://portfolio.dalveza/service/identity", "getRSAPublicEncryptionKey");
    private static final QName _SetExclusionInfo_QNAME = new QName("http://portfolio.dalveza/service/identity", "setExclusionInfo");
    private static final QName _GetServerFolderContents_QNAME = new QName("http://portfolio.dalveza/service/identity", "getServerFolderContents");
    private static final QName _AddWatchFolder_QNAME = new QName("http://portfolio.dalveza/service/identity", "addWatchFolder");
    private static final QName _GetCustomXmpNamespaceDefinitionsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getCustomXmpNamespaceDefinitionsResponse");
    private static final QName _GetSingleSignonAccountNameResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getSingleSignonAccountNameResponse");
    private static final QName _RemoveUsersFromCatalog_QNAME = new QName("http://portfolio.dalveza/service/identity", "removeUsersFromCatalog");
    private static final QName _UpdateMetadataDefinitions_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateMetadataDefinitions");
    private static final QName _DeleteNestedPredefinedValues_QNAME = new QName("http://portfolio.dalveza/service/identity", "deleteNestedPredefinedValues");
    private static final QName _AddOrUpdateMetadataMappingsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "addOrUpdateMetadataMappingsResponse");
    private static final QName _RemoveCustomXmpNamespaceDefinitionsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "removeCustomXmpNamespaceDefinitionsResponse");
    private static final QName _GetDiskPreviewInfoResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getDiskPreviewInfoResponse");
    private static final QName _UpdateCatalogingOptionsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateCatalogingOptionsResponse");
    private static final QName _GetUserCatalogInfoForCatalogs_QNAME = new QName("http://portfolio.dalveza/service/identity", "getUserCatalogInfoForCatalogs");
    private static final QName _SetSingleSignonCredentialsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "setSingleSignonCredentialsResponse");
    /**
     * The naming rule for fields is mechanical: an underscore, the element name with its first
     * letter capitalized, then _QNAME. For example, the local name
     * getIdentityMappingsForServiceResponse becomes this field. Following the rule keeps each
     * wrapper easy to match to its constant by eye.
     */
    private static final QName _GetIdentityMappingsForServiceResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getIdentityMappingsForServiceResponse");
    private static final QName _MoveNestedPredefinedValueResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "moveNestedPredefinedValueResponse");
    private static final QName _DeleteDirectoryServiceResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "deleteDirectoryServiceResponse");
    private static final QName _GetMetadataDefinitionsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getMetadataDefinitionsResponse");
    private static final QName _AddNestedPredefinedValues_QNAME = new QName("http://portfolio.dalveza/service/identity", "addNestedPredefinedValues");
    private static final QName _CreateCatalogResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "createCatalogResponse");
    private static final QName _Logout_QNAME = new QName("http://portfolio.dalveza/service/identity", "logout");
    private static final QName _RemoveAllPredefinedValuesResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "removeAllPredefinedValuesResponse");
    private static final QName _AddFieldDefinitions_QNAME = new QName("http://portfolio.dalveza/service/identity", "addFieldDefinitions");
    private static final QName _GetIdentityMappingsForService_QNAME = new QName("http://portfolio.dalveza/service/identity", "getIdentityMappingsForService");
    private static final QName _DeleteMediaEnginesResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "deleteMediaEnginesResponse");
    private static final QName _GetDiskPreviewInfo_QNAME = new QName("http://portfolio.dalveza/service/identity", "getDiskPreviewInfo");
    private static final QName _GetExclusionInfoResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getExclusionInfoResponse");
    private static final QName _DeleteCatalog_QNAME = new QName("http://portfolio.dalveza/service/identity", "deleteCatalog");
    private static final QName _ListCatalogTypesResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "listCatalogTypesResponse");
    private static final QName _ListKnownXmpNamespaces_QNAME = new QName("http://portfolio.dalveza/service/identity", "listKnownXmpNamespaces");
    private static final QName _UpdateWorkgroupsFromMappings_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateWorkgroupsFromMappings");
    private static final QName _SetSingleSignonCredentials_QNAME = new QName("http://portfolio.dalveza/service/identity", "setSingleSignonCredentials");
    private static final QName _UpdateFieldDefinitions_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateFieldDefinitions");
    private static final QName _UpdateCatalogingOptions_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateCatalogingOptions");
    private static final QName _AddOrRemovePredefinedValuesResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "addOrRemovePredefinedValuesResponse");
    private static final QName _GetServerSystemInformationResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getServerSystemInformationResponse");
    private static final QName _UpdateWorkgroupsFromMappingsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateWorkgroupsFromMappingsResponse");
    private static final QName _GetIngestConfigResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getIngestConfigResponse");
    private static final QName _CreateRole_QNAME = new QName("http://portfolio.dalveza/service/identity", "createRole");
    private static final QName _AddWatchFolderResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "addWatchFolderResponse");
    private static final QName _GetServerFolderContentsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getServerFolderContentsResponse");
    private static final QName _AddNestedPredefinedValuesResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "addNestedPredefinedValuesResponse");
    private static final QName _AddOrRemovePredefinedValues_QNAME = new QName("http://portfolio.dalveza/service/identity", "addOrRemovePredefinedValues");
    private static final QName _GetServerFeatures_QNAME = new QName("http://portfolio.dalveza/service/identity", "getServerFeatures");
    private static final QName _UpdateMediaEngines_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateMediaEngines");
    private static final QName _CreateDirectoryServiceResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "createDirectoryServiceResponse");
    private static final QName _GetGlobalStatistics_QNAME = new QName("http://portfolio.dalveza/service/identity", "getGlobalStatistics");
    private static final QName _UpdateUsers_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateUsers");
    private static final QName _CreateUserResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "createUserResponse");
    private static final QName _GetMetadataMappingsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getMetadataMappingsResponse");
    private static final QName _RemoveUsersFromCatalogResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "removeUsersFromCatalogResponse");
    /**
     * Constants are declared private, so code outside this class cannot reuse them. Callers that
     * need a QName for one of these elements get it from a wrapper's getName(), which returns the
     * same QName object the wrapper was built with.
     */
    private static final QName _UpdateDatabase_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateDatabase");
    private static final QName _GetUserCatalogInfoForCatalogsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getUserCatalogInfoForCatalogsResponse");
    private static final QName _DeleteRole_QNAME = new QName("http://portfolio.dalveza/service/identity", "deleteRole");
    private static final QName _ListRoles_QNAME = new QName("http://portfolio.dalveza/service/identity", "listRoles");
    private static final QName _GetDirectoryServiceDescription_QNAME = new QName("http://portfolio.dalveza/service/identity", "getDirectoryServiceDescription");
    private static final QName _UpdateUsersResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateUsersResponse");
    private static final QName _UpdateDatabaseResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateDatabaseResponse");
    private static final QName _AddCustomXmpNamespaceDefinitions_QNAME = new QName("http://portfolio.dalveza/service/identity", "addCustomXmpNamespaceDefinitions");
    private static final QName _GetAssetCountResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getAssetCountResponse");
    private static final QName _SetExclusionInfoResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "setExclusionInfoResponse");
    private static final QName _GetCustomXmpNamespaceDefinitions_QNAME = new QName("http://portfolio.dalveza/service/identity", "getCustomXmpNamespaceDefinitions");
    private static final QName _MoveNestedPredefinedValue_QNAME = new QName("http://portfolio.dalveza/service/identity", "moveNestedPredefinedValue");
    private static final QName _GetDirectoryServiceDescriptionResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getDirectoryServiceDescriptionResponse");
    private static final QName _GetExclusionInfo_QNAME = new QName("http://portfolio.dalveza/service/identity", "getExclusionInfo");
    private static final QName _AddFieldDefinitionsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "addFieldDefinitionsResponse");
    private static final QName _GetGlobalStatisticsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getGlobalStatisticsResponse");
    private static final QName _ListMediaEnginesResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "listMediaEnginesResponse");
    private static final QName _QueryDirectoryService_QNAME = new QName("http://portfolio.dalveza/service/identity", "queryDirectoryService");
    private static final QName _IsUpdateWorkgroupsFromMappingsInProgressResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "isUpdateWorkgroupsFromMappingsInProgressResponse");
    private static final QName _GetServerFeaturesResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getServerFeaturesResponse");
    private static final QName _LogoutResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "logoutResponse");
    private static final QName _UpdateDirectoryService_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateDirectoryService");
    private static final QName _ListCatalogTypes_QNAME = new QName("http://portfolio.dalveza/service/identity", "listCatalogTypes");
    private static final QName _RemoveFieldDefinitionsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "removeFieldDefinitionsResponse");
    private static final QName _ChangeNestedPredefinedValue_QNAME = new QName("http://portfolio.dalveza/service/identity", "changeNestedPredefinedValue");
    private static final QName _RemoveFieldDefinitions_QNAME = new QName("http://portfolio.dalveza/service/identity", "removeFieldDefinitions");
    private static final QName _AddOrUpdateUserCatalogInfo_QNAME = new QName("http://portfolio.dalveza/service/identity", "addOrUpdateUserCatalogInfo");
    private static final QName _DeleteRoleResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "deleteRoleResponse");
    private static final QName _AddMetadataDefinitionsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "addMetadataDefinitionsResponse");
    private static final QName _GetFieldDefinitions_QNAME = new QName("http://portfolio.dalveza/service/identity", "getFieldDefinitions");
    private static final QName _UpdateIdentityMappingResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateIdentityMappingResponse");
    private static final QName _DeleteUsersResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "deleteUsersResponse");
    private static final QName _RemoveAllPredefinedValues_QNAME = new QName("http://portfolio.dalveza/service/identity", "removeAllPredefinedValues");
    private static final QName _GetSingleSignonAccountName_QNAME = new QName("http://portfolio.dalveza/service/identity", "getSingleSignonAccountName");
    private static final QName _RemoveMetadataDefinitions_QNAME = new QName("http://portfolio.dalveza/service/identity", "removeMetadataDefinitions");
    private static final QName _CreateDirectoryService_QNAME = new QName("http://portfolio.dalveza/service/identity", "createDirectoryService");
    private static final QName _GetCatalogDetails_QNAME = new QName("http://portfolio.dalveza/service/identity", "getCatalogDetails");
    private static final QName _DeleteDirectoryService_QNAME = new QName("http://portfolio.dalveza/service/identity", "deleteDirectoryService");
    private static final QName _GetFieldDefinitionsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getFieldDefinitionsResponse");
    private static final QName _AddOrUpdateUserCatalogInfoResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "addOrUpdateUserCatalogInfoResponse");
    private static final QName _VerifyFolderResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "verifyFolderResponse");
    private static final QName _AddMediaEnginesResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "addMediaEnginesResponse");
    private static final QName _DeleteIdentityMappings_QNAME = new QName("http://portfolio.dalveza/service/identity", "deleteIdentityMappings");
    private static final QName _LoginResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "loginResponse");
    private static final QName _GetCatalogingOptions_QNAME = new QName("http://portfolio.dalveza/service/identity", "getCatalogingOptions");
    private static final QName _UpdateRoleResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateRoleResponse");
    private static final QName _AddOrUpdateMetadataMappings_QNAME = new QName("http://portfolio.dalveza/service/identity", "addOrUpdateMetadataMappings");
    private static final QName _CreateIdentityMappingsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "createIdentityMappingsResponse");
    private static final QName _UpdateFieldDefinitionsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateFieldDefinitionsResponse");
    private static final QName _DeleteMediaEngines_QNAME = new QName("http://portfolio.dalveza/service/identity", "deleteMediaEngines");
    private static final QName _GetCatalogDetailsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "getCatalogDetailsResponse");
    /**
     * Every constant is used only by the wrapper method for the same element name; none is read by
     * the no-argument factories, which build bare objects with no element name attached.
     */
    private static final QName _UpdateDefaultUploadSettings_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateDefaultUploadSettings");
    private static final QName _SetDiskPreviewInfo_QNAME = new QName("http://portfolio.dalveza/service/identity", "setDiskPreviewInfo");
    private static final QName _UpdateRole_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateRole");
    private static final QName _UpdateMediaEnginesResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateMediaEnginesResponse");
    private static final QName _UpdateDefaultUploadSettingsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateDefaultUploadSettingsResponse");
    private static final QName _UpdateIdentityMapping_QNAME = new QName("http://portfolio.dalveza/service/identity", "updateIdentityMapping");
    private static final QName _DeleteIdentityMappingsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "deleteIdentityMappingsResponse");
    private static final QName _QueryDirectoryServiceResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "queryDirectoryServiceResponse");
    private static final QName _GetIngestConfig_QNAME = new QName("http://portfolio.dalveza/service/identity", "getIngestConfig");
    private static final QName _ListCatalogsResponse_QNAME = new QName("http://portfolio.dalveza/service/identity", "listCatalogsResponse");
    private static final QName _DeleteUsers_QNAME = new QName("http://portfolio.dalveza/service/identity", "deleteUsers");
    /**
     * Adding an operation needs three things kept in step: a constant here, a no-argument factory,
     * and an annotated wrapper whose annotation name equals this constant's local part. If the
     * wrapper is missing, the element stays unregistered even though the constant exists.
     */
    private static final QName _CreateIdentityMappings_QNAME = new QName("http://portfolio.dalveza/service/identity", "createIdentityMappings");

    /**
     * Each no-argument factory returns a new, empty instance on every call. Nothing is cached or
     * pooled, so two callers never share one message object, and filling in one cannot affect
     * another. The method name is create plus the class name, the same name the element wrapper
     * further down uses. Java tells the two apart only by their parameter lists.
     */
    public UpdateWorkgroupsFromMappings createUpdateWorkgroupsFromMappings() {
        return new UpdateWorkgroupsFromMappings();
    }

    /**
     * Returns a fresh request object. Its fields keep whatever DeleteCatalog's own constructor
     * gives them, because this factory sets nothing on it.
     */
    public DeleteCatalog createDeleteCatalog() {
        return new DeleteCatalog();
    }

    /**
     * Response types get factories just as requests do. The factory does nothing beyond calling
     * the constructor, so new ListCatalogTypesResponse() gives the same result.
     */
    public ListCatalogTypesResponse createListCatalogTypesResponse() {
        return new ListCatalogTypesResponse();
    }

    public ListKnownXmpNamespaces createListKnownXmpNamespaces() {
        return new ListKnownXmpNamespaces();
    }

    public GetIngestConfigResponse createGetIngestConfigResponse() {
        return new GetIngestConfigResponse();
    }

    /**
     * The return type is the concrete class, not a supertype, so callers can reach CreateRole's
     * own members without a cast.
     */
    public CreateRole createCreateRole() {
        return new CreateRole();
    }

    public AddWatchFolderResponse createAddWatchFolderResponse() {
        return new AddWatchFolderResponse();
    }

    public SetSingleSignonCredentials createSetSingleSignonCredentials() {
        return new SetSingleSignonCredentials();
    }

    public UpdateFieldDefinitions createUpdateFieldDefinitions() {
        return new UpdateFieldDefinitions();
    }

    public UpdateCatalogingOptions createUpdateCatalogingOptions() {
        return new UpdateCatalogingOptions();
    }

    /**
     * Operations that can both add and remove values in one call still have a single response
     * type. The factory builds it the same way as every other type and passes in no argument
     * saying which action happened.
     */
    public AddOrRemovePredefinedValuesResponse createAddOrRemovePredefinedValuesResponse() {
        return new AddOrRemovePredefinedValuesResponse();
    }

    public GetServerSystemInformationResponse createGetServerSystemInformationResponse() {
        return new GetServerSystemInformationResponse();
    }

    public UpdateWorkgroupsFromMappingsResponse createUpdateWorkgroupsFromMappingsResponse() {
        return new UpdateWorkgroupsFromMappingsResponse();
    }

    public CreateCatalogResponse createCreateCatalogResponse() {
        return new CreateCatalogResponse();
    }

    /**
     * Logout and its response are created independently. Calling this method does not end any
     * session; it only allocates the message object that would describe the request.
     */
    public Logout createLogout() {
        return new Logout();
    }

    public RemoveAllPredefinedValuesResponse createRemoveAllPredefinedValuesResponse() {
        return new RemoveAllPredefinedValuesResponse();
    }

    public AddNestedPredefinedValues createAddNestedPredefinedValues() {
        return new AddNestedPredefinedValues();
    }

    public DeleteMediaEnginesResponse createDeleteMediaEnginesResponse() {
        return new DeleteMediaEnginesResponse();
    }

    public GetDiskPreviewInfo createGetDiskPreviewInfo() {
        return new GetDiskPreviewInfo();
    }

    public GetExclusionInfoResponse createGetExclusionInfoResponse() {
        return new GetExclusionInfoResponse();
    }

    public AddFieldDefinitions createAddFieldDefinitions() {
        return new AddFieldDefinitions();
    }

    /**
     * The no-argument factories appear in a different order from the QName constants and from the
     * wrappers. Order has no meaning here, because JAXB finds the methods by reflection, not by
     * position.
     */
    public GetIdentityMappingsForService createGetIdentityMappingsForService() {
        return new GetIdentityMappingsForService();
    }

    public GetUserCatalogInfoForCatalogs createGetUserCatalogInfoForCatalogs() {
        return new GetUserCatalogInfoForCatalogs();
    }

    public SetSingleSignonCredentialsResponse createSetSingleSignonCredentialsResponse() {
        return new SetSingleSignonCredentialsResponse();
    }

    public GetIdentityMappingsForServiceResponse createGetIdentityMappingsForServiceResponse() {
        return new GetIdentityMappingsForServiceResponse();
    }

    public MoveNestedPredefinedValueResponse createMoveNestedPredefinedValueResponse() {
        return new MoveNestedPredefinedValueResponse();
    }

    public DeleteDirectoryServiceResponse createDeleteDirectoryServiceResponse() {
        return new DeleteDirectoryServiceResponse();
    }

    public GetMetadataDefinitionsResponse createGetMetadataDefinitionsResponse() {
        return new GetMetadataDefinitionsResponse();
    }

    public GetCustomXmpNamespaceDefinitionsResponse createGetCustomXmpNamespaceDefinitionsResponse() {
        return new GetCustomXmpNamespaceDefinitionsResponse();
    }

    public GetSingleSignonAccountNameResponse createGetSingleSignonAccountNameResponse() {
        return new GetSingleSignonAccountNameResponse();
    }

    public RemoveUsersFromCatalog createRemoveUsersFromCatalog() {
        return new RemoveUsersFromCatalog();
    }

    /**
     * Every call allocates, so a caller that builds many requests in a loop gets a separate object
     * each time. Reusing one instance across sends is up to the caller; the factory neither
     * forbids it nor helps with it.
     */
    public GetServerFolderContents createGetServerFolderContents() {
        return new GetServerFolderContents();
    }

    public AddWatchFolder createAddWatchFolder() {
        return new AddWatchFolder();
    }

    public AddOrUpdateMetadataMappingsResponse createAddOrUpdateMetadataMappingsResponse() {
        return new AddOrUpdateMetadataMappingsResponse();
    }

    public RemoveCustomXmpNamespaceDefinitionsResponse createRemoveCustomXmpNamespaceDefinitionsResponse() {
        return new RemoveCustomXmpNamespaceDefinitionsResponse();
    }

    public GetDiskPreviewInfoResponse createGetDiskPreviewInfoResponse() {
        return new GetDiskPreviewInfoResponse();
    }

    public UpdateCatalogingOptionsResponse createUpdateCatalogingOptionsResponse() {
        return new UpdateCatalogingOptionsResponse();
    }

    public UpdateMetadataDefinitions createUpdateMetadataDefinitions() {
        return new UpdateMetadataDefinitions();
    }

    public DeleteNestedPredefinedValues createDeleteNestedPredefinedValues() {
        return new DeleteNestedPredefinedValues();
    }

    public SetIngestConfigResponse createSetIngestConfigResponse() {
        return new SetIngestConfigResponse();
    }

    public RemoveMetadataMappingsResponse createRemoveMetadataMappingsResponse() {
        return new RemoveMetadataMappingsResponse();
    }

    /**
     * The naming rule holds even for type names that begin with Is: the method is create plus the
     * full class name, so this one reads createIsUpdateWorkgroupsFromMappingsInProgress.
     */
    public IsUpdateWorkgroupsFromMappingsInProgress createIsUpdateWorkgroupsFromMappingsInProgress() {
        return new IsUpdateWorkgroupsFromMappingsInProgress();
    }

    public GetRSAPublicEncryptionKey createGetRSAPublicEncryptionKey() {
        return new GetRSAPublicEncryptionKey();
    }

    public SetExclusionInfo createSetExclusionInfo() {
        return new SetExclusionInfo();
    }

    /**
     * Builds the request side of the login pair. The reply type gets its own factory,
     * createLoginResponse, further down, and the two objects share no state.
     */
    public Login createLogin() {
        return new Login();
    }

    public GetServerFolderNamesResponse createGetServerFolderNamesResponse() {
        return new GetServerFolderNamesResponse();
    }

    public ListMediaEngines createListMediaEngines() {
        return new ListMediaEngines();
    }

    public SetIngestConfig createSetIngestConfig() {
        return new SetIngestConfig();
    }

    public DeleteNestedPredefinedValuesResponse createDeleteNestedPredefinedValuesResponse() {
        return new DeleteNestedPredefinedValuesResponse();
    }

    /**
     * Request types named as queries, such as this count lookup, are ordinary classes here.
     * Getting an instance costs only a constructor call and does not contact any server.
     */
    public GetAssetCount createGetAssetCount() {
        return new GetAssetCount();
    }

    public ListKnownXmpNamespacesResponse createListKnownXmpNamespacesResponse() {
        return new ListKnownXmpNamespacesResponse();
    }

    public AddMetadataDefinitions createAddMetadataDefinitions() {
        return new AddMetadataDefinitions();
    }

    public GetCatalogingOptionsResponse createGetCatalogingOptionsResponse() {
        return new GetCatalogingOptionsResponse();
    }

    public SetDiskPreviewInfoResponse createSetDiskPreviewInfoResponse() {
        return new SetDiskPreviewInfoResponse();
    }

    public GetServerFolderNames createGetServerFolderNames() {
        return new GetServerFolderNames();
    }

    public GetServerSystemInformation createGetServerSystemInformation() {
        return new GetServerSystemInformation();
    }

    public ListCatalogs createListCatalogs() {
        return new ListCatalogs();
    }

    public GetMetadataDefinitions createGetMetadataDefinitions() {
        return new GetMetadataDefinitions();
    }

    public UpdateDirectoryServiceResponse createUpdateDirectoryServiceResponse() {
        return new UpdateDirectoryServiceResponse();
    }

    public RemoveMetadataMappings createRemoveMetadataMappings() {
        return new RemoveMetadataMappings();
    }

    public AddCustomXmpNamespaceDefinitionsResponse createAddCustomXmpNamespaceDefinitionsResponse() {
        return new AddCustomXmpNamespaceDefinitionsResponse();
    }

    public VerifyFolder createVerifyFolder() {
        return new VerifyFolder();
    }

    public ChangeNestedPredefinedValueResponse createChangeNestedPredefinedValueResponse() {
        return new ChangeNestedPredefinedValueResponse();
    }

    public DeleteCatalogResponse createDeleteCatalogResponse() {
        return new DeleteCatalogResponse();
    }

    /**
     * The fault type is created like any other message type. Calling this method only builds an
     * object; it raises no exception and signals no error by itself.
     */
    public PortfolioFault createPortfolioFault() {
        return new PortfolioFault();
    }

    public ListRolesResponse createListRolesResponse() {
        return new ListRolesResponse();
    }

    public ListUsersResponse createListUsersResponse() {
        return new ListUsersResponse();
    }

    public RemoveMetadataDefinitionsResponse createRemoveMetadataDefinitionsResponse() {
        return new RemoveMetadataDefinitionsResponse();
    }

    public GetMetadataMappings createGetMetadataMappings() {
        return new GetMetadataMappings();
    }

    public GetRSAPublicEncryptionKeyResponse createGetRSAPublicEncryptionKeyResponse() {
        return new GetRSAPublicEncryptionKeyResponse();
    }

    /**
     * The no-argument createListUsers() and the one-argument createListUsers(ListUsers) share a
     * name but do different jobs. The first makes a bare object; the second attaches an element
     * name to an object you already have.
     */
    public ListUsers createListUsers() {
        return new ListUsers();
    }

    public CreateUser createCreateUser() {
        return new CreateUser();
    }

    public RemoveCustomXmpNamespaceDefinitions createRemoveCustomXmpNamespaceDefinitions() {
        return new RemoveCustomXmpNamespaceDefinitions();
    }

    public CreateCatalog createCreateCatalog() {
        return new CreateCatalog();
    }

    public CreateRoleResponse createCreateRoleResponse() {
        return new CreateRoleResponse();
    }

    public UpdateMetadataDefinitionsResponse createUpdateMetadataDefinitionsResponse() {
        return new UpdateMetadataDefinitionsResponse();
    }

    public AddMediaEngines createAddMediaEngines() {
        return new AddMediaEngines();
    }

    public DeleteIdentityMappingsResponse createDeleteIdentityMappingsResponse() {
        return new DeleteIdentityMappingsResponse();
    }

    public QueryDirectoryServiceResponse createQueryDirectoryServiceResponse() {
        return new QueryDirectoryServiceResponse();
    }

    public GetIngestConfig createGetIngestConfig() {
        return new GetIngestConfig();
    }

    public UpdateRole createUpdateRole() {
        return new UpdateRole();
    }

    public UpdateMediaEnginesResponse createUpdateMediaEnginesResponse() {
        return new UpdateMediaEnginesResponse();
    }

    public UpdateDefaultUploadSettingsResponse createUpdateDefaultUploadSettingsResponse() {
        return new UpdateDefaultUploadSettingsResponse();
    }

    public UpdateIdentityMapping createUpdateIdentityMapping() {
        return new UpdateIdentityMapping();
    }

    /**
     * Bulk operations such as this one take a single request object like every other operation.
     * Whatever list of targets it carries lives inside DeleteUsers, not in this factory.
     */
    public DeleteUsers createDeleteUsers() {
        return new DeleteUsers();
    }

    public CreateIdentityMappings createCreateIdentityMappings() {
        return new CreateIdentityMappings();
    }

    public ListCatalogsResponse createListCatalogsResponse() {
        return new ListCatalogsResponse();
    }

    public UpdateFieldDefinitionsResponse createUpdateFieldDefinitionsResponse() {
        return new UpdateFieldDefinitionsResponse();
    }

    public DeleteMediaEngines createDeleteMediaEngines() {
        return new DeleteMediaEngines();
    }

    public GetCatalogDetailsResponse createGetCatalogDetailsResponse() {
        return new GetCatalogDetailsResponse();
    }

    public UpdateDefaultUploadSettings createUpdateDefaultUploadSettings() {
        return new UpdateDefaultUploadSettings();
    }

    public CreateIdentityMappingsResponse createCreateIdentityMappingsResponse() {
        return new CreateIdentityMappingsResponse();
    }

    public SetDiskPreviewInfo createSetDiskPreviewInfo() {
        return new SetDiskPreviewInfo();
    }

    public AddOrUpdateUserCatalogInfoResponse createAddOrUpdateUserCatalogInfoResponse() {
        return new AddOrUpdateUserCatalogInfoResponse();
    }

    public VerifyFolderResponse createVerifyFolderResponse() {
        return new VerifyFolderResponse();
    }

    public AddMediaEnginesResponse createAddMediaEnginesResponse() {
        return new AddMediaEnginesResponse();
    }

    public DeleteIdentityMappings createDeleteIdentityMappings() {
        return new DeleteIdentityMappings();
    }

    /**
     * Gives a blank reply object, which is useful where a reply must be built rather than read,
     * since nothing here fills it from XML.
     */
    public LoginResponse createLoginResponse() {
        return new LoginResponse();
    }

    public GetCatalogDetails createGetCatalogDetails() {
        return new GetCatalogDetails();
    }

    public DeleteDirectoryService createDeleteDirectoryService() {
        return new DeleteDirectoryService();
    }

    public GetFieldDefinitionsResponse createGetFieldDefinitionsResponse() {
        return new GetFieldDefinitionsResponse();
    }

    public UpdateRoleResponse createUpdateRoleResponse() {
        return new UpdateRoleResponse();
    }

    public AddOrUpdateMetadataMappings createAddOrUpdateMetadataMappings() {
        return new AddOrUpdateMetadataMappings();
    }

    public GetCatalogingOptions createGetCatalogingOptions() {
        return new GetCatalogingOptions();
    }

    public GetSingleSignonAccountName createGetSingleSignonAccountName() {
        return new GetSingleSignonAccountName();
    }

    public AddMetadataDefinitionsResponse createAddMetadataDefinitionsResponse() {
        return new AddMetadataDefinitionsResponse();
    }

    public GetFieldDefinitions createGetFieldDefinitions() {
        return new GetFieldDefinitions();
    }

    public UpdateIdentityMappingResponse createUpdateIdentityMappingResponse() {
        return new UpdateIdentityMappingResponse();
    }

    public DeleteUsersResponse createDeleteUsersResponse() {
        return new DeleteUsersResponse();
    }

    public RemoveAllPredefinedValues createRemoveAllPredefinedValues() {
        return new RemoveAllPredefinedValues();
    }

    public RemoveMetadataDefinitions createRemoveMetadataDefinitions() {
        return new RemoveMetadataDefinitions();
    }

    public CreateDirectoryService createCreateDirectoryService() {
        return new CreateDirectoryService();
    }

    /**
     * Type names are used as they stand, however long they get; the factory name is always create
     * plus the exact simple class name, with no abbreviation.
     */
    public IsUpdateWorkgroupsFromMappingsInProgressResponse createIsUpdateWorkgroupsFromMappingsInProgressResponse() {
        return new IsUpdateWorkgroupsFromMappingsInProgressResponse();
    }

    public GetServerFeaturesResponse createGetServerFeaturesResponse() {
        return new GetServerFeaturesResponse();
    }

    public LogoutResponse createLogoutResponse() {
        return new LogoutResponse();
    }

    public UpdateDirectoryService createUpdateDirectoryService() {
        return new UpdateDirectoryService();
    }

    public ListMediaEnginesResponse createListMediaEnginesResponse() {
        return new ListMediaEnginesResponse();
    }

    public QueryDirectoryService createQueryDirectoryService() {
        return new QueryDirectoryService();
    }

    public AddOrUpdateUserCatalogInfo createAddOrUpdateUserCatalogInfo() {
        return new AddOrUpdateUserCatalogInfo();
    }

    public DeleteRoleResponse createDeleteRoleResponse() {
        return new DeleteRoleResponse();
    }

    public ListCatalogTypes createListCatalogTypes() {
        return new ListCatalogTypes();
    }

    public RemoveFieldDefinitionsResponse createRemoveFieldDefinitionsResponse() {
        return new RemoveFieldDefinitionsResponse();
    }

    /**
     * Change, move and delete of nested predefined values each have their own request type and
     * factory. Callers must choose the type that matches the operation they mean, because the
     * factory offers no combined form.
     */
    public ChangeNestedPredefinedValue createChangeNestedPredefinedValue() {
        return new ChangeNestedPredefinedValue();
    }

    public RemoveFieldDefinitions createRemoveFieldDefinitions() {
        return new RemoveFieldDefinitions();
    }

    public GetDirectoryServiceDescriptionResponse createGetDirectoryServiceDescriptionResponse() {
        return new GetDirectoryServiceDescriptionResponse();
    }

    public AddCustomXmpNamespaceDefinitions createAddCustomXmpNamespaceDefinitions() {
        return new AddCustomXmpNamespaceDefinitions();
    }

    public GetAssetCountResponse createGetAssetCountResponse() {
        return new GetAssetCountResponse();
    }

    public SetExclusionInfoResponse createSetExclusionInfoResponse() {
        return new SetExclusionInfoResponse();
    }

    public GetCustomXmpNamespaceDefinitions createGetCustomXmpNamespaceDefinitions() {
        return new GetCustomXmpNamespaceDefinitions();
    }

    public MoveNestedPredefinedValue createMoveNestedPredefinedValue() {
        return new MoveNestedPredefinedValue();
    }

    public GetExclusionInfo createGetExclusionInfo() {
        return new GetExclusionInfo();
    }

    public AddFieldDefinitionsResponse createAddFieldDefinitionsResponse() {
        return new AddFieldDefinitionsResponse();
    }

    public GetGlobalStatisticsResponse createGetGlobalStatisticsResponse() {
        return new GetGlobalStatisticsResponse();
    }

    public RemoveUsersFromCatalogResponse createRemoveUsersFromCatalogResponse() {
        return new RemoveUsersFromCatalogResponse();
    }

    /**
     * As with every factory here, a new UpdateDatabase is returned per call. The method takes no
     * parameter that could select a database or change what is built.
     */
    public UpdateDatabase createUpdateDatabase() {
        return new UpdateDatabase();
    }

    public GetUserCatalogInfoForCatalogsResponse createGetUserCatalogInfoForCatalogsResponse() {
        return new GetUserCatalogInfoForCatalogsResponse();
    }

    public CreateUserResponse createCreateUserResponse() {
        return new CreateUserResponse();
    }

    public GetMetadataMappingsResponse createGetMetadataMappingsResponse() {
        return new GetMetadataMappingsResponse();
    }

    public GetDirectoryServiceDescription createGetDirectoryServiceDescription() {
        return new GetDirectoryServiceDescription();
    }

    public UpdateUsersResponse createUpdateUsersResponse() {
        return new UpdateUsersResponse();
    }

    public UpdateDatabaseResponse createUpdateDatabaseResponse() {
        return new UpdateDatabaseResponse();
    }

    public DeleteRole createDeleteRole() {
        return new DeleteRole();
    }

    public ListRoles createListRoles() {
        return new ListRoles();
    }

    public GetServerFolderContentsResponse createGetServerFolderContentsResponse() {
        return new GetServerFolderContentsResponse();
    }

    public AddNestedPredefinedValuesResponse createAddNestedPredefinedValuesResponse() {
        return new AddNestedPredefinedValuesResponse();
    }

    public CreateDirectoryServiceResponse createCreateDirectoryServiceResponse() {
        return new CreateDirectoryServiceResponse();
    }

    public GetGlobalStatistics createGetGlobalStatistics() {
        return new GetGlobalStatistics();
    }

    public UpdateUsers createUpdateUsers() {
        return new UpdateUsers();
    }

    public AddOrRemovePredefinedValues createAddOrRemovePredefinedValues() {
        return new AddOrRemovePredefinedValues();
    }

    public GetServerFeatures createGetServerFeatures() {
        return new GetServerFeatures();
    }

    /**
     * This is the last no-argument factory. From here on, each create method takes the instance it
     * wraps, and the JAXBElement it returns carries both that instance and an element name.
     */
    public UpdateMediaEngines createUpdateMediaEngines() {
        return new UpdateMediaEngines();
    }

    /**
     * Wraps a caller-supplied GetMetadataMappings in a JAXBElement named by the matching QName,
     * with GetMetadataMappings.class as its declared type. The null third argument is the scope;
     * the JAXBElement constructor turns null into its GlobalScope marker, which means this is a
     * top-level declaration of the namespace rather than one local to some enclosing type. Each
     * call builds a new wrapper.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getMetadataMappings")
    public JAXBElement<GetMetadataMappings> createGetMetadataMappings(GetMetadataMappings value) {
        return new JAXBElement<GetMetadataMappings>(_GetMetadataMappings_QNAME, GetMetadataMappings.class, null, value);
    }

    /**
     * The namespace and name in the annotation repeat what the QName constant holds. JAXB reads
     * the annotation when it registers the element, and this method reads the constant when it
     * builds one, so changing only one of them would register one name and write out another.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getRSAPublicEncryptionKeyResponse")
    public JAXBElement<GetRSAPublicEncryptionKeyResponse> createGetRSAPublicEncryptionKeyResponse(GetRSAPublicEncryptionKeyResponse value) {
        return new JAXBElement<GetRSAPublicEncryptionKeyResponse>(_GetRSAPublicEncryptionKeyResponse_QNAME, GetRSAPublicEncryptionKeyResponse.class, null, value);
    }

    /**
     * The second constructor argument is the declared type. If the value passed in is an instance
     * of a subclass of ListUsers, JAXB sees that the runtime class differs from the declared one
     * and records the difference with an xsi:type attribute when it writes.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "listUsers")
    public JAXBElement<ListUsers> createListUsers(ListUsers value) {
        return new JAXBElement<ListUsers>(_ListUsers_QNAME, ListUsers.class, null, value);
    }

    /**
     * The annotation's name must match the capitalized local name in the constant character for
     * character. Because this element has no request or response counterpart, this wrapper and its
     * no-argument factory are the only places that give it a name.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "PortfolioFault")
    public JAXBElement<PortfolioFault> createPortfolioFault(PortfolioFault value) {
        return new JAXBElement<PortfolioFault>(_PortfolioFault_QNAME, PortfolioFault.class, null, value);
    }

    /**
     * The response wrappers are built exactly like the request wrappers; JAXB does not distinguish
     * them. A response is a response only because of the element name it carries.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "listRolesResponse")
    public JAXBElement<ListRolesResponse> createListRolesResponse(ListRolesResponse value) {
        return new JAXBElement<ListRolesResponse>(_ListRolesResponse_QNAME, ListRolesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "listUsersResponse")
    public JAXBElement<ListUsersResponse> createListUsersResponse(ListUsersResponse value) {
        return new JAXBElement<ListUsersResponse>(_ListUsersResponse_QNAME, ListUsersResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "removeMetadataDefinitionsResponse")
    public JAXBElement<RemoveMetadataDefinitionsResponse> createRemoveMetadataDefinitionsResponse(RemoveMetadataDefinitionsResponse value) {
        return new JAXBElement<RemoveMetadataDefinitionsResponse>(_RemoveMetadataDefinitionsResponse_QNAME, RemoveMetadataDefinitionsResponse.class, null, value);
    }

    /**
     * The constructor accepts a null value; the returned JAXBElement then reports isNil() as true.
     * The wrapper does no null check of its own, so a null argument is passed through unchanged to
     * the constructor.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "createRoleResponse")
    public JAXBElement<CreateRoleResponse> createCreateRoleResponse(CreateRoleResponse value) {
        return new JAXBElement<CreateRoleResponse>(_CreateRoleResponse_QNAME, CreateRoleResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateMetadataDefinitionsResponse")
    public JAXBElement<UpdateMetadataDefinitionsResponse> createUpdateMetadataDefinitionsResponse(UpdateMetadataDefinitionsResponse value) {
        return new JAXBElement<UpdateMetadataDefinitionsResponse>(_UpdateMetadataDefinitionsResponse_QNAME, UpdateMetadataDefinitionsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "addMediaEngines")
    public JAXBElement<AddMediaEngines> createAddMediaEngines(AddMediaEngines value) {
        return new JAXBElement<AddMediaEngines>(_AddMediaEngines_QNAME, AddMediaEngines.class, null, value);
    }

    /**
     * Use this method to give a CreateUser object an element name before marshalling it on its
     * own. For example, marshalling createCreateUser(new CreateUser()) writes a root element whose
     * local name is createUser in the service namespace, with content taken from CreateUser's own
     * mapping.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "createUser")
    public JAXBElement<CreateUser> createCreateUser(CreateUser value) {
        return new JAXBElement<CreateUser>(_CreateUser_QNAME, CreateUser.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "removeCustomXmpNamespaceDefinitions")
    public JAXBElement<RemoveCustomXmpNamespaceDefinitions> createRemoveCustomXmpNamespaceDefinitions(RemoveCustomXmpNamespaceDefinitions value) {
        return new JAXBElement<RemoveCustomXmpNamespaceDefinitions>(_RemoveCustomXmpNamespaceDefinitions_QNAME, RemoveCustomXmpNamespaceDefinitions.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "createCatalog")
    public JAXBElement<CreateCatalog> createCreateCatalog(CreateCatalog value) {
        return new JAXBElement<CreateCatalog>(_CreateCatalog_QNAME, CreateCatalog.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "addCustomXmpNamespaceDefinitionsResponse")
    public JAXBElement<AddCustomXmpNamespaceDefinitionsResponse> createAddCustomXmpNamespaceDefinitionsResponse(AddCustomXmpNamespaceDefinitionsResponse value) {
        return new JAXBElement<AddCustomXmpNamespaceDefinitionsResponse>(_AddCustomXmpNamespaceDefinitionsResponse_QNAME, AddCustomXmpNamespaceDefinitionsResponse.class, null, value);
    }

    /**
     * The generic parameter, the class literal and the parameter type all name
     * GetMetadataDefinitions. Keeping the three equal lets the method compile without casts and
     * gives JAXB a declared type that matches what the caller passed in.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getMetadataDefinitions")
    public JAXBElement<GetMetadataDefinitions> createGetMetadataDefinitions(GetMetadataDefinitions value) {
        return new JAXBElement<GetMetadataDefinitions>(_GetMetadataDefinitions_QNAME, GetMetadataDefinitions.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateDirectoryServiceResponse")
    public JAXBElement<UpdateDirectoryServiceResponse> createUpdateDirectoryServiceResponse(UpdateDirectoryServiceResponse value) {
        return new JAXBElement<UpdateDirectoryServiceResponse>(_UpdateDirectoryServiceResponse_QNAME, UpdateDirectoryServiceResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "removeMetadataMappings")
    public JAXBElement<RemoveMetadataMappings> createRemoveMetadataMappings(RemoveMetadataMappings value) {
        return new JAXBElement<RemoveMetadataMappings>(_RemoveMetadataMappings_QNAME, RemoveMetadataMappings.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "deleteCatalogResponse")
    public JAXBElement<DeleteCatalogResponse> createDeleteCatalogResponse(DeleteCatalogResponse value) {
        return new JAXBElement<DeleteCatalogResponse>(_DeleteCatalogResponse_QNAME, DeleteCatalogResponse.class, null, value);
    }

    /**
     * The wrapper neither inspects nor validates the folder request. Whatever the VerifyFolder
     * object holds, including unset fields, is wrapped as it is.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "verifyFolder")
    public JAXBElement<VerifyFolder> createVerifyFolder(VerifyFolder value) {
        return new JAXBElement<VerifyFolder>(_VerifyFolder_QNAME, VerifyFolder.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "changeNestedPredefinedValueResponse")
    public JAXBElement<ChangeNestedPredefinedValueResponse> createChangeNestedPredefinedValueResponse(ChangeNestedPredefinedValueResponse value) {
        return new JAXBElement<ChangeNestedPredefinedValueResponse>(_ChangeNestedPredefinedValueResponse_QNAME, ChangeNestedPredefinedValueResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getCatalogingOptionsResponse")
    public JAXBElement<GetCatalogingOptionsResponse> createGetCatalogingOptionsResponse(GetCatalogingOptionsResponse value) {
        return new JAXBElement<GetCatalogingOptionsResponse>(_GetCatalogingOptionsResponse_QNAME, GetCatalogingOptionsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "setDiskPreviewInfoResponse")
    public JAXBElement<SetDiskPreviewInfoResponse> createSetDiskPreviewInfoResponse(SetDiskPreviewInfoResponse value) {
        return new JAXBElement<SetDiskPreviewInfoResponse>(_SetDiskPreviewInfoResponse_QNAME, SetDiskPreviewInfoResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "deleteNestedPredefinedValuesResponse")
    public JAXBElement<DeleteNestedPredefinedValuesResponse> createDeleteNestedPredefinedValuesResponse(DeleteNestedPredefinedValuesResponse value) {
        return new JAXBElement<DeleteNestedPredefinedValuesResponse>(_DeleteNestedPredefinedValuesResponse_QNAME, DeleteNestedPredefinedValuesResponse.class, null, value);
    }

    /**
     * Because the QName is a shared constant, every wrapper built by this method returns the very
     * same QName object from getName(), so callers can compare it with == as well as with equals.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getAssetCount")
    public JAXBElement<GetAssetCount> createGetAssetCount(GetAssetCount value) {
        return new JAXBElement<GetAssetCount>(_GetAssetCount_QNAME, GetAssetCount.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "listKnownXmpNamespacesResponse")
    public JAXBElement<ListKnownXmpNamespacesResponse> createListKnownXmpNamespacesResponse(ListKnownXmpNamespacesResponse value) {
        return new JAXBElement<ListKnownXmpNamespacesResponse>(_ListKnownXmpNamespacesResponse_QNAME, ListKnownXmpNamespacesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "addMetadataDefinitions")
    public JAXBElement<AddMetadataDefinitions> createAddMetadataDefinitions(AddMetadataDefinitions value) {
        return new JAXBElement<AddMetadataDefinitions>(_AddMetadataDefinitions_QNAME, AddMetadataDefinitions.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getServerSystemInformation")
    public JAXBElement<GetServerSystemInformation> createGetServerSystemInformation(GetServerSystemInformation value) {
        return new JAXBElement<GetServerSystemInformation>(_GetServerSystemInformation_QNAME, GetServerSystemInformation.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "listCatalogs")
    public JAXBElement<ListCatalogs> createListCatalogs(ListCatalogs value) {
        return new JAXBElement<ListCatalogs>(_ListCatalogs_QNAME, ListCatalogs.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getServerFolderNames")
    public JAXBElement<GetServerFolderNames> createGetServerFolderNames(GetServerFolderNames value) {
        return new JAXBElement<GetServerFolderNames>(_GetServerFolderNames_QNAME, GetServerFolderNames.class, null, value);
    }

    /**
     * Response elements such as this one are usually met on the reading side. When a document's
     * root is setIngestConfigResponse, JAXB looks up the declaration by that name and hands back a
     * JAXBElement<SetIngestConfigResponse>, whose getValue() gives the typed reply.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "setIngestConfigResponse")
    public JAXBElement<SetIngestConfigResponse> createSetIngestConfigResponse(SetIngestConfigResponse value) {
        return new JAXBElement<SetIngestConfigResponse>(_SetIngestConfigResponse_QNAME, SetIngestConfigResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "removeMetadataMappingsResponse")
    public JAXBElement<RemoveMetadataMappingsResponse> createRemoveMetadataMappingsResponse(RemoveMetadataMappingsResponse value) {
        return new JAXBElement<RemoveMetadataMappingsResponse>(_RemoveMetadataMappingsResponse_QNAME, RemoveMetadataMappingsResponse.class, null, value);
    }

    /**
     * For example, wrapping a Login built by the no-argument createLogin() and passing it to a
     * Marshaller writes a root element named login in the service namespace. Passing the bare
     * Login instead gives JAXB no element name to write unless the Login class supplies one of its
     * own.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "login")
    public JAXBElement<Login> createLogin(Login value) {
        return new JAXBElement<Login>(_Login_QNAME, Login.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getServerFolderNamesResponse")
    public JAXBElement<GetServerFolderNamesResponse> createGetServerFolderNamesResponse(GetServerFolderNamesResponse value) {
        return new JAXBElement<GetServerFolderNamesResponse>(_GetServerFolderNamesResponse_QNAME, GetServerFolderNamesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "listMediaEngines")
    public JAXBElement<ListMediaEngines> createListMediaEngines(ListMediaEngines value) {
        return new JAXBElement<ListMediaEngines>(_ListMediaEngines_QNAME, ListMediaEngines.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "setIngestConfig")
    public JAXBElement<SetIngestConfig> createSetIngestConfig(SetIngestConfig value) {
        return new JAXBElement<SetIngestConfig>(_SetIngestConfig_QNAME, SetIngestConfig.class, null, value);
    }

    /**
     * The element name is a question, but the declaration follows the same rule as the rest: one
     * global element, with one declared type, in the service namespace.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "isUpdateWorkgroupsFromMappingsInProgress")
    public JAXBElement<IsUpdateWorkgroupsFromMappingsInProgress> createIsUpdateWorkgroupsFromMappingsInProgress(IsUpdateWorkgroupsFromMappingsInProgress value) {
        return new JAXBElement<IsUpdateWorkgroupsFromMappingsInProgress>(_IsUpdateWorkgroupsFromMappingsInProgress_QNAME, IsUpdateWorkgroupsFromMappingsInProgress.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getRSAPublicEncryptionKey")
    public JAXBElement<GetRSAPublicEncryptionKey> createGetRSAPublicEncryptionKey(GetRSAPublicEncryptionKey value) {
        return new JAXBElement<GetRSAPublicEncryptionKey>(_GetRSAPublicEncryptionKey_QNAME, GetRSAPublicEncryptionKey.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "setExclusionInfo")
    public JAXBElement<SetExclusionInfo> createSetExclusionInfo(SetExclusionInfo value) {
        return new JAXBElement<SetExclusionInfo>(_SetExclusionInfo_QNAME, SetExclusionInfo.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getServerFolderContents")
    public JAXBElement<GetServerFolderContents> createGetServerFolderContents(GetServerFolderContents value) {
        return new JAXBElement<GetServerFolderContents>(_GetServerFolderContents_QNAME, GetServerFolderContents.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "addWatchFolder")
    public JAXBElement<AddWatchFolder> createAddWatchFolder(AddWatchFolder value) {
        return new JAXBElement<AddWatchFolder>(_AddWatchFolder_QNAME, AddWatchFolder.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getCustomXmpNamespaceDefinitionsResponse")
    public JAXBElement<GetCustomXmpNamespaceDefinitionsResponse> createGetCustomXmpNamespaceDefinitionsResponse(GetCustomXmpNamespaceDefinitionsResponse value) {
        return new JAXBElement<GetCustomXmpNamespaceDefinitionsResponse>(_GetCustomXmpNamespaceDefinitionsResponse_QNAME, GetCustomXmpNamespaceDefinitionsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getSingleSignonAccountNameResponse")
    public JAXBElement<GetSingleSignonAccountNameResponse> createGetSingleSignonAccountNameResponse(GetSingleSignonAccountNameResponse value) {
        return new JAXBElement<GetSingleSignonAccountNameResponse>(_GetSingleSignonAccountNameResponse_QNAME, GetSingleSignonAccountNameResponse.class, null, value);
    }

    /**
     * Each wrapper is a thin constructor call, so there is no side effect: nothing is registered,
     * logged or sent when it runs. Registration happens once, when JAXB scans the annotation while
     * building its context.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "removeUsersFromCatalog")
    public JAXBElement<RemoveUsersFromCatalog> createRemoveUsersFromCatalog(RemoveUsersFromCatalog value) {
        return new JAXBElement<RemoveUsersFromCatalog>(_RemoveUsersFromCatalog_QNAME, RemoveUsersFromCatalog.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateMetadataDefinitions")
    public JAXBElement<UpdateMetadataDefinitions> createUpdateMetadataDefinitions(UpdateMetadataDefinitions value) {
        return new JAXBElement<UpdateMetadataDefinitions>(_UpdateMetadataDefinitions_QNAME, UpdateMetadataDefinitions.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "deleteNestedPredefinedValues")
    public JAXBElement<DeleteNestedPredefinedValues> createDeleteNestedPredefinedValues(DeleteNestedPredefinedValues value) {
        return new JAXBElement<DeleteNestedPredefinedValues>(_DeleteNestedPredefinedValues_QNAME, DeleteNestedPredefinedValues.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "addOrUpdateMetadataMappingsResponse")
    public JAXBElement<AddOrUpdateMetadataMappingsResponse> createAddOrUpdateMetadataMappingsResponse(AddOrUpdateMetadataMappingsResponse value) {
        return new JAXBElement<AddOrUpdateMetadataMappingsResponse>(_AddOrUpdateMetadataMappingsResponse_QNAME, AddOrUpdateMetadataMappingsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "removeCustomXmpNamespaceDefinitionsResponse")
    public JAXBElement<RemoveCustomXmpNamespaceDefinitionsResponse> createRemoveCustomXmpNamespaceDefinitionsResponse(RemoveCustomXmpNamespaceDefinitionsResponse value) {
        return new JAXBElement<RemoveCustomXmpNamespaceDefinitionsResponse>(_RemoveCustomXmpNamespaceDefinitionsResponse_QNAME, RemoveCustomXmpNamespaceDefinitionsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getDiskPreviewInfoResponse")
    public JAXBElement<GetDiskPreviewInfoResponse> createGetDiskPreviewInfoResponse(GetDiskPreviewInfoResponse value) {
        return new JAXBElement<GetDiskPreviewInfoResponse>(_GetDiskPreviewInfoResponse_QNAME, GetDiskPreviewInfoResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateCatalogingOptionsResponse")
    public JAXBElement<UpdateCatalogingOptionsResponse> createUpdateCatalogingOptionsResponse(UpdateCatalogingOptionsResponse value) {
        return new JAXBElement<UpdateCatalogingOptionsResponse>(_UpdateCatalogingOptionsResponse_QNAME, UpdateCatalogingOptionsResponse.class, null, value);
    }

    /**
     * The value and its wrapper stay separate objects. Later changes to the
     * GetUserCatalogInfoForCatalogs instance are seen by whoever reads getValue() from this
     * wrapper, because the wrapper holds that instance rather than a snapshot of its fields.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getUserCatalogInfoForCatalogs")
    public JAXBElement<GetUserCatalogInfoForCatalogs> createGetUserCatalogInfoForCatalogs(GetUserCatalogInfoForCatalogs value) {
        return new JAXBElement<GetUserCatalogInfoForCatalogs>(_GetUserCatalogInfoForCatalogs_QNAME, GetUserCatalogInfoForCatalogs.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "setSingleSignonCredentialsResponse")
    public JAXBElement<SetSingleSignonCredentialsResponse> createSetSingleSignonCredentialsResponse(SetSingleSignonCredentialsResponse value) {
        return new JAXBElement<SetSingleSignonCredentialsResponse>(_SetSingleSignonCredentialsResponse_QNAME, SetSingleSignonCredentialsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getIdentityMappingsForServiceResponse")
    public JAXBElement<GetIdentityMappingsForServiceResponse> createGetIdentityMappingsForServiceResponse(GetIdentityMappingsForServiceResponse value) {
        return new JAXBElement<GetIdentityMappingsForServiceResponse>(_GetIdentityMappingsForServiceResponse_QNAME, GetIdentityMappingsForServiceResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "moveNestedPredefinedValueResponse")
    public JAXBElement<MoveNestedPredefinedValueResponse> createMoveNestedPredefinedValueResponse(MoveNestedPredefinedValueResponse value) {
        return new JAXBElement<MoveNestedPredefinedValueResponse>(_MoveNestedPredefinedValueResponse_QNAME, MoveNestedPredefinedValueResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "deleteDirectoryServiceResponse")
    public JAXBElement<DeleteDirectoryServiceResponse> createDeleteDirectoryServiceResponse(DeleteDirectoryServiceResponse value) {
        return new JAXBElement<DeleteDirectoryServiceResponse>(_DeleteDirectoryServiceResponse_QNAME, DeleteDirectoryServiceResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getMetadataDefinitionsResponse")
    public JAXBElement<GetMetadataDefinitionsResponse> createGetMetadataDefinitionsResponse(GetMetadataDefinitionsResponse value) {
        return new JAXBElement<GetMetadataDefinitionsResponse>(_GetMetadataDefinitionsResponse_QNAME, GetMetadataDefinitionsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "addNestedPredefinedValues")
    public JAXBElement<AddNestedPredefinedValues> createAddNestedPredefinedValues(AddNestedPredefinedValues value) {
        return new JAXBElement<AddNestedPredefinedValues>(_AddNestedPredefinedValues_QNAME, AddNestedPredefinedValues.class, null, value);
    }

    /**
     * This is the reply wrapper for catalog creation; createCreateCatalog above builds the request
     * wrapper. The two use different constants and different declared types, so mixing them up
     * would write the wrong element name.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "createCatalogResponse")
    public JAXBElement<CreateCatalogResponse> createCreateCatalogResponse(CreateCatalogResponse value) {
        return new JAXBElement<CreateCatalogResponse>(_CreateCatalogResponse_QNAME, CreateCatalogResponse.class, null, value);
    }

    /**
     * The logout request gets its own global element just like login. Nothing here ties the two
     * together or checks the order in which they are sent.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "logout")
    public JAXBElement<Logout> createLogout(Logout value) {
        return new JAXBElement<Logout>(_Logout_QNAME, Logout.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "removeAllPredefinedValuesResponse")
    public JAXBElement<RemoveAllPredefinedValuesResponse> createRemoveAllPredefinedValuesResponse(RemoveAllPredefinedValuesResponse value) {
        return new JAXBElement<RemoveAllPredefinedValuesResponse>(_RemoveAllPredefinedValuesResponse_QNAME, RemoveAllPredefinedValuesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "addFieldDefinitions")
    public JAXBElement<AddFieldDefinitions> createAddFieldDefinitions(AddFieldDefinitions value) {
        return new JAXBElement<AddFieldDefinitions>(_AddFieldDefinitions_QNAME, AddFieldDefinitions.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getIdentityMappingsForService")
    public JAXBElement<GetIdentityMappingsForService> createGetIdentityMappingsForService(GetIdentityMappingsForService value) {
        return new JAXBElement<GetIdentityMappingsForService>(_GetIdentityMappingsForService_QNAME, GetIdentityMappingsForService.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "deleteMediaEnginesResponse")
    public JAXBElement<DeleteMediaEnginesResponse> createDeleteMediaEnginesResponse(DeleteMediaEnginesResponse value) {
        return new JAXBElement<DeleteMediaEnginesResponse>(_DeleteMediaEnginesResponse_QNAME, DeleteMediaEnginesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getDiskPreviewInfo")
    public JAXBElement<GetDiskPreviewInfo> createGetDiskPreviewInfo(GetDiskPreviewInfo value) {
        return new JAXBElement<GetDiskPreviewInfo>(_GetDiskPreviewInfo_QNAME, GetDiskPreviewInfo.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getExclusionInfoResponse")
    public JAXBElement<GetExclusionInfoResponse> createGetExclusionInfoResponse(GetExclusionInfoResponse value) {
        return new JAXBElement<GetExclusionInfoResponse>(_GetExclusionInfoResponse_QNAME, GetExclusionInfoResponse.class, null, value);
    }

    /**
     * The element name deleteCatalog and the no-argument createDeleteCatalog() near the top refer
     * to the same type. Only this overload attaches the name, so code that needs the element form
     * must call this method and not the no-argument one.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "deleteCatalog")
    public JAXBElement<DeleteCatalog> createDeleteCatalog(DeleteCatalog value) {
        return new JAXBElement<DeleteCatalog>(_DeleteCatalog_QNAME, DeleteCatalog.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "listCatalogTypesResponse")
    public JAXBElement<ListCatalogTypesResponse> createListCatalogTypesResponse(ListCatalogTypesResponse value) {
        return new JAXBElement<ListCatalogTypesResponse>(_ListCatalogTypesResponse_QNAME, ListCatalogTypesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "listKnownXmpNamespaces")
    public JAXBElement<ListKnownXmpNamespaces> createListKnownXmpNamespaces(ListKnownXmpNamespaces value) {
        return new JAXBElement<ListKnownXmpNamespaces>(_ListKnownXmpNamespaces_QNAME, ListKnownXmpNamespaces.class, null, value);
    }

    /**
     * A name spelled the same as another method's, apart from its parameter list, is legal Java
     * overloading. Removing either overload leaves the other working but takes away the matching
     * capability.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateWorkgroupsFromMappings")
    public JAXBElement<UpdateWorkgroupsFromMappings> createUpdateWorkgroupsFromMappings(UpdateWorkgroupsFromMappings value) {
        return new JAXBElement<UpdateWorkgroupsFromMappings>(_UpdateWorkgroupsFromMappings_QNAME, UpdateWorkgroupsFromMappings.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "setSingleSignonCredentials")
    public JAXBElement<SetSingleSignonCredentials> createSetSingleSignonCredentials(SetSingleSignonCredentials value) {
        return new JAXBElement<SetSingleSignonCredentials>(_SetSingleSignonCredentials_QNAME, SetSingleSignonCredentials.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateFieldDefinitions")
    public JAXBElement<UpdateFieldDefinitions> createUpdateFieldDefinitions(UpdateFieldDefinitions value) {
        return new JAXBElement<UpdateFieldDefinitions>(_UpdateFieldDefinitions_QNAME, UpdateFieldDefinitions.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateCatalogingOptions")
    public JAXBElement<UpdateCatalogingOptions> createUpdateCatalogingOptions(UpdateCatalogingOptions value) {
        return new JAXBElement<UpdateCatalogingOptions>(_UpdateCatalogingOptions_QNAME, UpdateCatalogingOptions.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "addOrRemovePredefinedValuesResponse")
    public JAXBElement<AddOrRemovePredefinedValuesResponse> createAddOrRemovePredefinedValuesResponse(AddOrRemovePredefinedValuesResponse value) {
        return new JAXBElement<AddOrRemovePredefinedValuesResponse>(_AddOrRemovePredefinedValuesResponse_QNAME, AddOrRemovePredefinedValuesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getServerSystemInformationResponse")
    public JAXBElement<GetServerSystemInformationResponse> createGetServerSystemInformationResponse(GetServerSystemInformationResponse value) {
        return new JAXBElement<GetServerSystemInformationResponse>(_GetServerSystemInformationResponse_QNAME, GetServerSystemInformationResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateWorkgroupsFromMappingsResponse")
    public JAXBElement<UpdateWorkgroupsFromMappingsResponse> createUpdateWorkgroupsFromMappingsResponse(UpdateWorkgroupsFromMappingsResponse value) {
        return new JAXBElement<UpdateWorkgroupsFromMappingsResponse>(_UpdateWorkgroupsFromMappingsResponse_QNAME, UpdateWorkgroupsFromMappingsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getIngestConfigResponse")
    public JAXBElement<GetIngestConfigResponse> createGetIngestConfigResponse(GetIngestConfigResponse value) {
        return new JAXBElement<GetIngestConfigResponse>(_GetIngestConfigResponse_QNAME, GetIngestConfigResponse.class, null, value);
    }

    /**
     * The declared type passed to the constructor is a class literal, fixed when the code
     * compiles, so the wrapper records CreateRole.class even when the argument is null.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "createRole")
    public JAXBElement<CreateRole> createCreateRole(CreateRole value) {
        return new JAXBElement<CreateRole>(_CreateRole_QNAME, CreateRole.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "addWatchFolderResponse")
    public JAXBElement<AddWatchFolderResponse> createAddWatchFolderResponse(AddWatchFolderResponse value) {
        return new JAXBElement<AddWatchFolderResponse>(_AddWatchFolderResponse_QNAME, AddWatchFolderResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getServerFolderContentsResponse")
    public JAXBElement<GetServerFolderContentsResponse> createGetServerFolderContentsResponse(GetServerFolderContentsResponse value) {
        return new JAXBElement<GetServerFolderContentsResponse>(_GetServerFolderContentsResponse_QNAME, GetServerFolderContentsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "addNestedPredefinedValuesResponse")
    public JAXBElement<AddNestedPredefinedValuesResponse> createAddNestedPredefinedValuesResponse(AddNestedPredefinedValuesResponse value) {
        return new JAXBElement<AddNestedPredefinedValuesResponse>(_AddNestedPredefinedValuesResponse_QNAME, AddNestedPredefinedValuesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "addOrRemovePredefinedValues")
    public JAXBElement<AddOrRemovePredefinedValues> createAddOrRemovePredefinedValues(AddOrRemovePredefinedValues value) {
        return new JAXBElement<AddOrRemovePredefinedValues>(_AddOrRemovePredefinedValues_QNAME, AddOrRemovePredefinedValues.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getServerFeatures")
    public JAXBElement<GetServerFeatures> createGetServerFeatures(GetServerFeatures value) {
        return new JAXBElement<GetServerFeatures>(_GetServerFeatures_QNAME, GetServerFeatures.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateMediaEngines")
    public JAXBElement<UpdateMediaEngines> createUpdateMediaEngines(UpdateMediaEngines value) {
        return new JAXBElement<UpdateMediaEngines>(_UpdateMediaEngines_QNAME, UpdateMediaEngines.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "createDirectoryServiceResponse")
    public JAXBElement<CreateDirectoryServiceResponse> createCreateDirectoryServiceResponse(CreateDirectoryServiceResponse value) {
        return new JAXBElement<CreateDirectoryServiceResponse>(_CreateDirectoryServiceResponse_QNAME, CreateDirectoryServiceResponse.class, null, value);
    }

    /**
     * Wrappers take no options and add no attributes. The only metadata attached is the QName, the
     * declared type and the global scope, so anything else the element needs must come from
     * GetGlobalStatistics's own mapping.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getGlobalStatistics")
    public JAXBElement<GetGlobalStatistics> createGetGlobalStatistics(GetGlobalStatistics value) {
        return new JAXBElement<GetGlobalStatistics>(_GetGlobalStatistics_QNAME, GetGlobalStatistics.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateUsers")
    public JAXBElement<UpdateUsers> createUpdateUsers(UpdateUsers value) {
        return new JAXBElement<UpdateUsers>(_UpdateUsers_QNAME, UpdateUsers.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "createUserResponse")
    public JAXBElement<CreateUserResponse> createCreateUserResponse(CreateUserResponse value) {
        return new JAXBElement<CreateUserResponse>(_CreateUserResponse_QNAME, CreateUserResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getMetadataMappingsResponse")
    public JAXBElement<GetMetadataMappingsResponse> createGetMetadataMappingsResponse(GetMetadataMappingsResponse value) {
        return new JAXBElement<GetMetadataMappingsResponse>(_GetMetadataMappingsResponse_QNAME, GetMetadataMappingsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "removeUsersFromCatalogResponse")
    public JAXBElement<RemoveUsersFromCatalogResponse> createRemoveUsersFromCatalogResponse(RemoveUsersFromCatalogResponse value) {
        return new JAXBElement<RemoveUsersFromCatalogResponse>(_RemoveUsersFromCatalogResponse_QNAME, RemoveUsersFromCatalogResponse.class, null, value);
    }

    /**
     * As with every declaration here, the scope argument is null. A declaration local to an
     * enclosing type would need that type's class here instead, and JAXB would then match the name
     * only inside that type.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateDatabase")
    public JAXBElement<UpdateDatabase> createUpdateDatabase(UpdateDatabase value) {
        return new JAXBElement<UpdateDatabase>(_UpdateDatabase_QNAME, UpdateDatabase.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getUserCatalogInfoForCatalogsResponse")
    public JAXBElement<GetUserCatalogInfoForCatalogsResponse> createGetUserCatalogInfoForCatalogsResponse(GetUserCatalogInfoForCatalogsResponse value) {
        return new JAXBElement<GetUserCatalogInfoForCatalogsResponse>(_GetUserCatalogInfoForCatalogsResponse_QNAME, GetUserCatalogInfoForCatalogsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "deleteRole")
    public JAXBElement<DeleteRole> createDeleteRole(DeleteRole value) {
        return new JAXBElement<DeleteRole>(_DeleteRole_QNAME, DeleteRole.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "listRoles")
    public JAXBElement<ListRoles> createListRoles(ListRoles value) {
        return new JAXBElement<ListRoles>(_ListRoles_QNAME, ListRoles.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getDirectoryServiceDescription")
    public JAXBElement<GetDirectoryServiceDescription> createGetDirectoryServiceDescription(GetDirectoryServiceDescription value) {
        return new JAXBElement<GetDirectoryServiceDescription>(_GetDirectoryServiceDescription_QNAME, GetDirectoryServiceDescription.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateUsersResponse")
    public JAXBElement<UpdateUsersResponse> createUpdateUsersResponse(UpdateUsersResponse value) {
        return new JAXBElement<UpdateUsersResponse>(_UpdateUsersResponse_QNAME, UpdateUsersResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateDatabaseResponse")
    public JAXBElement<UpdateDatabaseResponse> createUpdateDatabaseResponse(UpdateDatabaseResponse value) {
        return new JAXBElement<UpdateDatabaseResponse>(_UpdateDatabaseResponse_QNAME, UpdateDatabaseResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "addCustomXmpNamespaceDefinitions")
    public JAXBElement<AddCustomXmpNamespaceDefinitions> createAddCustomXmpNamespaceDefinitions(AddCustomXmpNamespaceDefinitions value) {
        return new JAXBElement<AddCustomXmpNamespaceDefinitions>(_AddCustomXmpNamespaceDefinitions_QNAME, AddCustomXmpNamespaceDefinitions.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getAssetCountResponse")
    public JAXBElement<GetAssetCountResponse> createGetAssetCountResponse(GetAssetCountResponse value) {
        return new JAXBElement<GetAssetCountResponse>(_GetAssetCountResponse_QNAME, GetAssetCountResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "setExclusionInfoResponse")
    public JAXBElement<SetExclusionInfoResponse> createSetExclusionInfoResponse(SetExclusionInfoResponse value) {
        return new JAXBElement<SetExclusionInfoResponse>(_SetExclusionInfoResponse_QNAME, SetExclusionInfoResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getCustomXmpNamespaceDefinitions")
    public JAXBElement<GetCustomXmpNamespaceDefinitions> createGetCustomXmpNamespaceDefinitions(GetCustomXmpNamespaceDefinitions value) {
        return new JAXBElement<GetCustomXmpNamespaceDefinitions>(_GetCustomXmpNamespaceDefinitions_QNAME, GetCustomXmpNamespaceDefinitions.class, null, value);
    }

    /**
     * Moving a nested value has its own element, separate from changing or deleting one.
     * Unmarshalling a moveNestedPredefinedValue root selects this declaration by name, so the
     * right request type is produced without any extra dispatch code.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "moveNestedPredefinedValue")
    public JAXBElement<MoveNestedPredefinedValue> createMoveNestedPredefinedValue(MoveNestedPredefinedValue value) {
        return new JAXBElement<MoveNestedPredefinedValue>(_MoveNestedPredefinedValue_QNAME, MoveNestedPredefinedValue.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getDirectoryServiceDescriptionResponse")
    public JAXBElement<GetDirectoryServiceDescriptionResponse> createGetDirectoryServiceDescriptionResponse(GetDirectoryServiceDescriptionResponse value) {
        return new JAXBElement<GetDirectoryServiceDescriptionResponse>(_GetDirectoryServiceDescriptionResponse_QNAME, GetDirectoryServiceDescriptionResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getExclusionInfo")
    public JAXBElement<GetExclusionInfo> createGetExclusionInfo(GetExclusionInfo value) {
        return new JAXBElement<GetExclusionInfo>(_GetExclusionInfo_QNAME, GetExclusionInfo.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "addFieldDefinitionsResponse")
    public JAXBElement<AddFieldDefinitionsResponse> createAddFieldDefinitionsResponse(AddFieldDefinitionsResponse value) {
        return new JAXBElement<AddFieldDefinitionsResponse>(_AddFieldDefinitionsResponse_QNAME, AddFieldDefinitionsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getGlobalStatisticsResponse")
    public JAXBElement<GetGlobalStatisticsResponse> createGetGlobalStatisticsResponse(GetGlobalStatisticsResponse value) {
        return new JAXBElement<GetGlobalStatisticsResponse>(_GetGlobalStatisticsResponse_QNAME, GetGlobalStatisticsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "listMediaEnginesResponse")
    public JAXBElement<ListMediaEnginesResponse> createListMediaEnginesResponse(ListMediaEnginesResponse value) {
        return new JAXBElement<ListMediaEnginesResponse>(_ListMediaEnginesResponse_QNAME, ListMediaEnginesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "queryDirectoryService")
    public JAXBElement<QueryDirectoryService> createQueryDirectoryService(QueryDirectoryService value) {
        return new JAXBElement<QueryDirectoryService>(_QueryDirectoryService_QNAME, QueryDirectoryService.class, null, value);
    }

    /**
     * The longest element name in the namespace follows the same pattern as the rest: the same
     * string appears in the annotation and in the QName constant, and the class literal matches
     * the type parameter.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "isUpdateWorkgroupsFromMappingsInProgressResponse")
    public JAXBElement<IsUpdateWorkgroupsFromMappingsInProgressResponse> createIsUpdateWorkgroupsFromMappingsInProgressResponse(IsUpdateWorkgroupsFromMappingsInProgressResponse value) {
        return new JAXBElement<IsUpdateWorkgroupsFromMappingsInProgressResponse>(_IsUpdateWorkgroupsFromMappingsInProgressResponse_QNAME, IsUpdateWorkgroupsFromMappingsInProgressResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getServerFeaturesResponse")
    public JAXBElement<GetServerFeaturesResponse> createGetServerFeaturesResponse(GetServerFeaturesResponse value) {
        return new JAXBElement<GetServerFeaturesResponse>(_GetServerFeaturesResponse_QNAME, GetServerFeaturesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "logoutResponse")
    public JAXBElement<LogoutResponse> createLogoutResponse(LogoutResponse value) {
        return new JAXBElement<LogoutResponse>(_LogoutResponse_QNAME, LogoutResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateDirectoryService")
    public JAXBElement<UpdateDirectoryService> createUpdateDirectoryService(UpdateDirectoryService value) {
        return new JAXBElement<UpdateDirectoryService>(_UpdateDirectoryService_QNAME, UpdateDirectoryService.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "listCatalogTypes")
    public JAXBElement<ListCatalogTypes> createListCatalogTypes(ListCatalogTypes value) {
        return new JAXBElement<ListCatalogTypes>(_ListCatalogTypes_QNAME, ListCatalogTypes.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "removeFieldDefinitionsResponse")
    public JAXBElement<RemoveFieldDefinitionsResponse> createRemoveFieldDefinitionsResponse(RemoveFieldDefinitionsResponse value) {
        return new JAXBElement<RemoveFieldDefinitionsResponse>(_RemoveFieldDefinitionsResponse_QNAME, RemoveFieldDefinitionsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "changeNestedPredefinedValue")
    public JAXBElement<ChangeNestedPredefinedValue> createChangeNestedPredefinedValue(ChangeNestedPredefinedValue value) {
        return new JAXBElement<ChangeNestedPredefinedValue>(_ChangeNestedPredefinedValue_QNAME, ChangeNestedPredefinedValue.class, null, value);
    }

    /**
     * Field definitions and metadata definitions have separate add, update, remove and get
     * elements. Each pair has its own wrapper, so a caller must pick the element that matches the
     * data it is sending.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "removeFieldDefinitions")
    public JAXBElement<RemoveFieldDefinitions> createRemoveFieldDefinitions(RemoveFieldDefinitions value) {
        return new JAXBElement<RemoveFieldDefinitions>(_RemoveFieldDefinitions_QNAME, RemoveFieldDefinitions.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "addOrUpdateUserCatalogInfo")
    public JAXBElement<AddOrUpdateUserCatalogInfo> createAddOrUpdateUserCatalogInfo(AddOrUpdateUserCatalogInfo value) {
        return new JAXBElement<AddOrUpdateUserCatalogInfo>(_AddOrUpdateUserCatalogInfo_QNAME, AddOrUpdateUserCatalogInfo.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "deleteRoleResponse")
    public JAXBElement<DeleteRoleResponse> createDeleteRoleResponse(DeleteRoleResponse value) {
        return new JAXBElement<DeleteRoleResponse>(_DeleteRoleResponse_QNAME, DeleteRoleResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "addMetadataDefinitionsResponse")
    public JAXBElement<AddMetadataDefinitionsResponse> createAddMetadataDefinitionsResponse(AddMetadataDefinitionsResponse value) {
        return new JAXBElement<AddMetadataDefinitionsResponse>(_AddMetadataDefinitionsResponse_QNAME, AddMetadataDefinitionsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getFieldDefinitions")
    public JAXBElement<GetFieldDefinitions> createGetFieldDefinitions(GetFieldDefinitions value) {
        return new JAXBElement<GetFieldDefinitions>(_GetFieldDefinitions_QNAME, GetFieldDefinitions.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateIdentityMappingResponse")
    public JAXBElement<UpdateIdentityMappingResponse> createUpdateIdentityMappingResponse(UpdateIdentityMappingResponse value) {
        return new JAXBElement<UpdateIdentityMappingResponse>(_UpdateIdentityMappingResponse_QNAME, UpdateIdentityMappingResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "deleteUsersResponse")
    public JAXBElement<DeleteUsersResponse> createDeleteUsersResponse(DeleteUsersResponse value) {
        return new JAXBElement<DeleteUsersResponse>(_DeleteUsersResponse_QNAME, DeleteUsersResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "removeAllPredefinedValues")
    public JAXBElement<RemoveAllPredefinedValues> createRemoveAllPredefinedValues(RemoveAllPredefinedValues value) {
        return new JAXBElement<RemoveAllPredefinedValues>(_RemoveAllPredefinedValues_QNAME, RemoveAllPredefinedValues.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getSingleSignonAccountName")
    public JAXBElement<GetSingleSignonAccountName> createGetSingleSignonAccountName(GetSingleSignonAccountName value) {
        return new JAXBElement<GetSingleSignonAccountName>(_GetSingleSignonAccountName_QNAME, GetSingleSignonAccountName.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "removeMetadataDefinitions")
    public JAXBElement<RemoveMetadataDefinitions> createRemoveMetadataDefinitions(RemoveMetadataDefinitions value) {
        return new JAXBElement<RemoveMetadataDefinitions>(_RemoveMetadataDefinitions_QNAME, RemoveMetadataDefinitions.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "createDirectoryService")
    public JAXBElement<CreateDirectoryService> createCreateDirectoryService(CreateDirectoryService value) {
        return new JAXBElement<CreateDirectoryService>(_CreateDirectoryService_QNAME, CreateDirectoryService.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getCatalogDetails")
    public JAXBElement<GetCatalogDetails> createGetCatalogDetails(GetCatalogDetails value) {
        return new JAXBElement<GetCatalogDetails>(_GetCatalogDetails_QNAME, GetCatalogDetails.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "deleteDirectoryService")
    public JAXBElement<DeleteDirectoryService> createDeleteDirectoryService(DeleteDirectoryService value) {
        return new JAXBElement<DeleteDirectoryService>(_DeleteDirectoryService_QNAME, DeleteDirectoryService.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getFieldDefinitionsResponse")
    public JAXBElement<GetFieldDefinitionsResponse> createGetFieldDefinitionsResponse(GetFieldDefinitionsResponse value) {
        return new JAXBElement<GetFieldDefinitionsResponse>(_GetFieldDefinitionsResponse_QNAME, GetFieldDefinitionsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "addOrUpdateUserCatalogInfoResponse")
    public JAXBElement<AddOrUpdateUserCatalogInfoResponse> createAddOrUpdateUserCatalogInfoResponse(AddOrUpdateUserCatalogInfoResponse value) {
        return new JAXBElement<AddOrUpdateUserCatalogInfoResponse>(_AddOrUpdateUserCatalogInfoResponse_QNAME, AddOrUpdateUserCatalogInfoResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "verifyFolderResponse")
    public JAXBElement<VerifyFolderResponse> createVerifyFolderResponse(VerifyFolderResponse value) {
        return new JAXBElement<VerifyFolderResponse>(_VerifyFolderResponse_QNAME, VerifyFolderResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "addMediaEnginesResponse")
    public JAXBElement<AddMediaEnginesResponse> createAddMediaEnginesResponse(AddMediaEnginesResponse value) {
        return new JAXBElement<AddMediaEnginesResponse>(_AddMediaEnginesResponse_QNAME, AddMediaEnginesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "deleteIdentityMappings")
    public JAXBElement<DeleteIdentityMappings> createDeleteIdentityMappings(DeleteIdentityMappings value) {
        return new JAXBElement<DeleteIdentityMappings>(_DeleteIdentityMappings_QNAME, DeleteIdentityMappings.class, null, value);
    }

    /**
     * When a reply whose root element is loginResponse is read, JAXB uses this declaration to
     * produce a JAXBElement<LoginResponse>. Calling getValue() on it returns the LoginResponse,
     * and getName() returns the loginResponse QName.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "loginResponse")
    public JAXBElement<LoginResponse> createLoginResponse(LoginResponse value) {
        return new JAXBElement<LoginResponse>(_LoginResponse_QNAME, LoginResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getCatalogingOptions")
    public JAXBElement<GetCatalogingOptions> createGetCatalogingOptions(GetCatalogingOptions value) {
        return new JAXBElement<GetCatalogingOptions>(_GetCatalogingOptions_QNAME, GetCatalogingOptions.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateRoleResponse")
    public JAXBElement<UpdateRoleResponse> createUpdateRoleResponse(UpdateRoleResponse value) {
        return new JAXBElement<UpdateRoleResponse>(_UpdateRoleResponse_QNAME, UpdateRoleResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "addOrUpdateMetadataMappings")
    public JAXBElement<AddOrUpdateMetadataMappings> createAddOrUpdateMetadataMappings(AddOrUpdateMetadataMappings value) {
        return new JAXBElement<AddOrUpdateMetadataMappings>(_AddOrUpdateMetadataMappings_QNAME, AddOrUpdateMetadataMappings.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "createIdentityMappingsResponse")
    public JAXBElement<CreateIdentityMappingsResponse> createCreateIdentityMappingsResponse(CreateIdentityMappingsResponse value) {
        return new JAXBElement<CreateIdentityMappingsResponse>(_CreateIdentityMappingsResponse_QNAME, CreateIdentityMappingsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateFieldDefinitionsResponse")
    public JAXBElement<UpdateFieldDefinitionsResponse> createUpdateFieldDefinitionsResponse(UpdateFieldDefinitionsResponse value) {
        return new JAXBElement<UpdateFieldDefinitionsResponse>(_UpdateFieldDefinitionsResponse_QNAME, UpdateFieldDefinitionsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "deleteMediaEngines")
    public JAXBElement<DeleteMediaEngines> createDeleteMediaEngines(DeleteMediaEngines value) {
        return new JAXBElement<DeleteMediaEngines>(_DeleteMediaEngines_QNAME, DeleteMediaEngines.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getCatalogDetailsResponse")
    public JAXBElement<GetCatalogDetailsResponse> createGetCatalogDetailsResponse(GetCatalogDetailsResponse value) {
        return new JAXBElement<GetCatalogDetailsResponse>(_GetCatalogDetailsResponse_QNAME, GetCatalogDetailsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateDefaultUploadSettings")
    public JAXBElement<UpdateDefaultUploadSettings> createUpdateDefaultUploadSettings(UpdateDefaultUploadSettings value) {
        return new JAXBElement<UpdateDefaultUploadSettings>(_UpdateDefaultUploadSettings_QNAME, UpdateDefaultUploadSettings.class, null, value);
    }

    /**
     * The set and get forms of disk preview info are separate elements with separate types. The
     * setter's reply, setDiskPreviewInfoResponse, is declared elsewhere in this class and is not
     * the same as the getter's reply.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "setDiskPreviewInfo")
    public JAXBElement<SetDiskPreviewInfo> createSetDiskPreviewInfo(SetDiskPreviewInfo value) {
        return new JAXBElement<SetDiskPreviewInfo>(_SetDiskPreviewInfo_QNAME, SetDiskPreviewInfo.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateRole")
    public JAXBElement<UpdateRole> createUpdateRole(UpdateRole value) {
        return new JAXBElement<UpdateRole>(_UpdateRole_QNAME, UpdateRole.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateMediaEnginesResponse")
    public JAXBElement<UpdateMediaEnginesResponse> createUpdateMediaEnginesResponse(UpdateMediaEnginesResponse value) {
        return new JAXBElement<UpdateMediaEnginesResponse>(_UpdateMediaEnginesResponse_QNAME, UpdateMediaEnginesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateDefaultUploadSettingsResponse")
    public JAXBElement<UpdateDefaultUploadSettingsResponse> createUpdateDefaultUploadSettingsResponse(UpdateDefaultUploadSettingsResponse value) {
        return new JAXBElement<UpdateDefaultUploadSettingsResponse>(_UpdateDefaultUploadSettingsResponse_QNAME, UpdateDefaultUploadSettingsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "updateIdentityMapping")
    public JAXBElement<UpdateIdentityMapping> createUpdateIdentityMapping(UpdateIdentityMapping value) {
        return new JAXBElement<UpdateIdentityMapping>(_UpdateIdentityMapping_QNAME, UpdateIdentityMapping.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "deleteIdentityMappingsResponse")
    public JAXBElement<DeleteIdentityMappingsResponse> createDeleteIdentityMappingsResponse(DeleteIdentityMappingsResponse value) {
        return new JAXBElement<DeleteIdentityMappingsResponse>(_DeleteIdentityMappingsResponse_QNAME, DeleteIdentityMappingsResponse.class, null, value);
    }

    /**
     * Reply to a directory query. Whatever result set it carries lives in
     * QueryDirectoryServiceResponse; this wrapper adds only the element name around it.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "queryDirectoryServiceResponse")
    public JAXBElement<QueryDirectoryServiceResponse> createQueryDirectoryServiceResponse(QueryDirectoryServiceResponse value) {
        return new JAXBElement<QueryDirectoryServiceResponse>(_QueryDirectoryServiceResponse_QNAME, QueryDirectoryServiceResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "getIngestConfig")
    public JAXBElement<GetIngestConfig> createGetIngestConfig(GetIngestConfig value) {
        return new JAXBElement<GetIngestConfig>(_GetIngestConfig_QNAME, GetIngestConfig.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "listCatalogsResponse")
    public JAXBElement<ListCatalogsResponse> createListCatalogsResponse(ListCatalogsResponse value) {
        return new JAXBElement<ListCatalogsResponse>(_ListCatalogsResponse_QNAME, ListCatalogsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "deleteUsers")
    public JAXBElement<DeleteUsers> createDeleteUsers(DeleteUsers value) {
        return new JAXBElement<DeleteUsers>(_DeleteUsers_QNAME, DeleteUsers.class, null, value);
    }

    /**
     * This is the last declaration. Any new element added after it needs its own QName constant
     * above, or the wrapper has no name to pass to the JAXBElement constructor and will not
     * compile.
     */
    @XmlElementDecl(namespace = "http://portfolio.dalveza/service/identity", name = "createIdentityMappings")
    public JAXBElement<CreateIdentityMappings> createCreateIdentityMappings(CreateIdentityMappings value) {
        return new JAXBElement<CreateIdentityMappings>(_CreateIdentityMappings_QNAME, CreateIdentityMappings.class, null, value);
    }

}
