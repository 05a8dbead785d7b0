/*
 * A thin entry point: invoke checks the session for the catalog, then leaves the query check, the
 * gallery change and the event to Galleries.changeItems.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Adds the assets the query selects to a saved gallery, after checking the query against the
 * catalog's fields when validateQuery is set, and sends the gallery changed event.
 */
public class AddItemsToGallery implements Invocable<Void>
{
    private String sessionId;
    private String catalogId;
    private String galleryId;
    private AssetQuery query;
    private boolean validateQuery;

    public AddItemsToGallery(String sessionId, String catalogId, String galleryId, AssetQuery query, boolean validateQuery)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.galleryId = galleryId;
        this.query = query;
        this.validateQuery = validateQuery;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        // The session must be valid for this catalog before the gallery is touched, and the
        // session returned here is the one passed on for the change.
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, catalogId);
        Galleries.changeItems(session, catalogId, galleryId, query, validateQuery, true);
        return null;
    }
}
