/*
 * Keeps every session in one process-wide ConcurrentHashMap keyed by a random UUID string.
 * newSession stores a session stamped with the current time, getSession checks and refreshes it on
 * each use, and listUsersWithSeatedSessions sweeps out expired entries while collecting Regular
 * ones. Expiry is lazy: a session stays in the map until one of these calls meets it past its
 * timeout. Each session keeps the timeout it was made with, so a changed preference reaches only
 * new sessions unless setInactivityTimeout is called.
 */
package dalveza.portfolio.session;

import dalveza.esp.preferences.PreferencesManager;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.util.DamEspException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's login sessions, kept in memory. A session ends when it is invalidated or when it
 * has not been used for its inactivity timeout (the preference session.inactivity.timeout, in
 * seconds, read when the session is made). Regular sessions take a licensed seat; the others do
 * not.
 */
public class SessionFactory
{
  public static final String PREF_INACTIVITY_TIMEOUT    = "session.inactivity.timeout";
  /**
   * Thirty minutes expressed in seconds; newSession multiplies it by 1000, exactly as it does a
   * preference value.
   */
  public static final long   DEFAULT_INACTIVITY_TIMEOUT = 30 * 60;

  public enum SessionType
  {
    Regular, AuthenticatedNonseated, Admin
  }

  public static class Session
  {
    private final String      sessionId;
    private final String      userName;
    private final SessionType sessionType;
    /**
     * Volatile because one thread may change the timeout or the last access while another checks
     * expiry; both values are in milliseconds.
     */
    private volatile long     inactivityTimeoutMillis;
    /**
     * Set at construction and reset on each successful getSession; isExpired measures the idle
     * time from here.
     */
    private volatile long     lastAccess = System.currentTimeMillis();

    private Session(String sessionId, String userName, SessionType sessionType, long inactivityTimeoutMillis)
    {
      this.sessionId = sessionId;
      this.userName = userName;
      this.sessionType = sessionType;
      this.inactivityTimeoutMillis = inactivityTimeoutMillis;
    }

    public String getUserName() {return userName;}
    public String getUsernameLowerCase() {return userName.toLowerCase();}

    public void setInactivityTimeout(long seconds)
    {
      // Takes seconds and stores milliseconds, so 1800 becomes 1800000; it applies from the next
      // expiry check on.
      inactivityTimeoutMillis = seconds * 1000;
    }

    private boolean isExpired(long now)
    {
      // A session expires only strictly beyond the timeout: with 1800000 ms, an idle gap of
      // exactly 1800000 ms still counts as live.
      return now - lastAccess > inactivityTimeoutMillis;
    }
  }

  private static final SessionFactory instance = new SessionFactory();

  private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

  public static SessionFactory getInstance()
  {
    return instance;
  }

  /**
   * Makes a session for a user whose credentials the caller checks; the password is not kept.
   */
  public String newSession(String userName, String password, SessionType sessionType)
  {
    String value = new PreferencesManager().getDefaultPreference(PREF_INACTIVITY_TIMEOUT);
    // A missing preference gives 1800 seconds; surrounding spaces are trimmed, and non-numeric
    // text makes Long.parseLong throw NumberFormatException out of newSession.
    long timeout = (value == null) ? DEFAULT_INACTIVITY_TIMEOUT : Long.parseLong(value.trim());
    // The random UUID is the id the caller hands back later, and the timeout is passed on in
    // milliseconds.
    Session session = new Session(UUID.randomUUID().toString(), userName, sessionType, timeout * 1000);
    sessions.put(session.sessionId, session);
    return session.sessionId;
  }

  /**
   * The live session with this id; using it restarts its inactivity timeout. An unknown id is
   * InvalidCredentials, a session past its timeout SessionExpired (and is gone afterwards).
   */
  public Session getSession(String sessionId) throws DamEspException
  {
    // A null id is treated as unknown, because ConcurrentHashMap.get throws on a null key.
    Session session = (sessionId == null) ? null : sessions.get(sessionId);
    if (session == null)
      throw new DamEspException(FaultCode.InvalidCredentials, "invalid session");
    long now = System.currentTimeMillis();
    if (session.isExpired(now))
    {
      // Removing it here means that the next call with this id is answered InvalidCredentials
      // rather than SessionExpired.
      sessions.remove(sessionId);
      throw new DamEspException(FaultCode.SessionExpired, "session expired");
    }
    // The refresh comes after the expiry check, so a session stays alive as long as each use falls
    // within the timeout of the one before.
    session.lastAccess = now;
    return session;
  }

  public String getUserNameForSessionId(String sessionId) throws DamEspException
  {
    return getSession(sessionId).getUserName();
  }

  public void invalidateSession(String sessionId)
  {
    // Null is skipped for the same ConcurrentHashMap reason; an unknown id is simply ignored.
    if (sessionId != null)
      sessions.remove(sessionId);
  }

  /**
   * The number of live seated sessions.
   */
  public int getSeatCount()
  {
    // Counts sessions, not distinct users, so a user with two Regular sessions takes two seats; it
    // also purges expired sessions as a side effect.
    return listUsersWithSeatedSessions().size();
  }

  /**
   * The user of each live seated session, once per session.
   */
  public List<String> listUsersWithSeatedSessions()
  {
    List<String> result = new ArrayList<String>();
    long now = System.currentTimeMillis();
    // Removing through the iterator of a ConcurrentHashMap view is allowed while other threads add
    // or remove sessions; the result reflects this one pass.
    for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); )
    {
      Session session = it.next();
      if (session.isExpired(now))
        it.remove();
      else if (session.sessionType == SessionType.Regular)
        result.add(session.userName);
    }
    return result;
  }
}
