package dalveza.portfolio.server.service.rest;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import dalveza.portfolio.server.async.AsyncJobManager;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.NetPublishSite;
import dalveza.portfolio.server.dto.TaskSetting;
import dalveza.portfolio.server.implementation.GetAssetDerivatives;
import dalveza.portfolio.server.implementation.ImplementationUtils;
import dalveza.portfolio.server.netpublish.SiteManager;
import dalveza.portfolio.server.service.rest.v1.InvocableMethodWrapper;
import dalveza.portfolio.server.service.rest.v1.RestFault;
import dalveza.portfolio.server.service.rest.v1.mappers.IdentityMapper;
import dalveza.portfolio.util.DamEspException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Common utility functions used by the REST endpoints.</p>
 */
public class RestUtils {

	private static final Logger log = LoggerFactory.getLogger(RestUtils.class);
	
	/**
	 * Encapsulation for functionality that should only happen when more extensive logging is wanted
	 * @return True if and only if debug logging is enabled for the REST utils
	 */
	public static boolean shouldLogWorkfront() {
		// This checks this class's logger, not the caller's.
		return log.isDebugEnabled();
	}

	/**
	 * Logs the message at debug level if that is enabled, otherwise at info level,
	 * so that it always shows up in the log
	 * 
	 * @param logger The logger to write to
	 * @param message The message
	 */
	public static void logWorkfront(Logger logger, String message) {
		// The level is chosen from the given logger, so the message is written whatever that
		// logger's debug setting is.
		if(logger.isDebugEnabled()) {
			logger.debug(message);
		} else {
			logger.info(message);
		}
	}
	
	/**
	 * Runs the derivatives method. In async mode it returns the job id as plain text; otherwise it
	 * streams the result file. Returns null if the streamed response could not be built.
	 */
	public static Response invokeGetAssetDerivativesAndReturnResponse(GetAssetDerivatives method) {

		GetAssetDerivatives.Response derivativeResponse = new InvocableMethodWrapper<GetAssetDerivatives.Response>().execute(method, new IdentityMapper<GetAssetDerivatives.Response>());
		Response response = null;

		if (method.async) {
			// return task id
			response = Response.ok(derivativeResponse.jobId).type(MediaType.TEXT_PLAIN).build();
		} else {
			final File file = derivativeResponse.file;
			ImplementationUtils.ArchiveInfo ai;

			try {
				ai = ImplementationUtils.getArchiveInfo(file);
			} catch (DamEspException ex) {
				// wrap this
				throw new RestFault(ex.getFaultCode(), ex.getMessage());
			}

			// A single-entry archive is sent unwrapped, using its own name and uncompressed
			// length. With 1 entry, the entry's name and length are used. With 3 entries,
			// "archive.zip" and the zip file's length are used.
			final String mediaType = (ai.nFilesInArchive == 1) ? MediaType.APPLICATION_OCTET_STREAM : "application/zip";
			final String filename = (ai.nFilesInArchive == 1) ? ai.firstFilename : "archive.zip";
			final int finalNumberOfEntriesInArchive = ai.nFilesInArchive;
			// Content-Length must equal the bytes written in write(), which is why size follows
			// the same one-entry test.
			long size = (finalNumberOfEntriesInArchive == 1) ? ai.contentLengthOfFirstEntry : file.length();

			StreamingOutput stream = new StreamingOutput() {
				// caller is going to invoke this write() and stream the
				// results to the client; the job is cancelled once that is done.
				public void write(OutputStream os) throws IOException, WebApplicationException {
					// Headers are already sent by the time write() runs, so failures are only
					// logged. The finally block cancels the job whether or not streaming
					// completed.
					try {
						if (finalNumberOfEntriesInArchive == 1) {
							// we have an archive with one entry. send it without wrapping it.
							try (final ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)))) {
								// This moves to the first entry. read() then returns only that
								// entry's bytes and -1 at its end.
								zis.getNextEntry();
								byte[] buf = new byte[128 * 1024];
								int nRead;

								while ((nRead = zis.read(buf)) >= 0) {
									os.write(buf, 0, nRead);
								}
								os.flush();
							}
						} else {
							Files.copy(file.toPath(), os);
							os.flush();
						}
					} catch (Exception ex) {
						// we cannot return the complete object now; there's no reason to throw any more errors.
						RestUtils.log.debug("invokeGetAssetDerivativesAndReturnResponse: unable to return complete response", ex);
					} finally {
						// clean up the job once streaming is finished
						AsyncJobManager.cancelJob(derivativeResponse.username, derivativeResponse.jobId, true);
					}
				}
			};

			try {
				response = Response.ok(stream).type(mediaType).header("Content-Length", String.valueOf(size)).header("Content-Transfer-Encoding", "binary").header("Content-Disposition", ImplementationUtils.makeDispositionHeaderForFilename(filename)).build();
			} catch (Exception e) {
				// The error is only logged, so the caller receives null.
				RestUtils.log.error("Exception building response for content", e);
			}
		}

		return response;
	}

	/**
	 * A new object is returned on each call, so callers may add further options to it.
	 */
	public static JSONObject getOriginalOnlyOptions() {
		JSONObject result = new JSONObject();
		try {
			result.put(TaskSetting.originalOnly.toString(), true);
		} catch (JSONException e) {
			throw new RestFault(FaultCode.UnexpectedError, "huh? couldn't set original-only option??");
		}
		return result;
	}

	/**
	 * A null array gives null rather than an empty list.
	 */
	public static List<String> jsonArrayOfStringsToList(JSONArray array) {
		List<String> result = null;
		if (array != null) {
			result = new ArrayList<String>();
			for (int i = 0;i < array.length();i++) {
				String name = array.optString(i);
				if (name != null) {
					result.add(name);
				}
			}
		}
		return result;
	}

    public static Response getReportResponse(String fileName, ByteArrayOutputStream baos) throws IOException {
		// The report bytes are decoded as UTF-8. fileName goes into the quoted header exactly as
		// given.
		return Response.ok(baos.toString("UTF-8"))
			.type("text/tab-separated-values")
			.header("Content-Disposition", "attachment; filename=\""+fileName+"\"")
			.build();
    }

    /**
     * fieldName is used unaltered. For "Keywords" the result is "<date
     * fragment>_Keywords_Statistics_Report.tsv".
     */
    public static String getAssetCountForFieldReportFilename(String fieldName) {
        String filename = getReportFilenameDateFragment();
        filename += "_" + fieldName + "_Statistics_Report.tsv";
        return filename;
    }


    public static String getNetPublishDownloadFrequencyReportFilename() {
        String filename = getReportFilenameDateFragment();
        filename += "_NetPublish_Download_Report.tsv";
        return filename;
    }

    public static String getNetPublishUsageReportFilename() {
        String filename = getReportFilenameDateFragment();
        filename += "_NetPublish_Usage_Report.tsv";
        return filename;
    }

    private static String getReportFilenameDateFragment() {
        Date now = new Date();
        // The time is taken to the minute in the default time zone, so reports made within the
        // same minute share a name. A new formatter is created per call because SimpleDateFormat
        // is not thread-safe.
        return new SimpleDateFormat("yyyy.MM.dd.HH.mm").format(now);
    }

    public static String getTextValueForNodeKey(ObjectNode objectNode, String key) {
        // A missing key gives null; any present node is converted with asText().
        JsonNode node = objectNode.get(key);

        return ( (node == null) ? null : node.asText() );
    }

    /**
     * siteIdToName is a cache owned by the caller and filled here. Unknown ids are not cached, so
     * they are looked up again every time. Returns null when there is no site_id or no matching
     * site.
     */
    public static String getSiteName(ObjectNode node, Map<String,String> siteIdToName) throws DamEspException {
        String siteName = null;

        String siteId = RestUtils.getTextValueForNodeKey(node,"site_id");
        if (siteId != null) {
            // first, see if we've already looked up this record
            siteName = siteIdToName.get(siteId);
            if (siteName == null) {
                NetPublishSite site = SiteManager.instance().getSiteById(siteId);
                if (site != null) {
                    siteName = site.getSiteName();
                    siteIdToName.put(siteId, siteName);
                } else {
                    // no site with this id
                    siteName = null;
                }
            }
        }

        return siteName;
    }

}
