/*
 * Checks the session for the catalog, validates the gallery through Galleries, then stores it
 * under the catalog's internal id.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Gallery;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Stores a new saved or smart gallery and returns it with its id.
 */
public class CreateGallery implements Invocable<Gallery>
{
    private String sessionId;
    private String catalogId;
    private Gallery gallery;

    public CreateGallery(String sessionId, String catalogId, Gallery gallery)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.gallery = gallery;
    }

    @Override
    public Gallery invoke() throws DamEspException
    {
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, catalogId);
        // Stops before the database is touched when the gallery is not accepted.
        Galleries.validate(session, catalogId, gallery);
        // The id from the database is set on the caller's own object, which is what is returned;
        // any id it came with is replaced.
        gallery.setGalleryId(new DB().createGallery(Cache.getCachedCatalogInfo(catalogId).internalId, gallery));
        return gallery;
    }
}
