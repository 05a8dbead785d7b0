/*
 * Lazily creates and caches one client for each of three services through ClientUtils, using
 * SERVICE_HOST_ADDRESS and a fixed port. Each getter builds its client on the first call and
 * returns the cached client afterwards. A failed build is rethrown as an AssertionError.
 */
package dalveza.portfolio.util;

import dalveza.portfolio.service.asset.AssetSEI;
import dalveza.portfolio.service.identity.IdentitySEI;
import dalveza.service.admin.AdminSEI;

public class ServiceFactory
{
    public static AdminSEI adminService;
    public static AssetSEI assetService;
    public static IdentitySEI identityService;

    // CONFIGURABLE PROPERTY: HOSTNAME OF THE SERVICES
    public static String SERVICE_HOST_ADDRESS = "localhost";

    public static AdminSEI getAdminService()
    {
        if (adminService == null)
        {
            try
            {
                // SERVICE_HOST_ADDRESS is read only when a client is first built, so later changes
                // take effect only after the cached field is reset to null.
                adminService = ClientUtils.getAdminService(SERVICE_HOST_ADDRESS, "8091");
            }
            catch (Exception e)
            {
                // The field stays null, so the next call tries again.
                throw new AssertionError(e);
            }
        }
        return adminService;
    }

    public static AssetSEI getAssetService()
    {
        if (assetService == null)
        {
            try
            {
                assetService = ClientUtils.getAssetService(SERVICE_HOST_ADDRESS, "8090");
            }
            catch (Exception e)
            {
                throw new AssertionError(e);
            }
        }
        return assetService;
    }

    public static IdentitySEI getIdentityService()
    {
        if (identityService == null)
        {
            try
            {
                // Uses port 8091, the same port as the admin service, while the asset service uses
                // 8090.
                identityService = ClientUtils.getIdentityService(SERVICE_HOST_ADDRESS, "8091");
            }
            catch (Exception e)
            {
                throw new AssertionError(e);
            }
        }
        return identityService;
    }
}
