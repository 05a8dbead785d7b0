package dalveza.esp.license;

import dalveza.esp.dto.Attribute;
import dalveza.esp.exception.SerialNumberException;

import java.io.File;
import java.util.Collection;

/**
 * Queries are keyed either by SEAT_TYPE or by ProductId, and getProductIdForSeatType links the
 * two, returning ProductId.Unknown rather than null when nothing maps. Methods that read licenses
 * declare SerialNumberException. The product-family checks, isValidVersion,
 * getProductIdForSeatType and the setters declare none, so callers need not handle read failures
 * there. The two String constants are key names; changing them breaks the match with keys already
 * written.
 */
public interface LicenseManagerIF
{
   // Directory Services Module license file key:
   String DIRECTORY_SERVICES_MODULE_IS_LICENSED = "module.directoryServices.isLicensed";

   /**
    * Each method that takes a SEAT_TYPE (seat count, days remaining, time bomb, demo mode, product
    * mapping) needs an answer for every value here. A new constant must therefore be handled by
    * every implementation.
    */
   enum SEAT_TYPE
   {
      /**
       * The declaration order fixes ordinal(), so reordering changes any value that relies on it.
       */
      MAIN_PRODUCT,
      CORE_CLIENT,
      ASSET_CAP,
      SMART_KEYWORDS
   }

   // External Database Module license file key:
   String EXTERNAL_DATABASE_MODULE_IS_LICENSED = "module.externalDatabase.isLicensed";

   /**
    * Add a serial number (and the corresponding license). The existing
    * serials is loaded, the new one is added to it, and then the license
    * ball is rewritten.
    *
    * @param serialNumber The serial number to add.
    * @throws SerialNumberException
    */
   void addSerialNumber(String serialNumber) throws SerialNumberException;

	/**
	 * Deletes an Production serial number from the set of valid licenses.
	 *
	 * @param serialNumber - Production serial number to remove from the set of
	 * valid licenses.
	 *
	 * @throws SerialNumberException - if the passed serial number is not found in
	 * the database.  This should not occur unless the License Manager fails to
	 * recognize a previously registered serial and incorrectly assumes it is not
	 * in the database.
	 */
	void deleteSerialNumber(String serialNumber) throws SerialNumberException;

	/**
	 * Returns a collection containing all of the set of valid serial numbers, seat
    * totals, version numbers, and product ID numbers.  If no current valid serial
    * numbers exist in the database, then an empty (but non-null) Collection is
    * returned.
    *
	 * @return A collection containing all of the set of valid serial numbers, seat
	 * totals, version numbers, and product ID numbers.
	 *
	 * @throws SerialNumberException - if the license database cannot be read or other
	 * problems arise parsing  the license data.
	 */
	Collection<License> getLicenses() throws SerialNumberException;
   
	/**
	 * Returns a collection containing all of the set of expired serial numbers, seat
    * totals, version numbers, and product ID numbers.  If no expired serial
    * numbers exist in the database, then an empty (but non-null) Collection is
    * returned.
    *
	 * @return A collection containing all of the set of expired serial numbers, seat
	 * totals, version numbers, and product ID numbers.
	 *
	 * @throws SerialNumberException - if the license database cannot be read.
	 */
	Collection<License> getExpiredLicenses() throws SerialNumberException;

	/**
	 * Returns all of the license information relevant to the low-level integrator
	 * testing system. This data should only be consumed by the ServerInfo class.
	 * If there are no licenses loaded, this method returns an empty Collection.
	 *
	 * @return A collection of attributes required by the license systems.
    * <p/>
    * Each attribute has a String name and a String value representation.
    * <p/>
    * The Boolean attributes are be one of the values "true" or "false". The two
    * attributes exposed are:
    *
    * <ul>
    * <li><code>"com.dalveza.server.timebombed"</code> - Returns whether any
    * portion of the current license has time bombed. Only returns true if there
    * is some valid portion of the license as well, such that it isn't possible
    * to tell whether the log was always set to true or not. All licenses must be
    * set correctly for the value to return false, such that Portfolio Server
    * will run.
    *
    * <li><code>"com.dalveza.server.isdemomode"</code> - Returns whether any
    * portion of the current license is in demo mode. Only returns true if there
    * is some non-demo portion of the license as well, such that it isn't
    * possible to tell whether the log was always set to true or not.
    * </ul>
    *
    * If the value of any of the above attributes change, the clients of the
    * exported data must be re-written and re-deployed.
	 *
	 * @throws SerialNumberException - Should only be thrown when there is no
	 * recovering from an error, such as if the data store holds incompatible data.
	 */
	Collection<Attribute> getLicenseInfoForServerInfo() throws SerialNumberException;

   /**
    * Returns the number of seats for the sn.
    *
    * @return The number of seats for the serial number with type seatType.
    * @throws SerialNumberException
    */
   int getNumSeats(SEAT_TYPE seatType) throws SerialNumberException;

   /**
    * Get an int representing the number of days remaining in the demo specified by
    * type seatType.
    *
    * @param  seatType  The seat type.
    * 
    * @return int representing the number of days remaining in the demo.
    * @throws SerialNumberException
    */
   int getDaysRemaining(SEAT_TYPE seatType) throws SerialNumberException;

   /**
    * Map the specified {@link SEAT_TYPE} to a {@link ProductId}.
    *
    * @param seatType  The type of seat to map to a licensed {@link ProductId}.
    *
    * @return The product ID associated with the passed in seat type, or 
    * {@link ProductId#Unknown} if there is no product ID associated, or there are no 
    * serial numbers.
    */
   ProductId getProductIdForSeatType(SEAT_TYPE seatType);

   /**
    * Loosely checks whether the main clients are licensed. This is applied liberally
    * so long as there exists at least one Font Server or Portfolio Server serial number.
    * This method is <b>not</b> the same as {@link #isLicensed(ProductId)}, which will return
    * false in some of these cases.
    *
    * @return Whether any Portfolio Server or Font Server licenses are installed.
    */
   boolean isMainProductLicensed() throws SerialNumberException;

   /**
    * Have any of the licenses for the passed in seat type been time bombed?
    *
    * @param seatType  The seat type to check for a time bomb.
    *
    * @return SN time bomb status.
    * @throws SerialNumberException
    */
   boolean hasTimeBombed(SEAT_TYPE seatType) throws SerialNumberException;

   /**
    * Is any license of this seat type in demo mode?
    *
    * @param seatType  The seat type (Core Client, Main Product, Asset Cap) to check for
    *                  demo.
    *
    * @return Any serial numbers are demos.
    * 
    * @throws SerialNumberException
    */
   boolean isDemoMode(SEAT_TYPE seatType) throws SerialNumberException;

   /**
    * Check whether the given {@link ProductId} is in the Main Product family. 
    *
    * @param productId
    *           The {@link ProductId} to check.
    *
    * @return Whether the passed in {@link ProductId} is Main Product the family.
    */
   boolean isMainProduct(ProductId productId);

   /**
    * Check whether the given {@link ProductId} is in the Lite family. 
    *
    * @param productId
    *           The {@link ProductId} to check.
    *
    * @return Whether the given {@link ProductId} is in the Lite family. 
    */
   boolean isLiteProduct(ProductId productId);

   /**
    * Check whether the given {@link ProductId} is in the Professional family. 
    *
    * @param productId
    *         The {@link ProductId} to check.
    *
    * @return Whether the {@link ProductId} is in the Professional family. 
    */
   boolean isProfessionalProduct(ProductId productId);

   /**
    * Is the version number for this license valid?
    *
    * @param license  The {@link License} to check.
    *
    * @return Is the version number for this license valid?
    */
   boolean isValidVersion(License license);

	/**
	 * Returns whether a new license is permitted to be added to the current set
	 * of licenses.
	 *
	 * @param newLicense - license to be required from.
	 *
	 * @return true if the passed license is permitted by the current set
	 * of existing licenses.  Otherwise, false is returned.
	 *
	 * @throws SerialNumberException - the license database cannot be read
	 */
	boolean isNewLicensePermitted( License newLicense ) throws SerialNumberException;

   /**
    * Is the integration module (MD Integrator) licensed?
    *
    * @return Whether the MD Integrator module is licensed.
    *
    * @throws SerialNumberException If the license ball could not be read.
    */
    boolean isDirectoryIntegrationModuleLicensed() throws SerialNumberException;

    /**
     * Is the passed {@link ProductId} one of our current licenses?
     *
     * @param productId    The {@link ProductId} to check. This will not catch older
     *                     licenses (e.g., NetServer).
     *
     * @return True if the passed {@link ProductId} is a known product.
     * @throws SerialNumberException  If there was a problem reading licenses.
     */
    boolean isKnownProductId(ProductId productId) throws SerialNumberException;

    /**
     * Is the passed {@link ProductId} covered by our current licenses (i.e., known
     * and not expired and not time bombed).
     *
     * @param productId    The {@link ProductId} to check. This will not catch older
     *                     licenses (e.g., NetServer).
     *
     * @return True if the passed {@link ProductId} is licensed.
     * @throws SerialNumberException  If there was a problem reading licenses.
     */
    boolean isLicensed(ProductId productId) throws SerialNumberException;

    /**
     * Set the instance of the license manager to dump the license ball to newLicenseBall.
     *
     * @param newLicenseBall  The new location for the license ball file.
     */
    void setLicenseBallFile(File newLicenseBall);


    /**
     * Set the directory to use for storing demo cookies.
     * 
     * @param dir  The new directory as a fully qualified path.
     */
    public void setDemoCookieDirectory(String dir);

    /**
     * Delete demo cookie files.
     */
    public void deleteDemoCookieFiles();


}
