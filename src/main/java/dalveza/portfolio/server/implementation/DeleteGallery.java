/*
 * Finds the gallery for the session, checks that the user may change it, empties a saved one, then
 * deletes its record under the catalog's internal id.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Gallery;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Deletes a gallery; the assets of a saved one stay in the catalog.
 */
public class DeleteGallery implements Invocable<Void>
{
    private String sessionId;
    private String catalogId;
    private String galleryId;

    public DeleteGallery(String sessionId, String catalogId, String galleryId)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.galleryId = galleryId;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, catalogId);
        Gallery g = Galleries.find(session, catalogId, galleryId);
        Galleries.checkCanChange(session, catalogId, g);
        // Only saved galleries are emptied first; a smart gallery goes straight to the delete.
        if (g.getType() == Gallery.Type.saved)
            Galleries.empty(catalogId, galleryId);
        // Last, so a failure while emptying leaves the gallery record in place.
        new DB().deleteGallery(Cache.getCachedCatalogInfo(catalogId).internalId, galleryId);
        return null;
    }
}
