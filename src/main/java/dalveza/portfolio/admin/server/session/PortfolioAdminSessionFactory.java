/*
 * Keeps one process-wide map from session string to session type, shared by every caller through
 * the singleton. Admin logins add random keys. Identity sessions are registered under keys handed
 * in by the caller. validate accepts only keys stored as Admin. A concurrent map lets request
 * threads add, check and remove sessions without locking. Bulk removal of identity sessions also
 * passes each removed key to SessionFactory so the server ends it.
 */
package dalveza.portfolio.admin.server.session;

import dalveza.esp.exception.InvalidCredentialsException;
import dalveza.portfolio.session.SessionFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The sessions of the admin API: admin sessions, made by the admin login, and the identity
 * sessions that the admin API opened on the server (IdentityApiProxy), which end with the server.
 */
public class PortfolioAdminSessionFactory
{
    public enum SessionType
    {
        Admin, Identity
    }

    private static final PortfolioAdminSessionFactory instance = new PortfolioAdminSessionFactory();

    private final Map<String, SessionType> sessions = new ConcurrentHashMap<String, SessionType>();

    public static PortfolioAdminSessionFactory getInstance()
    {
        return instance;
    }

    public String newAdminSession()
    {
        // The random UUID string is both the token returned to the client and the map key.
        String session = UUID.randomUUID().toString();
        sessions.put(session, SessionType.Admin);
        return session;
    }

    public void addIdentitySession(String session)
    {
        // put replaces any type already stored under the same key.
        sessions.put(session, SessionType.Identity);
    }

    /**
     * InvalidCredentials unless the session is a live admin session.
     */
    public void validate(String session) throws InvalidCredentialsException
    {
        // A key stored as Identity fails here too, so identity tokens are never accepted as admin
        // sessions.
        if (session == null || sessions.get(session) != SessionType.Admin)
            throw new InvalidCredentialsException("invalid admin session");
    }

    public void invalidateSession(String session)
    {
        // ConcurrentHashMap rejects null keys, so null is filtered before remove.
        if (session != null)
            sessions.remove(session);
    }

    /**
     * Ends every session of the type; identity sessions end on the server too.
     */
    public void invalidateSessions(SessionType type)
    {
        // The ConcurrentHashMap iterator is weakly consistent and supports remove, so entries can
        // be dropped while other threads add sessions, without ConcurrentModificationException.
        for (Iterator<Map.Entry<String, SessionType>> it = sessions.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry<String, SessionType> entry = it.next();
            if (entry.getValue() != type)
                continue;
            // The entry leaves the local map before the server is told to end it.
            it.remove();
            if (type == SessionType.Identity)
                SessionFactory.getInstance().invalidateSession(entry.getKey());
        }
    }
}
