/*
 * Holds the gallery rules the gallery jobs share and the way assets join or leave a gallery.
 * visible reads every gallery of the catalog from the database and drops the private ones the user
 * does not own; find and changeItems look galleries up through it. validate fills in defaults and
 * checks permissions before a gallery is stored, and checkCanChange guards edits and deletes.
 * Membership lives on the assets rather than on the gallery: changeItems and empty select assets
 * through Elasticsearch, and setMembership rewrites each asset's galleries field. changeItems then
 * sends a GalleryChangedEvent.
 */
package dalveza.portfolio.server.implementation;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.AssetQuery;
import dalveza.portfolio.server.dto.AssetQueryTerm;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.Gallery;
import dalveza.portfolio.server.dto.QueryOperator;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.trigger.event.GalleryChangedEvent;
import dalveza.portfolio.server.trigger.event.QuartzEventHandler;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.quartz.SchedulerException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The rules the gallery jobs share. A private gallery is seen and changed by its owner only. A
 * public or locked gallery is seen by every member of the catalog; its owner and the users who
 * may manage public galleries change it, and anyone may add items to a public one and remove
 * them. A saved gallery holds the assets put into it (their galleries field lists it), a smart
 * gallery those its saved find selects.
 */
class Galleries
{
    /**
     * Used only to log a GalleryChangedEvent that could not be sent.
     */
    private static final Logger log = LoggerFactory.getLogger(Galleries.class);

    /** The galleries of the catalog the user sees. */
    static List<Gallery> visible(SessionFactory.Session session, String catalogId) throws DamEspException
    {
        // Galleries are read from the database on every call, under the internal id of the cached
        // catalog info, with no caching of their own.
        List<Gallery> result = new ArrayList<Gallery>();
        for (Gallery g : new DB().listAllGalleries(Cache.getCachedCatalogInfo(catalogId).internalId))
            if (g.getAccessType() != Gallery.AccessType.privateAccess || isOwner(session, g))
                result.add(g);
        return result;
    }

    /** ItemNotFound unless the user sees such a gallery. */
    static Gallery find(SessionFactory.Session session, String catalogId, String galleryId) throws DamEspException
    {
        // Searches only the visible list, so another user's private gallery gives ItemNotFound,
        // just like an unknown id, rather than InsufficientPrivileges.
        for (Gallery g : visible(session, catalogId))
            if (g.getGalleryId().equals(galleryId))
                return g;
        throw new DamEspException(FaultCode.ItemNotFound, "No gallery found for id: " + galleryId);
    }

    static boolean isOwner(SessionFactory.Session session, Gallery g)
    {
        // Compares without regard to case, so "Alice" owns a gallery whose owner is "alice". A
        // null owner never matches, because equalsIgnoreCase returns false for null.
        return session.getUserName().equalsIgnoreCase(g.getOwner());
    }

    static boolean isManager(SessionFactory.Session session, String catalogId) throws DamEspException
    {
        return ImplementationUtils.hasPermission(session, catalogId, UserPermission.canManagePublicGallery);
    }

    /** InsufficientPrivileges unless the user may change or delete the gallery. */
    static void checkCanChange(SessionFactory.Session session, String catalogId, Gallery g) throws DamEspException
    {
        // The owner always passes. Anyone else fails on a private gallery, and on a public or
        // locked one needs canManagePublicGallery. Because of short-circuiting, isManager is only
        // asked for a non-owner of a gallery that is not private.
        if (!isOwner(session, g) && (g.getAccessType() == Gallery.AccessType.privateAccess || !isManager(session, catalogId)))
            throw new DamEspException(FaultCode.InsufficientPrivileges, "gallery " + g.getGalleryId() + " is not yours to change");
    }

    /**
     * The gallery as it may be stored: a name, a type and an access type (private when none), the
     * owner given or the user, and a valid saved find for a smart gallery only. A gallery that is
     * not private, or owned by someone else, needs the canManagePublicGallery permission.
     */
    static void validate(SessionFactory.Session session, String catalogId, Gallery g) throws DamEspException
    {
        // A name made only of whitespace counts as missing.
        if (g.getName() == null || g.getName().trim().isEmpty() || g.getType() == null)
            throw new DamEspException(FaultCode.InvalidParameters, "a gallery needs a name and a type");
        // The defaults are written into the caller's gallery object, so the caller stores the
        // filled-in values.
        if (g.getAccessType() == null)
            g.setAccessType(Gallery.AccessType.privateAccess);
        // The owner defaults before the permission check below, so a private gallery saved without
        // an owner belongs to the user and needs no extra permission.
        if (g.getOwner() == null)
            g.setOwner(session.getUserName());
        if (g.getType() == Gallery.Type.smart) {
            if (g.getSavedFind() == null)
                throw new DamEspException(FaultCode.InvalidParameters, "a smart gallery needs a saved find");
            // The saved find is checked against the field definitions in the catalog's cache.
            AssetQueryTerm.validate(g.getSavedFind(), Cache.getCachedCatalogInfo(catalogId).fieldDefinitionMap);
        }
        else
            g.setSavedFind(null);
        // For example, alice saving a private gallery with owner "bob", or any public gallery,
        // must hold canManagePublicGallery. Alice saving her own private gallery needs nothing
        // more.
        if ((g.getAccessType() != Gallery.AccessType.privateAccess || !isOwner(session, g)) && !isManager(session, catalogId))
            throw new DamEspException(FaultCode.InsufficientPrivileges, "canManagePublicGallery required for a gallery of others");
    }

    /**
     * Adds the assets the query selects to the saved gallery, or removes them from it; returns how
     * many it selects. The query is validated first when asked to.
     */
    static int changeItems(SessionFactory.Session session, String catalogId, String galleryId, AssetQuery query,
                           boolean validate, boolean add) throws DamEspException
    {
        // The query is checked before the gallery is looked up, so a bad query fails first.
        ImplementationUtils.checkValidQuery(catalogId, query, validate);
        Gallery g = find(session, catalogId, galleryId);
        if (g.getType() != Gallery.Type.saved)
            throw new DamEspException(FaultCode.InvalidOperation, "the items of a smart gallery are those its saved find selects");
        // A public gallery skips the check, so anyone who sees it may add or remove items. Locked
        // and private galleries need the right to change.
        if (g.getAccessType() != Gallery.AccessType.publicAccess)
            checkCanChange(session, catalogId, g);
        // This call passes the user's lower-cased name, whereas empty passes null.
        List<Asset> assets = select(catalogId, query, session.getUsernameLowerCase());
        // Membership is written before the event is sent, so the event reports a change already
        // stored.
        setMembership(catalogId, galleryId, assets, add);
        try {
            QuartzEventHandler.handleEvent(new GalleryChangedEvent(catalogId, galleryId, add, query, assets.size()));
        }
        catch (SchedulerException e) {
            // A failed event is only logged, and the count is still returned.
            log.error("Cannot send the gallery changed event: " + e.getMessage());
        }
        // The count is the number of assets selected, including those setMembership did not have
        // to rewrite.
        return assets.size();
    }

    /** Takes the saved gallery's id from every asset in it. */
    static void empty(String catalogId, String galleryId) throws DamEspException
    {
        AssetQuery query = new AssetQuery();
        // Selects every asset whose galleries field holds this gallery's id, and only those.
        query.setQueryTerm(new AssetQueryTerm(QueryOperator.equalValue, ElasticSearchServer.GALLERIES_FIELD, new String[] { galleryId }, null));
        setMembership(catalogId, galleryId, select(catalogId, query, null), false);
    }

    /** Every asset the query selects, with its galleries field. */
    private static List<Asset> select(String catalogId, AssetQuery query, String usernameLower) throws DamEspException
    {
        // Only the galleries field is fetched, because setMembership needs nothing else.
        return ElasticSearchServer.getAllAssets(catalogId, query, Collections.singletonList(ElasticSearchServer.GALLERIES_FIELD), usernameLower);
    }

    private static void setMembership(String catalogId, String galleryId, List<Asset> assets, boolean add) throws DamEspException
    {
        for (Asset a : assets) {
            String[] values = a.getAttributes().get(ElasticSearchServer.GALLERIES_FIELD);
            // The LinkedHashSet keeps the existing ids in order and collapses duplicates. An asset
            // with no galleries field starts from an empty set.
            Set<String> ids = new LinkedHashSet<String>(values == null ? Collections.<String>emptyList() : Arrays.asList(values));
            // Set.add and Set.remove return true only on a real change, so an asset is written
            // only then. For example, ["g1","g2"] plus "g2" writes nothing, while ["g1","g2"]
            // minus "g2" writes ["g1"].
            if (add ? ids.add(galleryId) : ids.remove(galleryId))
                ElasticSearchServer.updateAssetFields(catalogId, a.getAssetId(),
                    Collections.singletonMap(ElasticSearchServer.GALLERIES_FIELD, ids.toArray(new String[0])));
        }
    }
}
