/*
 * Handles one login request: it optionally decrypts the password, strips a recognized token prefix
 * from it, runs the license and seat checks that token selects, then authenticates and returns the
 * result of ManagerUtils.authenticateUser. The token found by getSpecialLoginToken drives the
 * switch in invoke. That switch sets the session type and the flags checkApiLicense and
 * checkUploadsEnabled, which later steps read. precheckLicenseCount refuses a login once the seats
 * taken reach twice the licensed count. Any exception inside the main try block is rethrown
 * through DamEspException.damEspExceptionForException, and after success the user's password hash
 * is saved.
 */
package dalveza.portfolio.server.implementation;

import dalveza.esp.exception.EspException;
import dalveza.esp.exception.LicenseCountExceededException;
import dalveza.esp.exception.SerialNumberException;
import dalveza.esp.license.LicenseManagerIF;
import dalveza.esp.product.LicenseManagerImpl;
import dalveza.portfolio.domain.DamConstants;
import dalveza.portfolio.domain.GlobalSettingsManager;
import dalveza.portfolio.license.LicenseUtils;
import dalveza.portfolio.server.RTI.RTI_Utils;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.manager.ManagerUtils;
import dalveza.portfolio.server.manager.WebDavPasswordHashManager;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;
import dalveza.portfolio.util.PKEUtils;
import dalveza.portfolio.util.ValidationUtils;

import java.nio.charset.Charset;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Login implements Invocable<String> {

	private static final Logger log = LoggerFactory.getLogger(Login.class);

	// Sessions may over-commit the licensed seat count up to this multiple before a login is refused.
	private static final int SEAT_COUNT_FORGIVENESS_MULTIPLIER = 2;

	/**
	 * invoke overwrites userName and password in place, so after it runs they hold the trimmed
	 * name and the password without its token prefix.
	 */
	private String userName;
	private String password;
	private boolean isPasswordEncrypted;
    
    
	public Login(String userName, String password, boolean isPasswordEncrypted) {
		this.userName = userName;
		this.password = password;
		this.isPasswordEncrypted = isPasswordEncrypted;
	}
	
	@Override
	public String invoke() throws DamEspException 
	{
		// The password arrives Base64 encoded and encrypted; it is decoded, decrypted with
		// PKEUtils and read as UTF-8. This runs before the try block, so a decryption failure is
		// not wrapped by the catch below.
		if (isPasswordEncrypted) {
			password = new String(PKEUtils.decrypt(Base64.decodeBase64(password)), Charset.forName("UTF-8"));
		}
		
		if (log.isDebugEnabled()) { 
			log.debug("[login] params={userName=" + userName + ", password=******}."); 
		}
		
		String result = null;
		try {
			// make sure we're not in demo mode
			ManagerUtils.doCheckDemoMode();
			
			// trim the username string
			userName = userName.trim();

            // validate the required parameters
			ValidationUtils.checkNullOrEmptyParameter(userName, "userName");
			// Validation sees the whole password, token included; a password equal to a token
			// passes here and becomes an empty string once the prefix is stripped.
			ValidationUtils.checkNullOrEmptyParameter(password, "decrypted password");
			
			// default session type 
			SessionFactory.SessionType sessionType = SessionFactory.SessionType.Regular;
			
			// The defaults describe a regular login that needs the API license and skips the
			// mobile checks; the token cases below change them.
			boolean checkApiLicense = true;
			boolean checkUploadsEnabled = false;
			
			ParsedPassword parsedPassword = getSpecialLoginToken(password);
			
			password = parsedPassword.password;
			
			// When no prefix matched, specialToken is the empty string, which falls to the default
			// case and keeps the defaults.
			switch (parsedPassword.specialToken) {
				case "AAFAC8EA-24BE-49DF-BC9E-E4AD28D63E89":
				{
                    // mobile app login: nonseated session, requires mobile uploads to be licensed and enabled
					sessionType = SessionFactory.SessionType.AuthenticatedNonseated;
					checkApiLicense = false;
					checkUploadsEnabled = true;
					break;
				}
				// Skips the API license check but still refuses the login when the seats are used
				// up.
				case "7A101F65-337B-4f16-8C73-D9301F310C91":
				{
					checkApiLicense = false;
					precheckLicenseCount();
					break;
				}
				// The Lite Desktop license is checked before the seat count, so a missing license
				// raises its own NotSerialized message.
				case "6CC57AC8-5EF7-4a4b-8493-A9440E8C8986":
				{
					checkApiLicense = false;
					if (LicenseUtils.isLicensedForLiteDesktop() == false) {
						// Throw LDonly serial number exception instead of regular one.
						throw new DamEspException(FaultCode.NotSerialized, "Not serialized for Lite Desktop Client use");
					}
					precheckLicenseCount();
					break;
				}
				// Any text after the prefix is discarded, because the password is replaced by the
				// token string.
				case "7C91D356-D289-428E-925C-C01404C18B65":
				{
					precheckLicenseCount();
					password = "7C91D356-D289-428E-925C-C01404C18B65";	// the token itself is used as the password for authentication
					checkApiLicense = false;
					break;
				}
				default:
				{
					break;		// no token match, no result change
				}
			}
			
            if(checkApiLicense)
            {
				// verify we are licensed for API use 
				if (!LicenseUtils.isLicensedForApi()) {
					throw new DamEspException(FaultCode.NotSerialized, "Not serialized for API use");
				}
			}
			
			// Attempt to authenticate user
			result = ManagerUtils.authenticateUser(userName, password, true, sessionType);

			// These checks run only after authenticateUser has returned, and the mobile login
			// event is sent only when both the license and the global setting allow uploads.
			if(checkUploadsEnabled)
			{
				if(!LicenseUtils.isLicensedForPortfolioMobile()) {
					throw new DamEspException(FaultCode.NotSerialized,"PortfolioMobile is not licensed.");
				}
				if(!GlobalSettingsManager.getMobileUploadsEnabled()) {
					throw new DamEspException(FaultCode.NotAllowed, "Mobile uploads are not enabled.");
				}
				RTI_Utils.sendEventForMobileAppLogin();
			}
		} catch(Exception e) {
			// wrap and rethrow
			throw DamEspException.damEspExceptionForException(e);
		}
		
		// Runs outside the try block and only after every check and the authentication have
		// passed, using the password without its prefix (or the token itself in that case).
		WebDavPasswordHashManager.savePasswordHash(userName, password);
		
		return result;
	}
	
	/**
	 * Holds the result of getSpecialLoginToken; specialToken defaults to the empty string rather
	 * than null, which the switch in invoke relies on, since switching on a null string throws.
	 */
	private static class ParsedPassword
	{
		protected String specialToken = "";
		protected String password = null;
	}
	
	/**
	 * Tries the tokens in the order of DamConstants.kSpecialLoginTokens and takes the first one
	 * the password starts with. Example: a token followed by "secret" yields that token and the
	 * password "secret"; with no match the password comes back unchanged.
	 */
	private static ParsedPassword getSpecialLoginToken(String passwordString)
	{
		ParsedPassword result = new ParsedPassword();
		result.password = passwordString;
		
		// Check for a matching special login token, in case the password string appears to have one at the beginning
		for (String token : DamConstants.kSpecialLoginTokens)
		{
			if (passwordString.startsWith(token))
			{
				result.specialToken = token;
				result.password = passwordString.substring(token.length());
				
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Compares the seat count from SessionFactory with twice the licensed main-product seats, or
	 * with LicenseUtils.ASSET_CAP_FOR_DEMO_LICENSE in demo mode. Example: 5 licensed seats allow
	 * 10. With 9 taken, the login goes on and logs "10 seats taken out of 5 nominal seats (10
	 * maximum)". With 10 taken, it throws LicenseCountExceededException.
	 */
	private void precheckLicenseCount() throws EspException
	{
			int numSeatsFromLicense = 0;
			int numSeatsTaken = 0;
			int numSeatsAvail = 0;
			
			try
			{
				if (LicenseUtils.isInDemoMode()) {
					numSeatsFromLicense = LicenseUtils.ASSET_CAP_FOR_DEMO_LICENSE;
				} 
				else {
					numSeatsFromLicense = LicenseManagerImpl.getInstance().getNumSeats(LicenseManagerIF.SEAT_TYPE.MAIN_PRODUCT);
				}
				
				numSeatsTaken = SessionFactory.getInstance().getSeatCount();
				numSeatsAvail = SEAT_COUNT_FORGIVENESS_MULTIPLIER * numSeatsFromLicense;

				if(numSeatsTaken >= numSeatsAvail) {
					LicenseCountExceededException e = new LicenseCountExceededException(numSeatsAvail + " total seats already taken.");
					throw e;
				}				
			}
			catch (SerialNumberException sne)
			{
				// Pass along an unexpected serial number exception
				log.debug(sne.getMessage(), sne);
				throw sne;
			}
			
			// The +1 counts the login being granted now; this line is reached only when no
			// exception was thrown.
			log.info((numSeatsTaken+1) + " seats taken out of " + numSeatsFromLicense + " nominal seats (" + numSeatsAvail + " maximum)");
	
	}
}
