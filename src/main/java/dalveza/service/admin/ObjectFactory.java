/*
 * Serves as the JAXB registry for the admin service's XML binding. A JAXBContext given this class
 * or its package reads the @XmlRegistry and @XmlElementDecl annotations to learn which element
 * name maps to which Java type. The no-argument create methods return fresh, empty beans for
 * callers to fill in. The one-argument overloads wrap a filled bean in a JAXBElement tagged with
 * one of the static QName constants, so it can be marshalled as a top-level element. The only
 * shared state is those final QName constants, and each one's namespace and local part must stay
 * equal to its matching annotation, or marshalling and unmarshalling will disagree on the element
 * name.
 */
package dalveza.service.admin;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the dalveza.service.admin package. 
 * 
 * An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 */
@XmlRegistry
public class ObjectFactory 
{

    /** A "qualified name" for the logoutResponse element */
    private final static QName _LogoutResponse_QNAME = new QName( "http://dalveza/service/admin", "logoutResponse");

    /** A "qualified name" for the getServerStatus element */
    private final static QName _GetServerStatus_QNAME = new QName( "http://dalveza/service/admin", "getServerStatus");

    /** A "qualified name" for the getDiagnosticStatus element */
    private final static QName _GetDiagnosticStatus_QNAME = new QName( "http://dalveza/service/admin", "getDiagnosticStatus");

    /** A "qualified name" for the sendDiagnosticInfoResponse element */
    private final static QName _SendDiagnosticInfoResponse_QNAME = new QName(
    		"http://dalveza/service/admin", "sendDiagnosticInfoResponse");

    /** A "qualified name" for the backupResponse element */
    private final static QName _BackupResponse_QNAME = new QName( "http://dalveza/service/admin", "backupResponse");

    /** A "qualified name" for the login element */
    private final static QName _Login_QNAME = new QName( "http://dalveza/service/admin", "login");
    
    /** A "qualified name" for the setPortsResponse element */
    private final static QName _SetPortsResponse_QNAME = new QName( "http://dalveza/service/admin", "setPortsResponse");
    
    /** A "qualified name" for the restartServer element */
    private final static QName _RestartServer_QNAME = new QName( "http://dalveza/service/admin", "restartServer");
    
    /** A "qualified name" for the addLogMsg element */
    private final static QName _AddLogMsg_QNAME = new QName( "http://dalveza/service/admin", "addLogMsg");

    /** A "qualified name" for the PortfolioAdminFault element */
    private final static QName _PortfolioAdminFault_QNAME = new QName( "http://dalveza/service/admin", "PortfolioAdminFault");
    
    /** A "qualified name" for the getBrandingSettings element */
    private final static QName _GetBrandingSettings_QNAME = new QName( "http://dalveza/service/admin", "getBrandingSettings");
    
    /** A "qualified name" for the setPorts element */
    private final static QName _SetPorts_QNAME = new QName( "http://dalveza/service/admin", "setPorts");
    
    /** A "qualified name" for the updateLoggingConfigurationResponse element */
    private final static QName _UpdateLoggingConfigurationResponse_QNAME = new QName( "http://dalveza/service/admin", "updateLoggingConfigurationResponse");
    
    /** A "qualified name" for the setBrandingSettingsResponse element */
    private final static QName _SetBrandingSettingsResponse_QNAME = new QName( "http://dalveza/service/admin", "setBrandingSettingsResponse");

    /** A "qualified name" for the getEmailServerConfiguration element */
    private final static QName _GetEmailServerConfiguration_QNAME = new QName( "http://dalveza/service/admin", "getEmailServerConfiguration");

    /** A "qualified name" for the addSerialNumberResponse element */
    private final static QName _AddSerialNumberResponse_QNAME = new QName( "http://dalveza/service/admin", "addSerialNumberResponse");
    
    /** A "qualified name" for the setGlobalServerSettingsResponse element */
    private final static QName _SetGlobalServerSettingsResponse_QNAME = new QName( "http://dalveza/service/admin", "setGlobalServerSettingsResponse");

    /** A "qualified name" for the getLoggingConfiguration element */
    private final static QName _GetLoggingConfiguration_QNAME = new QName( "http://dalveza/service/admin", "getLoggingConfiguration");
    
    /** A "qualified name" for the addLogMsgResponse element */
    private final static QName _AddLogMsgResponse_QNAME = new QName( "http://dalveza/service/admin", "addLogMsgResponse");
    
    /** A "qualified name" for the cancelBackupResponse element */
    private final static QName _CancelBackupResponse_QNAME = new QName( "http://dalveza/service/admin", "cancelBackupResponse");
    
    /** A "qualified name" for the restartServerResponse element */
    private final static QName _RestartServerResponse_QNAME = new QName( "http://dalveza/service/admin", "restartServerResponse");
    
    /** A "qualified name" for the getBrandingSettingsResponse element */
    private final static QName _GetBrandingSettingsResponse_QNAME = new QName( "http://dalveza/service/admin", "getBrandingSettingsResponse");

    /** A "qualified name" for the validateEmailServerConfiguration element */
    private final static QName _ValidateEmailServerConfiguration_QNAME = new QName( "http://dalveza/service/admin", "validateEmailServerConfiguration");

    /** A "qualified name" for the findUnusedPort element */
    private final static QName _FindUnusedPort_QNAME = new QName( "http://dalveza/service/admin", "findUnusedPort");
    
    /** A "qualified name" for the deleteSerialNumberResponse element */
    private final static QName _DeleteSerialNumberResponse_QNAME = new QName( "http://dalveza/service/admin", "deleteSerialNumberResponse");
    
    /** A "qualified name" for the sendDiagnosticInfo element */
    private final static QName _SendDiagnosticInfo_QNAME = new QName( "http://dalveza/service/admin", "sendDiagnosticInfo");
    
    /** A "qualified name" for the getBackupConfig element */
    private final static QName _GetBackupConfig_QNAME = new QName( "http://dalveza/service/admin", "getBackupConfig");
    
    /** A "qualified name" for the restoreFromBackup element */
    private final static QName _RestoreFromBackup_QNAME = new QName( "http://dalveza/service/admin", "restoreFromBackup");
    
    /** A "qualified name" for the getGlobalServerSettingsResponse element */
    private final static QName _GetGlobalServerSettingsResponse_QNAME = new QName( "http://dalveza/service/admin", "getGlobalServerSettingsResponse");

    /** A "qualified name" for the getBackupRestoreStatus element */
    private final static QName _GetBackupRestoreStatus_QNAME = new QName( "http://dalveza/service/admin", "getBackupRestoreStatus");

    /** A "qualified name" for the backup element */
    private final static QName _Backup_QNAME = new QName( "http://dalveza/service/admin", "backup");

    /** A "qualified name" for the setBackupConfig element */
    private final static QName _SetBackupConfig_QNAME = new QName( "http://dalveza/service/admin", "setBackupConfig");

    /** A "qualified name" for the validateEmailServerConfigurationResponse element */
    private final static QName _ValidateEmailServerConfigurationResponse_QNAME = new QName( "http://dalveza/service/admin", "validateEmailServerConfigurationResponse");

    /** A "qualified name" for the logout element */
    private final static QName _Logout_QNAME = new QName( "http://dalveza/service/admin", "logout");

    /** A "qualified name" for the getBackupConfigResponse element */
    private final static QName _GetBackupConfigResponse_QNAME = new QName( "http://dalveza/service/admin", "getBackupConfigResponse");

    /** A "qualified name" for the findUnusedPortResponse element */
    private final static QName _FindUnusedPortResponse_QNAME = new QName( "http://dalveza/service/admin", "findUnusedPortResponse");
    
    /** A "qualified name" for the restoreFromBackupResponse element */
    private final static QName _RestoreFromBackupResponse_QNAME = new QName( "http://dalveza/service/admin", "restoreFromBackupResponse");
    
    /** A "qualified name" for the getPortsResponse element */
    private final static QName _GetPortsResponse_QNAME = new QName( "http://dalveza/service/admin", "getPortsResponse");
    
    /** A "qualified name" for the getEmailServerConfigurationResponse element */
    private final static QName _GetEmailServerConfigurationResponse_QNAME = new QName( "http://dalveza/service/admin", "getEmailServerConfigurationResponse");

    /** A "qualified name" for the getBackupRestoreStatusResponse element */
    private final static QName _GetBackupRestoreStatusResponse_QNAME = new QName( "http://dalveza/service/admin", "getBackupRestoreStatusResponse");

    /** A "qualified name" for the setBrandingSettings element */
    private final static QName _SetBrandingSettings_QNAME = new QName( "http://dalveza/service/admin", "setBrandingSettings");
    
    /** A "qualified name" for the loginResponse element */
    private final static QName _LoginResponse_QNAME = new QName( "http://dalveza/service/admin", "loginResponse");

    /** A "qualified name" for the cancelBackup element */
    private final static QName _CancelBackup_QNAME = new QName( "http://dalveza/service/admin", "cancelBackup");
    
    /** A "qualified name" for the setEmailServerConfiguration element */
    private final static QName _SetEmailServerConfiguration_QNAME = new QName( "http://dalveza/service/admin", "setEmailServerConfiguration");
    
    /** A "qualified name" for the addSerialNumber element */
    private final static QName _AddSerialNumber_QNAME = new QName( "http://dalveza/service/admin", "addSerialNumber");
    
    /** A "qualified name" for the getPorts element */
    private final static QName _GetPorts_QNAME = new QName( "http://dalveza/service/admin", "getPorts");
    
    /** A "qualified name" for the setEmailServerConfigurationResponse element */
    private final static QName _SetEmailServerConfigurationResponse_QNAME = new QName( "http://dalveza/service/admin", "setEmailServerConfigurationResponse");
    
    /** A "qualified name" for the setGlobalServerSettings element */
    private final static QName _SetGlobalServerSettings_QNAME = new QName( "http://dalveza/service/admin", "setGlobalServerSettings");

    /** A "qualified name" for the startServerResponse element */
    private final static QName _StartServerResponse_QNAME = new QName( "http://dalveza/service/admin", "startServerResponse");
    
    /** A "qualified name" for the getGlobalServerSettings element */
    private final static QName _GetGlobalServerSettings_QNAME = new QName( "http://dalveza/service/admin", "getGlobalServerSettings");

    /** A "qualified name" for the stopServer element */
    private final static QName _StopServer_QNAME = new QName( "http://dalveza/service/admin", "stopServer");
    
    /** A "qualified name" for the stopServerResponse element */
    private final static QName _StopServerResponse_QNAME = new QName( "http://dalveza/service/admin", "stopServerResponse");

    /** A "qualified name" for the listLicenses element */
    private final static QName _ListLicenses_QNAME = new QName( "http://dalveza/service/admin", "listLicenses");
    
    /** A "qualified name" for the getLoggingConfigurationResponse element */
    private final static QName _GetLoggingConfigurationResponse_QNAME = new QName( "http://dalveza/service/admin", "getLoggingConfigurationResponse");
    
    /** A "qualified name" for the updateLoggingConfiguration element */
    private final static QName _UpdateLoggingConfiguration_QNAME = new QName( "http://dalveza/service/admin", "updateLoggingConfiguration");

    /** A "qualified name" for the listLicensesResponse element */
    private final static QName _ListLicensesResponse_QNAME = new QName( "http://dalveza/service/admin", "listLicensesResponse");
    
    /** A "qualified name" for the startServer element */
    private final static QName _StartServer_QNAME = new QName( "http://dalveza/service/admin", "startServer");

    /** A "qualified name" for the setBackupConfigResponse element */
    private final static QName _SetBackupConfigResponse_QNAME = new QName( "http://dalveza/service/admin", "setBackupConfigResponse");

    /** A "qualified name" for the getDiagnosticStatusResponse element */
    private final static QName _GetDiagnosticStatusResponse_QNAME = new QName( "http://dalveza/service/admin", "getDiagnosticStatusResponse");

    /** A "qualified name" for the getServerStatusResponse element */
    private final static QName _GetServerStatusResponse_QNAME = new QName( "http://dalveza/service/admin", "getServerStatusResponse");
    
    /** A "qualified name" for the deleteSerialNumber element */
    private final static QName _DeleteSerialNumber_QNAME = new QName( "http://dalveza/service/admin", "deleteSerialNumber");
    

    
    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes 
     * for package: dalveza.service.admin
     */
    public ObjectFactory() 
    {

    }

    /**
     * Create an instance of {@link Backup }
     */
    public Backup createBackup() 
    {
        // Returns a distinct, empty Backup on every call. This method attaches no element name, so
        // the overload createBackup(Backup) further down is what wraps the filled bean under
        // _Backup_QNAME.
        return new Backup();
    }

    /**
     * Create an instance of {@link SetBackupConfig }
     */
    public SetBackupConfig createSetBackupConfig() 
    {
        // Only construction happens here, so every field keeps whatever the SetBackupConfig
        // constructor sets. Callers set the configuration values themselves before handing the
        // bean to createSetBackupConfig(SetBackupConfig).
        return new SetBackupConfig();
    }
    
    /**
     * Create an instance of {@link ValidateEmailServerConfigurationResponse }
     */
    public ValidateEmailServerConfigurationResponse createValidateEmailServerConfigurationResponse() 
    {
    	// Counterpart of createValidateEmailServerConfiguration(). Request and response are
    	// separate types with separate QNames, so building one never yields the other.
    	return new ValidateEmailServerConfigurationResponse();
    }
    
    /**
     * Create an instance of {@link GetBackupConfigResponse }
     */
    public GetBackupConfigResponse createGetBackupConfigResponse() 
    {
    	// The factory stores nothing about the object it returns. The caller owns the result
    	// outright and may change it freely before wrapping.
    	return new GetBackupConfigResponse();
    }

    /**
     * Create an instance of {@link Logout }
     */
    public Logout createLogout() 
    {
        // Overloaded by arity with createLogout(Logout): no argument selects this builder and one
        // argument selects the wrapper. For example, createLogout(createLogout()) builds an empty
        // logout bean and wraps it in a single expression.
        return new Logout();
    }
    
    /**
     * Create an instance of {@link GetPortsResponse }
     */
    public GetPortsResponse createGetPortsResponse() 
    {
    	// The getPortsResponse wrapper below passes GetPortsResponse.class as its declared type.
    	// JAXB therefore treats a bean from here as that type when writing XML.
    	return new GetPortsResponse();
    }
    
    /**
     * Create an instance of {@link FindUnusedPortResponse }
     */
    public FindUnusedPortResponse createFindUnusedPortResponse() 
    {
    	// Returns a new object each time, so two calls never hand out the same instance and
    	// responses built from separate calls never interfere.
    	return new FindUnusedPortResponse();
    }
    
    /**
     * Create an instance of {@link RestoreFromBackupResponse }
     */
    public RestoreFromBackupResponse createRestoreFromBackupResponse() 
    {
        // No logic surrounds the constructor call, so any failure here can only come from the
        // RestoreFromBackupResponse constructor itself.
        return new RestoreFromBackupResponse();
    }
    
    /**
     * Create an instance of {@link SetBrandingSettings }
     */
    public SetBrandingSettings createSetBrandingSettings()
    {
    	// The paired methods allow this order: build here, fill the bean, then pass it to
    	// createSetBrandingSettings(SetBrandingSettings), which tags it with
    	// _SetBrandingSettings_QNAME.
    	return new SetBrandingSettings();
    }
    
    /**
     * Create an instance of {@link GetBackupRestoreStatusResponse }
     */
    public GetBackupRestoreStatusResponse createGetBackupRestoreStatusResponse() 
    {
        // The request side of this exchange is built by createGetBackupRestoreStatus(). Each side
        // has its own QName constant and wrapper, so the two marshal under different element
        // names.
        return new GetBackupRestoreStatusResponse();
    } 
    
    /**
     * Create an instance of {@link GetEmailServerConfigurationResponse }
     */
    public GetEmailServerConfigurationResponse createGetEmailServerConfigurationResponse() 
    {
        // Only the payload is made here. To send it as the getEmailServerConfigurationResponse
        // root element, it must still go through the one-argument overload of the same name.
        return new GetEmailServerConfigurationResponse();
    }

    /**
     * Create an instance of {@link AddSerialNumber }
     */
    public AddSerialNumber createAddSerialNumber()
    {
    	// No field is set here. A caller that wraps this bean unchanged marshals whatever the
    	// AddSerialNumber constructor defaults produce.
    	return new AddSerialNumber();
    }
    
    /**
     * Create an instance of {@link GetPorts }
     */
    public GetPorts createGetPorts() 
    {
    	// The factory has no instance fields, so this builder and every other one give identical
    	// results on any ObjectFactory instance.
    	return new GetPorts();
    }
    
    /**
     * Create an instance of {@link SetEmailServerConfigurationResponse }
     */
    public SetEmailServerConfigurationResponse createSetEmailServerConfigurationResponse() 
    {
        // The request bean comes from createSetEmailServerConfiguration(). The response wrapper
        // uses _SetEmailServerConfigurationResponse_QNAME, a constant distinct from the request's.
        return new SetEmailServerConfigurationResponse();
    }
    
    /**
     * Create an instance of {@link SetGlobalServerSettings }
     */
    public SetGlobalServerSettings createSetGlobalServerSettings() 
    {
        // The bean starts at its constructor defaults. Any setting the caller leaves untouched
        // stays at those defaults when the bean is wrapped and marshalled.
        return new SetGlobalServerSettings();
    }
    
    /**
     * Create an instance of {@link StartServerResponse }
     */
    public StartServerResponse createStartServerResponse() 
    {
        // Fresh on each call. Its wrapper createStartServerResponse(StartServerResponse) uses the
        // startServerResponse element name, while the request bean comes from createStartServer().
        return new StartServerResponse();
    }
    
    /**
     * Create an instance of {@link CancelBackup }
     */
    public CancelBackup createCancelBackup() 
    {
        // Two calls give two independent objects, so one cancellation request can be changed
        // without touching another built earlier.
        return new CancelBackup();
    }

    /**
     * Create an instance of {@link SetEmailServerConfiguration }
     */
    public SetEmailServerConfiguration createSetEmailServerConfiguration() 
    {
            // This builder carries no annotation and so declares no element of its own. The
            // wrapper createSetEmailServerConfiguration(SetEmailServerConfiguration) declares the
            // setEmailServerConfiguration element.
            return new SetEmailServerConfiguration();
    }
    
	/**
	 * Create an instance of {@link LoginResponse }
	 */
	public LoginResponse createLoginResponse() 
	{
	    // Builds the response bean for login. The request bean comes from createLogin(), and each
	    // type has a wrapper overload sharing its builder's method name.
	    return new LoginResponse();
	}
	/**
	 * Create an instance of {@link StopServerResponse }
	 */
	public StopServerResponse createStopServerResponse() 
	{
		// The stop response and stop request are separate types. Each wrapper's generic parameter
		// therefore catches a mix-up at compile time.
		return new StopServerResponse();
	}

	/**
	 * Create an instance of {@link StopServer }
	 */
	public StopServer createStopServer() 
	{
	    // Returns an empty StopServer. Wrapping it with createStopServer(StopServer) yields a
	    // JAXBElement whose getName() is _StopServer_QNAME.
	    return new StopServer();
	}
	
	/**
	 * Create an instance of {@link GetGlobalServerSettings }
	 */
	public GetGlobalServerSettings createGetGlobalServerSettings() 
	{
	    // The factory keeps no cache, so no instance returned here is ever handed out again by a
	    // later call.
	    return new GetGlobalServerSettings();
	}
	
	/**
	 * Create an instance of {@link GetLoggingConfigurationResponse }
	 */
	public GetLoggingConfigurationResponse createGetLoggingConfigurationResponse() 
	{
		// Counterpart to createGetLoggingConfiguration(). This response bean needs its own
		// wrapper, createGetLoggingConfigurationResponse(GetLoggingConfigurationResponse), to
		// become a root element.
		return new GetLoggingConfigurationResponse();
	}

	/**
	 * Create an instance of {@link ListLicenses }
	 */
	public ListLicenses createListLicenses() 
	{
	    // Built with constructor defaults only. The listLicensesResponse bean is a separate type,
	    // and License objects come from createLicense() near the end of the builders.
	    return new ListLicenses();
	}
	
	/**
	 * Create an instance of {@link UpdateLoggingConfiguration }
	 */
	public UpdateLoggingConfiguration createUpdateLoggingConfiguration() 
	{
	    // Fill the bean, then wrap it with
	    // createUpdateLoggingConfiguration(UpdateLoggingConfiguration) to get the
	    // updateLoggingConfiguration element. The response type has its own builder and wrapper.
	    return new UpdateLoggingConfiguration();
	}
	
	/**
	 * Create an instance of {@link StartServer }
	 */
	public StartServer createStartServer() 
	{
	    // There are no arguments, so nothing is validated. The bean is returned exactly as its
	    // constructor leaves it.
	    return new StartServer();
	}
	
	/**
	 * Create an instance of {@link ListLicensesResponse }
	 */
	public ListLicensesResponse createListLicensesResponse() 
	{
	    // Wrapping this bean passes ListLicensesResponse.class as the declared type. A value of
	    // that type or a subclass fits the wrapper's generic parameter.
	    return new ListLicensesResponse();
	}
	
	/**
	 * Create an instance of {@link GetDiagnosticStatusResponse }
	 */
	public GetDiagnosticStatusResponse createGetDiagnosticStatusResponse() 
	{
	    // The request bean comes from createGetDiagnosticStatus(). Both beans start empty and get
	    // their element names only from their wrapper overloads.
	    return new GetDiagnosticStatusResponse();
	}
	
	/**
	 * Create an instance of {@link GetServerStatusResponse }
	 */
	public GetServerStatusResponse createGetServerStatusResponse() 
	{
	    // This is distinct from createServerStatus(), whose ServerStatus bean has no element
	    // declaration in this class. Only this response type gets a root element,
	    // getServerStatusResponse.
	    return new GetServerStatusResponse();
	}
	
	/**
	 * Create an instance of {@link SetBackupConfigResponse }
	 */
	public SetBackupConfigResponse createSetBackupConfigResponse() 
	{
	    // Makes one new object per call. Calls share nothing, because the only static state in
	    // this class is the set of final QName constants, and QName is immutable.
	    return new SetBackupConfigResponse();
	}
	
    /**
     * Create an instance of {@link DeleteSerialNumber }
     */
    public DeleteSerialNumber createDeleteSerialNumber() 
    {
        // Builds the request for deleteSerialNumber. Its response bean comes from
        // createDeleteSerialNumberResponse(), and each type has its own QName constant.
        return new DeleteSerialNumber();
    }
	
    /**
     * Create an instance of {@link GetServerStatus }
     */
    public GetServerStatus createGetServerStatus() 
    {
        // An empty request bean. Passing it to createGetServerStatus(GetServerStatus) gives an
        // element named getServerStatus in the admin namespace.
        return new GetServerStatus();
    }
    
    /**
     * Create an instance of {@link LogoutResponse }
     */
    public LogoutResponse createLogoutResponse() 
    {
        // The response side of logout, wrapped by createLogoutResponse(LogoutResponse) with
        // _LogoutResponse_QNAME.
        return new LogoutResponse();
    }
    
    /**
     * Create an instance of {@link GetDiagnosticStatus }
     */
    public GetDiagnosticStatus createGetDiagnosticStatus() 
    {
        // No setup runs before construction, so the order in which these builders are called never
        // matters.
        return new GetDiagnosticStatus();
    }
    
    /**
     * Create an instance of {@link BackupResponse }
     */
    public BackupResponse createBackupResponse() 
    {
        // Returns an empty BackupResponse. Its wrapper attaches _BackupResponse_QNAME, whose local
        // part differs from the backup request's _Backup_QNAME only by the Response suffix.
        return new BackupResponse();
    }
    
    /**
     * Create an instance of {@link SendDiagnosticInfoResponse }
     */
    public SendDiagnosticInfoResponse createSendDiagnosticInfoResponse() 
    {
        // The response to sendDiagnosticInfo. The request bean comes from
        // createSendDiagnosticInfo(), near the end of the builders.
        return new SendDiagnosticInfoResponse();
    }
    
	/**
	 * Create an instance of {@link Login }
	 */
	public Login createLogin() 
	{
	    // Overloads createLogin(Login) by arity. For example, createLogin(createLogin()) builds an
	    // empty login request and wraps it as the login element in one call chain.
	    return new Login();
	}
	
	/**
	 * Create an instance of {@link SetPortsResponse }
	 */
	public SetPortsResponse createSetPortsResponse() 
	{
		// Fresh on each call. Once wrapped it takes its element name from _SetPortsResponse_QNAME,
		// while the request uses _SetPorts_QNAME.
		return new SetPortsResponse();
	}
	
    /**
     * Create an instance of {@link AddLogMsg }
     */
    public AddLogMsg createAddLogMsg() 
    {
        // Nothing about the log message is set here, so the caller supplies all content before
        // wrapping with createAddLogMsg(AddLogMsg).
        return new AddLogMsg();
    }
    
    /**
     * Create an instance of {@link RestartServer }
     */
    public RestartServer createRestartServer() 
    {
        // Builds the request for restartServer. RestartServerResponse has its own builder, so the
        // two can never be confused by type.
        return new RestartServer();
    }
    
	/**
	 * Create an instance of {@link GetBrandingSettings }
	 */
	public GetBrandingSettings createGetBrandingSettings() 
	{
	    // An empty request bean with no field set. The element name getBrandingSettings is
	    // attached only by the wrapper overload.
	    return new GetBrandingSettings();
	}
    
    /**
     * Create an instance of {@link PortfolioAdminFault }
     */
    public PortfolioAdminFault createPortfolioAdminFault() 
    {
        // Builds the fault bean. Its element name PortfolioAdminFault starts with an upper-case
        // letter, unlike every other element here, and QName comparison is case-sensitive.
        return new PortfolioAdminFault();
    }

    /**
     * Create an instance of {@link SetPorts }
     */
    public SetPorts createSetPorts() 
    {
    	// Fill with port data, then wrap with createSetPorts(SetPorts). Until it is wrapped, the
    	// bean has no setPorts element name from this class.
    	return new SetPorts();
    }
    
    /**
     * Create an instance of {@link UpdateLoggingConfigurationResponse }
     */
    public UpdateLoggingConfigurationResponse createUpdateLoggingConfigurationResponse() 
    {
        // Each call allocates anew, so a response built for one update is never the same object as
        // one built for another.
        return new UpdateLoggingConfigurationResponse();
    }
    
    /**
     * Create an instance of {@link AddSerialNumberResponse }
     */
    public AddSerialNumberResponse createAddSerialNumberResponse() 
    {
        // Counterpart to createAddSerialNumber(). The response wrapper uses
        // _AddSerialNumberResponse_QNAME.
        return new AddSerialNumberResponse();
    }

    /**
     * Create an instance of {@link GetEmailServerConfiguration }
     */
    public GetEmailServerConfiguration createGetEmailServerConfiguration() 
    {
            // Builds the request whose wrapper attaches getEmailServerConfiguration. The response
            // type comes from createGetEmailServerConfigurationResponse().
            return new GetEmailServerConfiguration();
    }
    
    /**
     * Create an instance of {@link SetBrandingSettingsResponse }
     */
    public SetBrandingSettingsResponse createSetBrandingSettingsResponse() 
    {
    	// The response bean for setBrandingSettings. It starts with constructor defaults and is
    	// wrapped by the one-argument overload of the same name.
    	return new SetBrandingSettingsResponse();
    }
    
    /**
     * Create an instance of {@link GetLoggingConfiguration }
     */
    public GetLoggingConfiguration createGetLoggingConfiguration() 
    {
        // The request for getLoggingConfiguration. The update request is a separate type,
        // UpdateLoggingConfiguration, with its own builder and QName.
        return new GetLoggingConfiguration();
    }
    
    /**
     * Create an instance of {@link SetGlobalServerSettingsResponse }
     */
    public SetGlobalServerSettingsResponse createSetGlobalServerSettingsResponse() 
    {
        // The response for setGlobalServerSettings. The request bean is made by
        // createSetGlobalServerSettings(), and each has a separate wrapper and QName.
        return new SetGlobalServerSettingsResponse();
    }
    
	/**
	 * Create an instance of {@link GetBrandingSettingsResponse }
	 */
	public GetBrandingSettingsResponse createGetBrandingSettingsResponse() 
	{
	    // The response for getBrandingSettings. Its wrapper passes
	    // GetBrandingSettingsResponse.class, so the element's declared type matches this bean.
	    return new GetBrandingSettingsResponse();
	}

    /**
     * Create an instance of {@link ValidateEmailServerConfiguration }
     */
    public ValidateEmailServerConfiguration createValidateEmailServerConfiguration() 
    {
            // The request bean for validateEmailServerConfiguration. It shares no type with
            // SetEmailServerConfiguration, so filling one does not fill the other.
            return new ValidateEmailServerConfiguration();
    }
    
    /**
     * Create an instance of {@link RestartServerResponse }
     */
    public RestartServerResponse createRestartServerResponse() 
    {
        // The response for restartServer, wrapped under _RestartServerResponse_QNAME by its
        // one-argument overload.
        return new RestartServerResponse();
    }
    
    /**
     * Create an instance of {@link AddLogMsgResponse }
     */
    public AddLogMsgResponse createAddLogMsgResponse() 
    {
        // The response for addLogMsg. It is empty on return, and only the wrapper supplies its
        // element name.
        return new AddLogMsgResponse();
    }
    
    /**
     * Create an instance of {@link CancelBackupResponse }
     */
    public CancelBackupResponse createCancelBackupResponse() 
    {
        // The response for cancelBackup. The cancel request and the backup request each have their
        // own types and QNames.
        return new CancelBackupResponse();
    }
    
    /**
     * Create an instance of {@link FindUnusedPort }
     */
    public FindUnusedPort createFindUnusedPort() 
    {
    	// The request bean for findUnusedPort. Its response, FindUnusedPortResponse, is built by
    	// createFindUnusedPortResponse().
    	return new FindUnusedPort();
    }
    
    /**
     * Create an instance of {@link DeleteSerialNumberResponse }
     */
    public DeleteSerialNumberResponse createDeleteSerialNumberResponse() 
    {
        // The response for deleteSerialNumber. It comes back empty, so the caller must set any
        // result fields.
        return new DeleteSerialNumberResponse();
    }
    
    /**
     * Create an instance of {@link GetBackupRestoreStatus }
     */
    public GetBackupRestoreStatus createGetBackupRestoreStatus() 
    {
        // The request bean for getBackupRestoreStatus. Wrapping it yields the element named by
        // _GetBackupRestoreStatus_QNAME.
        return new GetBackupRestoreStatus();
    }
    
    /**
     * Create an instance of {@link GetGlobalServerSettingsResponse }
     */
    public GetGlobalServerSettingsResponse createGetGlobalServerSettingsResponse() 
    {
        // The response for getGlobalServerSettings. It is empty on return and is wrapped by
        // createGetGlobalServerSettingsResponse(GetGlobalServerSettingsResponse).
        return new GetGlobalServerSettingsResponse();
    }
    
    /**
     * Create an instance of {@link GetBackupConfig }
     */
    public GetBackupConfig createGetBackupConfig() 
    {
        // The request bean for getBackupConfig. Its response type is made by
        // createGetBackupConfigResponse().
        return new GetBackupConfig();
    }
    
    /**
     * Create an instance of {@link RestoreFromBackup }
     */
    public RestoreFromBackup createRestoreFromBackup() 
    {
        // The request bean for restoreFromBackup. Its response type, RestoreFromBackupResponse, is
        // built earlier in this class.
        return new RestoreFromBackup();
    }


    /**
     * Create an instance of {@link SendDiagnosticInfo }
     */
    public SendDiagnosticInfo createSendDiagnosticInfo() 
    {
        // The request bean for sendDiagnosticInfo. Wrapping it with
        // createSendDiagnosticInfo(SendDiagnosticInfo) attaches _SendDiagnosticInfo_QNAME.
        return new SendDiagnosticInfo();
    }

    /**
     * Create an instance of {@link LocalizableMessage }
     */
    public LocalizableMessage createLocalizableMessage() 
    {
        // This class declares no QName and no @XmlElementDecl method for LocalizableMessage. The
        // factory offers a builder but no way to make it a root element.
        return new LocalizableMessage();
    }    
	   
   /**
    * Create an instance of {@link Version }
    */
   public Version createVersion() 
   {
       // Like LocalizableMessage, Version has a builder here but no element declaration, so this
       // factory cannot wrap it as a top-level element.
       return new Version();
   }  
   
   /**
    * Create an instance of {@link License }
    */
   public License createLicense() 
   {
       // This class has no wrapper for License. Only ListLicenses and ListLicensesResponse get
       // element names.
       return new License();
   }

   /**
    * Create an instance of {@link Port }
    */
   public Port createPort() 
   {
       // Port has no QName constant here, unlike the getPorts, setPorts and findUnusedPort types,
       // which all do.
       return new Port();
   }

   /**
    * Create an instance of {@link ServerStatus }
    */
   public ServerStatus createServerStatus() 
   {
       // ServerStatus gets no element declaration here. The root element for server status is
       // getServerStatusResponse, built by createGetServerStatusResponse().
       return new ServerStatus();
   }
   
   /**
    * Create an instance of {@link Attribute }
    */
   public Attribute createAttribute() 
   {
       // Attribute is the last builder without a wrapper. Any root element for it would need both
       // a QName constant and an @XmlElementDecl method that agree on namespace and name.
       return new Attribute();
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link LogoutResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "logoutResponse")
   public JAXBElement<LogoutResponse> createLogoutResponse( LogoutResponse value ) 
   {
       // Scope is passed as null, which the JAXBElement constructor replaces with
       // JAXBElement.GlobalScope.class. That marks logoutResponse as a top-level declaration
       // rather than one local to another type.
       return new JAXBElement<LogoutResponse>( _LogoutResponse_QNAME, LogoutResponse.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link GetServerStatus }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "getServerStatus")
   public JAXBElement<GetServerStatus> createGetServerStatus( GetServerStatus value ) 
   {
       // The QName constant and the annotation spell the same namespace and local name.
       // Marshalling writes the constant's name and unmarshalling maps the annotation's, so the
       // two must stay equal.
       return new JAXBElement<GetServerStatus>( _GetServerStatus_QNAME, GetServerStatus.class, null, value);
   }   
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link GetDiagnosticStatus }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "getDiagnosticStatus")
   public JAXBElement<GetDiagnosticStatus> createGetDiagnosticStatus( GetDiagnosticStatus value ) 
   {
       // Worked case: for createGetDiagnosticStatus(s), getName().getLocalPart() is
       // getDiagnosticStatus, getDeclaredType() is GetDiagnosticStatus.class, and getValue() is s
       // itself.
       return new JAXBElement<GetDiagnosticStatus>( _GetDiagnosticStatus_QNAME, GetDiagnosticStatus.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link SendDiagnosticInfoResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "sendDiagnosticInfoResponse")
   public JAXBElement<SendDiagnosticInfoResponse> createSendDiagnosticInfoResponse( SendDiagnosticInfoResponse value ) 
   {
       // A null value is accepted. JAXBElement then reports isNil() as true, which JAXB marshals
       // as an element carrying xsi:nil instead of content.
       return new JAXBElement<SendDiagnosticInfoResponse>( _SendDiagnosticInfoResponse_QNAME, SendDiagnosticInfoResponse.class, null, value);
   }
 
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link BackupResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "backupResponse")
   public JAXBElement<BackupResponse> createBackupResponse( BackupResponse value ) 
   {
       // Each call builds a new JAXBElement around the caller's bean. The bean is not created
       // here, so it can come from createBackupResponse() or anywhere else.
       return new JAXBElement<BackupResponse>( _BackupResponse_QNAME, BackupResponse.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link Login }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "login")
   public JAXBElement<Login> createLogin( Login value ) 
   {
       // The generic parameter ties the argument to Login. Passing a LoginResponse is therefore a
       // compile error rather than a mislabelled login element.
       return new JAXBElement<Login>( _Login_QNAME, Login.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link SetPortsResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "setPortsResponse")
   public JAXBElement<SetPortsResponse> createSetPortsResponse( SetPortsResponse value ) 
   {
       // Marshalling this wrapper writes a setPortsResponse element in the admin namespace,
       // because the JAXBElement's name governs the element written.
       return new JAXBElement<SetPortsResponse>( _SetPortsResponse_QNAME, SetPortsResponse.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link dalveza.service.admin.RestartServer }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "restartServer")
   public JAXBElement<RestartServer> createRestartServer( RestartServer value ) 
   {
       // Follows the same pattern as every wrapper: the static QName, the bean class as declared
       // type, null scope for a global element, and the caller's value.
       return new JAXBElement<RestartServer>( _RestartServer_QNAME, RestartServer.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link AddLogMsg }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "addLogMsg")
   public JAXBElement<AddLogMsg> createAddLogMsg( AddLogMsg value ) 
   {
       // The declared type is AddLogMsg.class. If the value is a subclass, JAXB records the actual
       // type in the output with xsi:type.
       return new JAXBElement<AddLogMsg>( _AddLogMsg_QNAME, AddLogMsg.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link dalveza.service.admin.PortfolioAdminFault }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "PortfolioAdminFault")
   public JAXBElement<PortfolioAdminFault> createPortfolioAdminFault(PortfolioAdminFault value) 
   {
       // The local part PortfolioAdminFault starts upper-case, unlike the other element names.
       // Because QName matching is case-sensitive, a document using portfolioAdminFault would not
       // map here.
       return new JAXBElement<PortfolioAdminFault>(_PortfolioAdminFault_QNAME, PortfolioAdminFault.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link dalveza.service.admin.GetBrandingSettings }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "getBrandingSettings")
   public JAXBElement<GetBrandingSettings> createGetBrandingSettings( GetBrandingSettings value ) 
   {
       // The request wrapper for getBrandingSettings. Its response counterpart is
       // createGetBrandingSettingsResponse(GetBrandingSettingsResponse) further down.
       return new JAXBElement<GetBrandingSettings>( _GetBrandingSettings_QNAME, GetBrandingSettings.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link dalveza.service.admin.SetPorts }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "setPorts")
   public JAXBElement<SetPorts> createSetPorts(SetPorts value) 
   {
       // Pairs with createSetPortsResponse(SetPortsResponse) above. The two QNames differ only by
       // the Response suffix on the local part.
       return new JAXBElement<SetPorts>(_SetPorts_QNAME, SetPorts.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link UpdateLoggingConfigurationResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "updateLoggingConfigurationResponse")
   public JAXBElement<UpdateLoggingConfigurationResponse> createUpdateLoggingConfigurationResponse(UpdateLoggingConfigurationResponse value) 
   {
       // Referencing the constant keeps the marshalled name in one place, but the annotation
       // repeats it as literals. Renaming the element needs both changed together.
       return new JAXBElement<UpdateLoggingConfigurationResponse>(_UpdateLoggingConfigurationResponse_QNAME, UpdateLoggingConfigurationResponse.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link SetBrandingSettingsResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "setBrandingSettingsResponse")
   public JAXBElement<SetBrandingSettingsResponse> createSetBrandingSettingsResponse(SetBrandingSettingsResponse value) 
   {
       // getDeclaredType() on the result is SetBrandingSettingsResponse.class, the type the
       // annotation maps this element name to when reading.
       return new JAXBElement<SetBrandingSettingsResponse>(_SetBrandingSettingsResponse_QNAME, SetBrandingSettingsResponse.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link GetEmailServerConfiguration }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "getEmailServerConfiguration")
   public JAXBElement<GetEmailServerConfiguration> createGetEmailServerConfiguration(GetEmailServerConfiguration value) 
   {
           // Wraps a request. The value may be an empty bean from
           // createGetEmailServerConfiguration(), since this method adds no content and no checks.
           return new JAXBElement<GetEmailServerConfiguration>(_GetEmailServerConfiguration_QNAME, GetEmailServerConfiguration.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link AddSerialNumberResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "addSerialNumberResponse")
   public JAXBElement<AddSerialNumberResponse> createAddSerialNumberResponse( AddSerialNumberResponse value ) 
   {
       // Nothing is checked here, so any problem with the bean's contents surfaces only when JAXB
       // marshals it.
       return new JAXBElement<AddSerialNumberResponse>( _AddSerialNumberResponse_QNAME, AddSerialNumberResponse.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link SetGlobalServerSettingsResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "setGlobalServerSettingsResponse")
   public JAXBElement<SetGlobalServerSettingsResponse> createSetGlobalServerSettingsResponse(SetGlobalServerSettingsResponse value) 
   {
       // The response wrapper for setGlobalServerSettings. The request wrapper
       // createSetGlobalServerSettings(SetGlobalServerSettings) uses a separate constant.
       return new JAXBElement<SetGlobalServerSettingsResponse>(_SetGlobalServerSettingsResponse_QNAME, SetGlobalServerSettingsResponse.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link GetLoggingConfiguration }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "getLoggingConfiguration")
   public JAXBElement<GetLoggingConfiguration> createGetLoggingConfiguration(GetLoggingConfiguration value) 
   {
       // Example: wrapping a new GetLoggingConfiguration yields an element whose QName equals
       // _GetLoggingConfiguration_QNAME. QName equality is decided by namespace and local part.
       return new JAXBElement<GetLoggingConfiguration>(_GetLoggingConfiguration_QNAME, GetLoggingConfiguration.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link dalveza.service.admin.AddLogMsgResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "addLogMsgResponse")
   public JAXBElement<AddLogMsgResponse> createAddLogMsgResponse( AddLogMsgResponse value ) 
   {
       // Null scope marks this as a global element. A non-null scope class would instead limit the
       // declaration to elements inside that type.
       return new JAXBElement<AddLogMsgResponse>( _AddLogMsgResponse_QNAME, AddLogMsgResponse.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link dalveza.service.admin.CancelBackupResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "cancelBackupResponse")
   public JAXBElement<CancelBackupResponse> createCancelBackupResponse(CancelBackupResponse value) 
   {
       // The class argument CancelBackupResponse.class and the generic type both come from the
       // same signature, so they cannot drift apart.
       return new JAXBElement<CancelBackupResponse>( _CancelBackupResponse_QNAME, CancelBackupResponse.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link RestartServerResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "restartServerResponse")
   public JAXBElement<RestartServerResponse> createRestartServerResponse(RestartServerResponse value) 
   {
       // The response wrapper for restartServer. Its QName constant is distinct from
       // _RestartServer_QNAME, which the request wrapper uses.
       return new JAXBElement<RestartServerResponse>(_RestartServerResponse_QNAME, RestartServerResponse.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link GetBrandingSettingsResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "getBrandingSettingsResponse")
   public JAXBElement<GetBrandingSettingsResponse> createGetBrandingSettingsResponse( GetBrandingSettingsResponse value ) 
   {
       // Takes the bean from the caller. An empty one from createGetBrandingSettingsResponse()
       // marshals as this element holding whatever its defaults contain.
       return new JAXBElement<GetBrandingSettingsResponse>( _GetBrandingSettingsResponse_QNAME, GetBrandingSettingsResponse.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link ValidateEmailServerConfiguration }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "validateEmailServerConfiguration")
   public JAXBElement<ValidateEmailServerConfiguration> createValidateEmailServerConfiguration(ValidateEmailServerConfiguration value) 
   {
           // The request wrapper for validateEmailServerConfiguration. The response wrapper
           // createValidateEmailServerConfigurationResponse appears further down with its own
           // constant.
           return new JAXBElement<ValidateEmailServerConfiguration>(_ValidateEmailServerConfiguration_QNAME, ValidateEmailServerConfiguration.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link FindUnusedPort }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "findUnusedPort")
   public JAXBElement<FindUnusedPort> createFindUnusedPort( FindUnusedPort value ) 
   {
       // Worked case: createFindUnusedPort(createFindUnusedPort()) gives a JAXBElement named
       // findUnusedPort that wraps a fresh, empty request bean.
       return new JAXBElement<FindUnusedPort>( _FindUnusedPort_QNAME, FindUnusedPort.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link DeleteSerialNumberResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "deleteSerialNumberResponse")
   public JAXBElement<DeleteSerialNumberResponse> createDeleteSerialNumberResponse(DeleteSerialNumberResponse value) 
   {
       // The value goes straight to the JAXBElement constructor, so a null argument produces a nil
       // element rather than an exception here.
       return new JAXBElement<DeleteSerialNumberResponse>(_DeleteSerialNumberResponse_QNAME, DeleteSerialNumberResponse.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link SendDiagnosticInfo }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "sendDiagnosticInfo")
   public JAXBElement<SendDiagnosticInfo> createSendDiagnosticInfo(SendDiagnosticInfo value) 
   {
       // The request wrapper for sendDiagnosticInfo. The annotation's name attribute and
       // _SendDiagnosticInfo_QNAME agree, which keeps marshalled and unmarshalled names the same.
       return new JAXBElement<SendDiagnosticInfo>(_SendDiagnosticInfo_QNAME, SendDiagnosticInfo.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link GetBackupConfig }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "getBackupConfig")
   public JAXBElement<GetBackupConfig> createGetBackupConfig(GetBackupConfig value) 
   {
       // The request wrapper for getBackupConfig. Each call returns a new JAXBElement, so two
       // calls never return the same wrapper object.
       return new JAXBElement<GetBackupConfig>(_GetBackupConfig_QNAME, GetBackupConfig.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link RestoreFromBackup }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "restoreFromBackup")
   public JAXBElement<RestoreFromBackup> createRestoreFromBackup(RestoreFromBackup value) 
   {
       // The request wrapper for restoreFromBackup. Its response wrapper,
       // createRestoreFromBackupResponse(RestoreFromBackupResponse), uses
       // _RestoreFromBackupResponse_QNAME.
       return new JAXBElement<RestoreFromBackup>(_RestoreFromBackup_QNAME, RestoreFromBackup.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link GetGlobalServerSettingsResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "getGlobalServerSettingsResponse")
   public JAXBElement<GetGlobalServerSettingsResponse> createGetGlobalServerSettingsResponse(GetGlobalServerSettingsResponse value) 
   {
       // The response wrapper for getGlobalServerSettings, declared in the same namespace as every
       // other element in this class.
       return new JAXBElement<GetGlobalServerSettingsResponse>(_GetGlobalServerSettingsResponse_QNAME, GetGlobalServerSettingsResponse.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link GetBackupRestoreStatus }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "getBackupRestoreStatus")
   public JAXBElement<GetBackupRestoreStatus> createGetBackupRestoreStatus(GetBackupRestoreStatus value) 
   {
       // The request wrapper for getBackupRestoreStatus. Its declared type,
       // GetBackupRestoreStatus.class, is the class JAXB uses for this element when reading.
       return new JAXBElement<GetBackupRestoreStatus>(_GetBackupRestoreStatus_QNAME, GetBackupRestoreStatus.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link Backup }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "backup")
   public JAXBElement<Backup> createBackup(Backup value) 
   {
       // Overloads the no-argument createBackup(), and Java selects this method when one argument
       // is given. For example, createBackup(createBackup()) yields a backup element around an
       // empty bean.
       return new JAXBElement<Backup>(_Backup_QNAME, Backup.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link SetBackupConfig }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "setBackupConfig")
   public JAXBElement<SetBackupConfig> createSetBackupConfig(SetBackupConfig value) 
   {
       // The request wrapper for setBackupConfig. The response wrapper
       // createSetBackupConfigResponse(SetBackupConfigResponse) sits near the end of the class.
       return new JAXBElement<SetBackupConfig>(_SetBackupConfig_QNAME, SetBackupConfig.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link ValidateEmailServerConfigurationResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "validateEmailServerConfigurationResponse")
   public JAXBElement<ValidateEmailServerConfigurationResponse> createValidateEmailServerConfigurationResponse(ValidateEmailServerConfigurationResponse value) 
   {
       // The response wrapper for validateEmailServerConfiguration. getValue() on the result
       // returns the bean that was passed in.
       return new JAXBElement<ValidateEmailServerConfigurationResponse>(_ValidateEmailServerConfigurationResponse_QNAME, ValidateEmailServerConfigurationResponse.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link Logout }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "logout")
   public JAXBElement<Logout> createLogout(Logout value) 
   {
       // The request wrapper for logout; both the annotation and the constant name the element
       // logout. Responses use logoutResponse from the first wrapper in this class.
       return new JAXBElement<Logout>(_Logout_QNAME, Logout.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link GetBackupConfigResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "getBackupConfigResponse")
   public JAXBElement<GetBackupConfigResponse> createGetBackupConfigResponse( GetBackupConfigResponse value ) 
   {
       // The response wrapper for getBackupConfig. Nothing is checked, so the contents are
       // examined only when JAXB marshals the element.
       return new JAXBElement<GetBackupConfigResponse>( _GetBackupConfigResponse_QNAME, GetBackupConfigResponse.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link FindUnusedPortResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "findUnusedPortResponse")
   public JAXBElement<FindUnusedPortResponse> createFindUnusedPortResponse( FindUnusedPortResponse value ) 
   {
       // The response wrapper for findUnusedPort, paired with the request wrapper
       // createFindUnusedPort(FindUnusedPort) above.
       return new JAXBElement<FindUnusedPortResponse>( _FindUnusedPortResponse_QNAME, FindUnusedPortResponse.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link RestoreFromBackupResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "restoreFromBackupResponse")
   public JAXBElement<RestoreFromBackupResponse> createRestoreFromBackupResponse( RestoreFromBackupResponse value ) 
   {
       // The response wrapper for restoreFromBackup. Null scope again makes it a global element
       // declaration.
       return new JAXBElement<RestoreFromBackupResponse>( _RestoreFromBackupResponse_QNAME, RestoreFromBackupResponse.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link GetPortsResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "getPortsResponse")
   public JAXBElement<GetPortsResponse> createGetPortsResponse( GetPortsResponse value ) 
   {
       // The response wrapper for getPorts. Marshalling writes getPortsResponse as the element
       // name, taken from the constant.
       return new JAXBElement<GetPortsResponse>( _GetPortsResponse_QNAME, GetPortsResponse.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link GetEmailServerConfigurationResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "getEmailServerConfigurationResponse")
   public JAXBElement<GetEmailServerConfigurationResponse> createGetEmailServerConfigurationResponse(GetEmailServerConfigurationResponse value) 
   {
       // The response wrapper for getEmailServerConfiguration. The get, set and validate email
       // configuration elements each have separate request and response constants.
       return new JAXBElement<GetEmailServerConfigurationResponse>(_GetEmailServerConfigurationResponse_QNAME, GetEmailServerConfigurationResponse.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link GetBackupRestoreStatusResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "getBackupRestoreStatusResponse")
   public JAXBElement<GetBackupRestoreStatusResponse> createGetBackupRestoreStatusResponse(GetBackupRestoreStatusResponse value) 
   {
       // The response wrapper for getBackupRestoreStatus. The declared type argument matches the
       // generic parameter, so getDeclaredType() never disagrees with the value's static type.
       return new JAXBElement<GetBackupRestoreStatusResponse>(_GetBackupRestoreStatusResponse_QNAME, GetBackupRestoreStatusResponse.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link SetBrandingSettings }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "setBrandingSettings")
   public JAXBElement<SetBrandingSettings> createSetBrandingSettings( SetBrandingSettings value ) 
   {
       // The request wrapper for setBrandingSettings. The value may come from
       // createSetBrandingSettings() once the caller has filled it.
       return new JAXBElement<SetBrandingSettings>( _SetBrandingSettings_QNAME, SetBrandingSettings.class, null, value);
   }
  
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link LoginResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "loginResponse")
   public JAXBElement<LoginResponse> createLoginResponse( LoginResponse value ) 
   {
       // The response wrapper for login. _LoginResponse_QNAME is declared among the constants,
       // separate from _Login_QNAME.
       return new JAXBElement<LoginResponse>( _LoginResponse_QNAME, LoginResponse.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link CancelBackup }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "cancelBackup")
   public JAXBElement<CancelBackup> createCancelBackup(CancelBackup value) 
   {
       // The request wrapper for cancelBackup. As with every wrapper here, passing null gives a
       // nil cancelBackup element.
       return new JAXBElement<CancelBackup>( _CancelBackup_QNAME, CancelBackup.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link SetEmailServerConfiguration }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "setEmailServerConfiguration")
   public JAXBElement<SetEmailServerConfiguration> createSetEmailServerConfiguration(SetEmailServerConfiguration value) 
   {
       // The request wrapper for setEmailServerConfiguration. Its response counterpart follows a
       // few methods below, under _SetEmailServerConfigurationResponse_QNAME.
       return new JAXBElement<SetEmailServerConfiguration>(_SetEmailServerConfiguration_QNAME, SetEmailServerConfiguration.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link AddSerialNumber }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "addSerialNumber")
   public JAXBElement<AddSerialNumber> createAddSerialNumber( AddSerialNumber value ) 
   {
       // The request wrapper for addSerialNumber. The reply is wrapped by
       // createAddSerialNumberResponse(AddSerialNumberResponse).
       return new JAXBElement<AddSerialNumber>( _AddSerialNumber_QNAME, AddSerialNumber.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link GetPorts }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "getPorts")
   public JAXBElement<GetPorts> createGetPorts(GetPorts value) 
   {
       // The request wrapper for getPorts. Example: the result's getName().getNamespaceURI()
       // equals the namespace string that every constant in this class shares.
       return new JAXBElement<GetPorts>(_GetPorts_QNAME, GetPorts.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link SetEmailServerConfigurationResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "setEmailServerConfigurationResponse")
   public JAXBElement<SetEmailServerConfigurationResponse> createSetEmailServerConfigurationResponse(SetEmailServerConfigurationResponse value) 
   {
       // The response wrapper for setEmailServerConfiguration. It uses global scope via null and
       // SetEmailServerConfigurationResponse.class as its declared type.
       return new JAXBElement<SetEmailServerConfigurationResponse>(_SetEmailServerConfigurationResponse_QNAME, SetEmailServerConfigurationResponse.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link SetGlobalServerSettings }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "setGlobalServerSettings")
   public JAXBElement<SetGlobalServerSettings> createSetGlobalServerSettings(SetGlobalServerSettings value) 
   {
       // The request wrapper for setGlobalServerSettings. JAXBElement has no setter for its name
       // or declared type, so both stay as set here.
       return new JAXBElement<SetGlobalServerSettings>(_SetGlobalServerSettings_QNAME, SetGlobalServerSettings.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link StartServerResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "startServerResponse")
   public JAXBElement<StartServerResponse> createStartServerResponse(StartServerResponse value) 
   {
       // The response wrapper for startServer, paired with the request wrapper
       // createStartServer(StartServer) near the end of the class.
       return new JAXBElement<StartServerResponse>(_StartServerResponse_QNAME, StartServerResponse.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link GetGlobalServerSettings }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "getGlobalServerSettings")
   public JAXBElement<GetGlobalServerSettings> createGetGlobalServerSettings(GetGlobalServerSettings value) 
   {
       // The request wrapper for getGlobalServerSettings. Its reply is wrapped by
       // createGetGlobalServerSettingsResponse(GetGlobalServerSettingsResponse).
       return new JAXBElement<GetGlobalServerSettings>(_GetGlobalServerSettings_QNAME, GetGlobalServerSettings.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link StopServer }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "stopServer")
   public JAXBElement<StopServer> createStopServer(StopServer value) 
   {
       // The request wrapper for stopServer. The generic type stops a StopServerResponse from
       // being passed here by mistake.
       return new JAXBElement<StopServer>(_StopServer_QNAME, StopServer.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link StopServerResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "stopServerResponse")
   public JAXBElement<StopServerResponse> createStopServerResponse(StopServerResponse value) 
   {
       // The response wrapper for stopServer. Each call yields a new wrapper object, even for the
       // same bean.
       return new JAXBElement<StopServerResponse>(_StopServerResponse_QNAME, StopServerResponse.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link ListLicenses }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "listLicenses")
   public JAXBElement<ListLicenses> createListLicenses(ListLicenses value) 
   {
       // The request wrapper for listLicenses. License beans have no wrapper, so only this element
       // and its response can be root elements.
       return new JAXBElement<ListLicenses>(_ListLicenses_QNAME, ListLicenses.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link GetLoggingConfigurationResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "getLoggingConfigurationResponse")
   public JAXBElement<GetLoggingConfigurationResponse> createGetLoggingConfigurationResponse(GetLoggingConfigurationResponse value) 
   {
       // The response wrapper for getLoggingConfiguration. The annotation's namespace must equal
       // that of _GetLoggingConfigurationResponse_QNAME for reading and writing to agree.
       return new JAXBElement<GetLoggingConfigurationResponse>(_GetLoggingConfigurationResponse_QNAME, GetLoggingConfigurationResponse.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link UpdateLoggingConfiguration }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "updateLoggingConfiguration")
   public JAXBElement<UpdateLoggingConfiguration> createUpdateLoggingConfiguration( UpdateLoggingConfiguration value ) 
   {
       // The request wrapper for updateLoggingConfiguration. Its response wrapper appears earlier
       // as createUpdateLoggingConfigurationResponse(UpdateLoggingConfigurationResponse).
       return new JAXBElement<UpdateLoggingConfiguration>( _UpdateLoggingConfiguration_QNAME, UpdateLoggingConfiguration.class, null, value);
   }
 
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link ListLicensesResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "listLicensesResponse")
   public JAXBElement<ListLicensesResponse> createListLicensesResponse(ListLicensesResponse value) 
   {
       // The response wrapper for listLicenses. Null scope makes it a global element, like every
       // other element in this registry.
       return new JAXBElement<ListLicensesResponse>(_ListLicensesResponse_QNAME, ListLicensesResponse.class, null, value);
   }
 
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link StartServer }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "startServer")
   public JAXBElement<StartServer> createStartServer( StartServer value ) 
   {
       // The request wrapper for startServer. For example, createStartServer(createStartServer())
       // builds and wraps an empty request in one expression.
       return new JAXBElement<StartServer>( _StartServer_QNAME, StartServer.class, null, value);
   }
 
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link SetBackupConfigResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "setBackupConfigResponse")
   public JAXBElement<SetBackupConfigResponse> createSetBackupConfigResponse( SetBackupConfigResponse value ) 
   {
       // The response wrapper for setBackupConfig. It uses _SetBackupConfigResponse_QNAME, with
       // SetBackupConfigResponse.class as the declared type.
       return new JAXBElement<SetBackupConfigResponse>( _SetBackupConfigResponse_QNAME, SetBackupConfigResponse.class, null, value);
   }
   
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link GetDiagnosticStatusResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "getDiagnosticStatusResponse")
   public JAXBElement<GetDiagnosticStatusResponse> createGetDiagnosticStatusResponse( GetDiagnosticStatusResponse value ) 
   {
       // The response wrapper for getDiagnosticStatus. Nil handling and global scope follow the
       // same rules as the other wrappers.
       return new JAXBElement<GetDiagnosticStatusResponse>( _GetDiagnosticStatusResponse_QNAME, GetDiagnosticStatusResponse.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link GetServerStatusResponse }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "getServerStatusResponse")
   public JAXBElement<GetServerStatusResponse> createGetServerStatusResponse( GetServerStatusResponse value ) 
   {
       // The response wrapper for getServerStatus. Example: its result's getName().getLocalPart()
       // is getServerStatusResponse.
       return new JAXBElement<GetServerStatusResponse>( _GetServerStatusResponse_QNAME, GetServerStatusResponse.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link DeleteSerialNumber }{@code >}
    * 
    * @param value The new value of the JAXBElement property
    */
   @XmlElementDecl(namespace = "http://dalveza/service/admin", name = "deleteSerialNumber")
   public JAXBElement<DeleteSerialNumber> createDeleteSerialNumber( DeleteSerialNumber value ) 
   {
       // The request wrapper for deleteSerialNumber and the last element declaration. Every QName
       // constant in this class is used by exactly one wrapper method.
       return new JAXBElement<DeleteSerialNumber>( _DeleteSerialNumber_QNAME, DeleteSerialNumber.class, null, value);
   }
}
