/*
 * Returns the catalog's galleries that the session's user can see. Galleries.visible decides
 * visibility for the checked session, and this class does no filtering of its own.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.Gallery;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.util.List;

/**
 * The galleries of the catalog that the session's user sees, by name.
 */
public class GetGalleries implements Invocable<List<Gallery>>
{
    private String sessionId;
    private String catalogId;

    public GetGalleries(String sessionId, String catalogId)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
    }

    @Override
    public List<Gallery> invoke() throws DamEspException
    {
        // The session returned by the check carries the user for whom visibility is decided.
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, catalogId);
        return Galleries.visible(session, catalogId);
    }
}
