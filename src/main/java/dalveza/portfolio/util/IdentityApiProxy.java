/*
 * Lets the admin server call the identity functions directly: it hands out the RSA public key,
 * decrypts a password encrypted with that key, logs in and registers the session with
 * PortfolioAdminSessionFactory, and checks sessions before logging out or listing media engines.
 * Logging in, statistics and the administrator check are delegated to the server's implementation
 * classes.
 */
package dalveza.portfolio.util;

import dalveza.portfolio.admin.server.session.PortfolioAdminSessionFactory;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Attribute;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.KeySpecification;
import dalveza.portfolio.server.dto.MediaEngine;
import dalveza.portfolio.server.implementation.GetGlobalStatistics;
import dalveza.portfolio.server.implementation.ImplementationUtils;
import dalveza.portfolio.server.implementation.identity.Login;
import dalveza.portfolio.session.SessionFactory;

import java.nio.charset.StandardCharsets;
import java.security.interfaces.RSAPublicKey;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * The admin server's way into the identity API of the server, which runs in the same process.
 */
public class IdentityApiProxy
{
    public KeySpecification getPublicKey() throws DamEspException
    {
        RSAPublicKey key = PKEUtils.getPublicKey();
        KeySpecification result = new KeySpecification();
        // The modulus is sent in hexadecimal and the exponent in decimal, so a client has to read
        // each in its own base; an exponent of 65537 is sent as "65537".
        result.setModulusBase16(key.getModulus().toString(16));
        result.setExponent(key.getPublicExponent().toString());
        return result;
    }

    /**
     * The password comes Base64 encoded and encrypted with the public key. The identity session
     * made is one of the admin API's identity sessions, which end when the server stops.
     */
    public String login(String userName, String encryptedPassword) throws DamEspException
    {
        ValidationUtils.checkNullOrEmptyParameter(encryptedPassword, "encryptedPassword");
        // The steps are Base64 text, then RSA-decrypted bytes, then UTF-8 text, so a client must
        // encrypt the UTF-8 bytes of the password and Base64-encode the result.
        String password = new String(PKEUtils.decrypt(Base64.decodeBase64(encryptedPassword)), StandardCharsets.UTF_8);
        String session = new Login(userName, password).invoke();
        // The session is recorded only after Login returns, so a failed login leaves no entry in
        // the admin registry.
        PortfolioAdminSessionFactory.getInstance().addIdentitySession(session);
        return session;
    }

    public void logout(String session) throws DamEspException
    {
        // getSession throws for an unknown or expired id, so logging out with such an id fails
        // before anything is removed.
        SessionFactory.getInstance().getSession(session);
        SessionFactory.getInstance().invalidateSession(session);
        // The session is removed from both registries, because login put it in both.
        PortfolioAdminSessionFactory.getInstance().invalidateSession(session);
    }

    public Attribute[] getGlobalStatistics(String session) throws DamEspException
    {
        return new GetGlobalStatistics(session).invoke();
    }

    /**
     * The media engines kept in the database; for the server administrator.
     */
    public MediaEngine[] listMediaEngines(String session) throws DamEspException
    {
        // The session goes through checkSessionId, and its result goes to isServerAdministrator; a
        // false answer is InsufficientPrivileges, which HttpUtils maps to 403.
        if (!ImplementationUtils.isServerAdministrator(ImplementationUtils.checkSessionId(session, null)))
            throw new DamEspException(FaultCode.InsufficientPrivileges, "server administrator required");
        List<MediaEngine> engines = new DB().getMediaEngines();
        // An empty list gives an empty array.
        return engines.toArray(new MediaEngine[0]);
    }
}
