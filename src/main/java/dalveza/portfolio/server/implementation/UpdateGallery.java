/*
 * Checks the session, loads the stored gallery by id and confirms the caller may change it. It
 * then fills a missing owner from the stored gallery, validates the result and writes it under the
 * catalog's internal id.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Gallery;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

/**
 * Stores the gallery's new name, owner (the same when none is given), type, access type and saved
 * find.
 */
public class UpdateGallery implements Invocable<Void>
{
    private String sessionId;
    private String catalogId;
    private Gallery gallery;

    public UpdateGallery(String sessionId, String catalogId, Gallery gallery)
    {
        this.sessionId = sessionId;
        this.catalogId = catalogId;
        this.gallery = gallery;
    }

    @Override
    public Void invoke() throws DamEspException
    {
        SessionFactory.Session session = ImplementationUtils.checkSessionId(sessionId, catalogId);
        // The id is required because the stored gallery is found by it. Without an id the call
        // fails before any lookup.
        if (gallery.getGalleryId() == null)
            throw new DamEspException(FaultCode.InvalidParameters, "the gallery's id is required");
        Gallery existing = Galleries.find(session, catalogId, gallery.getGalleryId());
        Galleries.checkCanChange(session, catalogId, existing);
        // The owner is filled in before validation, so validation sees the owner that will be
        // stored. The given Gallery object is changed in place.
        if (gallery.getOwner() == null)
            gallery.setOwner(existing.getOwner());
        Galleries.validate(session, catalogId, gallery);
        new DB().updateGallery(Cache.getCachedCatalogInfo(catalogId).internalId, gallery);
        return null;
    }
}
