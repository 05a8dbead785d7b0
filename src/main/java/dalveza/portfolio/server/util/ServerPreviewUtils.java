/*
 * Makes, stores and finds previews and thumbnails for catalog assets. readImage decodes the source
 * (through ffmpeg for video), toJpeg scales and encodes it, and createStillPreview or
 * createThumbnail store the result where the catalog's cached info says. The getters read it back
 * from the same places, and isPreviewUpToDate compares the stored time with the source file.
 * Catalog settings come from Cache and asset fields from ElasticSearchServer on every call;
 * nothing is held here.
 */
package dalveza.portfolio.server.util;

import dalveza.esp.deployment.Manifest;
import dalveza.portfolio.domain.GlobalSettingsManager;
import dalveza.portfolio.domain.MediaTypes;
import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.DiskPreviewInfo;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.elasticsearch.ElasticSearchServer;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.PreviewUtils;
import dalveza.portfolio.util.ProcessUtilities;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * The previews of a catalog's assets and where they are kept. A still preview is a JPEG no larger
 * than the catalog's maximum dimension: a file in the catalog's disk-preview folder when disk
 * previews are on, else base64 in the asset's index document (PREVIEW_FIELD). A preview carries
 * the modification time of the file it was made from: as its own modification time when it is a
 * file, in PREVIEW_DATE_FIELD when it is in the index. A video preview is an MP4 file in the disk-preview folder, or in
 * previews/{catalog id} under the server home when disk previews are off. A thumbnail is a small
 * JPEG kept base64 in the document (THUMBNAIL_FIELD). Preview files are named by the asset id,
 * which is the asset's record id (see PreviewUtils).
 */
public class ServerPreviewUtils extends PreviewUtils
{
	public enum PreviewType
	{
		video, still
	}

	/** The asset's stored file. */
	public static final String PATH_FIELD = "Path";
	public static final String PREVIEW_FIELD = "com.dalveza.portfolio.Preview";
	public static final String PREVIEW_DATE_FIELD = "com.dalveza.portfolio.PreviewDate";
	public static final String THUMBNAIL_FIELD = "com.dalveza.portfolio.Thumbnail";

	/**
	 * Used when the catalog's disk-preview info gives no positive maximum dimension.
	 */
	private static final int kDefaultMaxDimension = 1024;
	/**
	 * Used when the cataloging options give no positive thumbnail size.
	 */
	private static final int kDefaultThumbnailSize = 256;
	/** JPEG quality in percent; a catalog's jpegCompression (1-100) takes its place. */
	private static final int kDefaultJpegQuality = 80;

	/** The asset with the fields named; ItemNotFound when the catalog has no such asset. */
	public static Asset getAsset(String catalogId, String assetId, String... fields) throws DamEspException
	{
		Asset asset = ElasticSearchServer.getAssetByIdFilteredByGallery(catalogId, assetId, null,
				new HashSet<String>(Arrays.asList(fields)));
		if (asset == null)
			throw new DamEspException(FaultCode.ItemNotFound, "No item found for id: " + assetId);
		return asset;
	}

	/** The asset's stored file; FileNotFound when it is not there. */
	public static File getAssetFile(Asset asset) throws DamEspException
	{
		String path = asset.getSingleValueForName(PATH_FIELD);
		if (path == null || !new File(path).isFile())
			throw new DamEspException(FaultCode.FileNotFound, "File not found for asset " + asset.getAssetId() + ": " + path);
		return new File(path);
	}

	/**
	 * The asset with its path, file name, extension and, when it has one, its still preview and
	 * the time of the file it was made from.
	 */
	public static Asset getAssetWithStillPreview(String catalogId, String assetId) throws DamEspException
	{
		// The two preview fields are asked for even with disk previews on, and are then dropped
		// below in favor of the file.
		Asset asset = getAsset(catalogId, assetId, PATH_FIELD, "Filename", "Extension Win", PREVIEW_FIELD, PREVIEW_DATE_FIELD);
		String base = getDiskPreviewFolder(catalogId);
		if (base != null)
		{
			// Removed before looking at the file, so with disk previews on the asset reports no
			// preview unless the file exists, whatever the index holds.
			asset.getAttributes().remove(PREVIEW_FIELD);
			asset.getAttributes().remove(PREVIEW_DATE_FIELD);
			File file = getStillPreviewFileForRid(rid(assetId), base);
			if (file.isFile())
			{
				try
				{
					String preview = Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
					asset.getAttributes().put(PREVIEW_FIELD, new String[] { preview });
					// The file's modification time fills the date field, since createStillPreview
					// gives the file the source's time.
					asset.getAttributes().put(PREVIEW_DATE_FIELD, new String[] { String.valueOf(file.lastModified()) });
				}
				catch (IOException e)
				{
					throw new DamEspException(FaultCode.UnexpectedError, "Cannot read " + file + ": " + e.getMessage(), e);
				}
			}
		}
		return asset;
	}

	/**
	 * Whether the preview was made from the asset's file as it is now. A missing preview is not up
	 * to date; the preview of a file that is gone stays up to date.
	 */
	public static boolean isPreviewUpToDate(String catalogId, Asset asset, PreviewType type) throws DamEspException
	{
		// -1 marks no preview; a still preview's time comes from the date field, which
		// getAssetWithStillPreview fills from the disk file when disk previews are on.
		long made = -1;
		if (type == PreviewType.video)
		{
			File file = getVideoPreviewLocation(catalogId, asset.getAssetId());
			if (file.isFile())
				made = file.lastModified();
		}
		else if (asset.getSingleValueForName(PREVIEW_DATE_FIELD) != null)
			made = Long.parseLong(asset.getSingleValueForName(PREVIEW_DATE_FIELD));
		String path = asset.getSingleValueForName(PATH_FIELD);
		// Times must be equal, not just ordered: a preview dated 1000 is current for a source last
		// modified at 1000 and stale at 2000 or at 500.
		return made >= 0 && (path == null || !new File(path).exists() || made == new File(path).lastModified());
	}

	/**
	 * Makes the asset's still preview from the file at path, keeps it and returns it base64.
	 */
	public static String createStillPreview(String catalogId, String assetId, String path) throws Exception
	{
		// Taken before reading so the preview records the time of the file as it was when reading
		// began.
		long made = new File(path).lastModified();
		DiskPreviewInfo dpi = Cache.getCachedCatalogInfo(catalogId).dpi;
		int maxDimension = dpi.getMaxDimension() > 0 ? dpi.getMaxDimension() : kDefaultMaxDimension;
		// A jpegCompression outside 1 to 100, such as 0, falls back to 80.
		int quality = (dpi.getJpegCompression() > 0 && dpi.getJpegCompression() <= 100) ? dpi.getJpegCompression() : kDefaultJpegQuality;
		byte[] jpeg = toJpeg(readImage(new File(path)), maxDimension, quality);
		String preview = Base64.getEncoder().encodeToString(jpeg);

		String base = getDiskPreviewFolder(catalogId);
		if (base != null)
		{
			File file = getStillPreviewFileForRid(rid(assetId), base);
			file.getParentFile().mkdirs();
			// Written to a .part file and moved over the preview, so readers see either the old
			// file or the complete new one, never a partial JPEG.
			File part = new File(file.getPath() + ".part");
			Files.write(part.toPath(), jpeg);
			// Set on the part file before the move, since the move keeps it and isPreviewUpToDate
			// compares it with the source.
			part.setLastModified(made);
			Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		}
		else
		{
			Map<String, String[]> fields = new HashMap<String, String[]>();
			fields.put(PREVIEW_FIELD, new String[] { preview });
			fields.put(PREVIEW_DATE_FIELD, new String[] { String.valueOf(made) });
			// With disk previews off, the preview and its source time go into the index together
			// in one update.
			ElasticSearchServer.updateAssetFields(catalogId, assetId, fields);
		}
		return preview;
	}

	/**
	 * Makes the asset's thumbnail (as large as the catalog's thumbnail size) from the file at path,
	 * keeps it in the asset's document and returns it.
	 */
	public static byte[] createThumbnail(String catalogId, String assetId, String path) throws Exception
	{
		byte[] jpeg = makeThumbnail(catalogId, path);
		ElasticSearchServer.updateAssetFields(catalogId, assetId,
				Collections.singletonMap(THUMBNAIL_FIELD, new String[] { Base64.getEncoder().encodeToString(jpeg) }));
		return jpeg;
	}

	/** A thumbnail of the file at path, as large as the catalog's thumbnail size. */
	public static byte[] makeThumbnail(String catalogId, String path) throws Exception
	{
		// The size comes from the catalog's cataloging options in the database, read on each call,
		// unlike the preview settings that come from Cache.
		int size = new DB().getCatalogingOptions(Cache.getCachedCatalogInfo(catalogId).internalId).getThumbnailSize();
		// Thumbnails always use quality 80, whatever the catalog's jpegCompression.
		return toJpeg(readImage(new File(path)), size > 0 ? size : kDefaultThumbnailSize, kDefaultJpegQuality);
	}

	/**
	 * The asset's still preview as a file: the disk preview itself, or a temporary copy of the
	 * one in the index, which releasePreviewFile deletes. FileNotFound when it has none.
	 */
	public static File getStillPreviewFile(String catalogId, String assetId) throws Exception
	{
		String base = getDiskPreviewFolder(catalogId);
		if (base != null)
		{
			File file = getStillPreviewFileForRid(rid(assetId), base);
			// With disk previews on, the index is never consulted; a missing file falls through to
			// FileNotFound.
			if (file.isFile())
				return file;
		}
		else
		{
			String preview = getAsset(catalogId, assetId, PREVIEW_FIELD).getSingleValueForName(PREVIEW_FIELD);
			if (preview != null && !preview.isEmpty())
			{
				// A new temporary file in the work folder on each call; the caller must hand it to
				// releasePreviewFile to have it deleted.
				File copy = File.createTempFile("preview", ".jpg", new File(GlobalSettingsManager.getWorkFolder(true)));
				Files.write(copy.toPath(), Base64.getDecoder().decode(preview));
				return copy;
			}
		}
		throw new DamEspException(FaultCode.FileNotFound, "No still preview of asset " + assetId);
	}

	/** The asset's video preview; FileNotFound when it has none. */
	public static File getVideoPreviewFile(String catalogId, String assetId) throws DamEspException
	{
		File file = getVideoPreviewLocation(catalogId, assetId);
		if (!file.isFile())
			throw new DamEspException(FaultCode.FileNotFound, "No video preview of asset " + assetId);
		return file;
	}

	/** Deletes a preview file that getStillPreviewFile copied out of the index. */
	public static void releasePreviewFile(String catalogId, String assetId, File preview) throws DamEspException
	{
		// Only files outside the catalog's preview folder are deleted, so passing the disk preview
		// itself leaves it in place.
		if (preview != null && !preview.toPath().startsWith(getPreviewFolder(catalogId)))
			preview.delete();
	}

	/** Where the asset's video preview is kept. */
	public static File getVideoPreviewLocation(String catalogId, String assetId) throws DamEspException
	{
		// Video previews use the preview folder even when disk previews are off, so they are
		// always files.
		return getVideoPreviewFileForRid(rid(assetId), getPreviewFolder(catalogId));
	}

	/** The folder of the catalog's preview files. */
	private static String getPreviewFolder(String catalogId) throws DamEspException
	{
		Cache.CatalogInfo info = Cache.getCachedCatalogInfo(catalogId);
		if (info.basePreviewPath != null)
			return info.basePreviewPath;
		// The folder is named by the catalog guid from Cache, not by the catalog id passed in.
		return new File(new File(Manifest.getServerHome(), "previews"), info.catalogGuid).getPath();
	}

	/** The disk-preview folder, or null when the catalog keeps still previews in the index. */
	private static String getDiskPreviewFolder(String catalogId) throws DamEspException
	{
		return Cache.getCachedCatalogInfo(catalogId).basePreviewPath;
	}

	private static long rid(String assetId) throws DamEspException
	{
		try
		{
			// Preview files are named by the numeric record id, so an id such as "12a" is refused
			// as InvalidParameters rather than mapped to a file.
			return Long.parseLong(assetId);
		}
		catch (NumberFormatException e)
		{
			throw new DamEspException(FaultCode.InvalidParameters, "The asset id " + assetId + " is not a record id");
		}
	}

	/**
	 * The picture of the file: the image itself, or a frame of a video, which ffmpeg picks.
	 * UnsupportedType when it is neither.
	 */
	public static BufferedImage readImage(File source) throws Exception
	{
		if (!source.isFile())
			throw new DamEspException(FaultCode.FileNotFound, "File not found: " + source);
		String name = source.getName();
		// The extension is the text after the last dot; a name with no dot is tested whole.
		if (MediaTypes.isVideoExtension(name.substring(name.lastIndexOf('.') + 1)))
		{
			// createTempFile leaves the file empty, which is why ffmpeg gets -y to overwrite it
			// and -nostdin so it never waits for input; the thumbnail filter chooses a
			// representative frame and -frames:v 1 keeps one.
			File frame = File.createTempFile("frame", ".png", new File(GlobalSettingsManager.getWorkFolder(true)));
			try
			{
				String output = ProcessUtilities.invokeProcessAndReadOutputIntoString(Arrays.asList(
						"ffmpeg", "-nostdin", "-v", "error", "-y", "-i", source.getPath(), "-vf", "thumbnail", "-frames:v", "1", frame.getPath()));
				// The frame file exists even when ffmpeg fails, so an empty one means no frame,
				// and ffmpeg's error output goes into the message.
				BufferedImage image = frame.length() > 0 ? ImageIO.read(frame) : null;
				if (image == null)
					throw new DamEspException(FaultCode.ImageGenerationError, "ffmpeg made no frame of " + name + ": " + output);
				return image;
			}
			finally
			{
				// Deleted whether or not a frame was read.
				frame.delete();
			}
		}
		// ImageIO.read gives null, not an exception, for a format it has no reader for.
		BufferedImage image = ImageIO.read(source);
		if (image == null)
			throw new DamEspException(FaultCode.UnsupportedType, "No preview can be made of " + name);
		return image;
	}

	/** The image made no larger than maxDimension on its longer side, as a JPEG. */
	public static byte[] toJpeg(BufferedImage image, int maxDimension, int quality) throws IOException
	{
		// Scale is capped at 1, so images are never enlarged; 4000 x 3000 with maxDimension 1024
		// gives scale 0.256 and 1024 x 768, and each side is at least 1 pixel.
		double scale = Math.min(1.0, maxDimension / (double) Math.max(image.getWidth(), image.getHeight()));
		return toJpeg(image, (int) Math.max(1, Math.round(image.getWidth() * scale)),
				(int) Math.max(1, Math.round(image.getHeight() * scale)), quality);
	}

	/**
	 * The image drawn at width x height, transparent parts on white, as a JPEG of the quality (in
	 * percent). A large reduction is made in halving steps, so that every source pixel counts.
	 */
	public static byte[] toJpeg(BufferedImage image, int width, int height, int quality) throws IOException
	{
		// Halves while both sides stay at least twice the target: from 4000 x 3000 to 1024 x 768
		// it takes one step to 2000 x 1500, then 2000 < 2048 stops it and draw makes the final
		// size.
		while (image.getWidth() >= 2 * width && image.getHeight() >= 2 * height)
			image = draw(image, image.getWidth() / 2, image.getHeight() / 2);
		BufferedImage rgb = draw(image, width, height);

		// Takes the first JPEG writer ImageIO offers; it is disposed in the finally even when
		// writing fails.
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out))
		{
			ImageWriteParam param = writer.getDefaultWriteParam();
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			// Quality in percent becomes ImageIO's 0 to 1 scale: 80 gives 0.8.
			param.setCompressionQuality(quality / 100f);
			writer.setOutput(ios);
			writer.write(null, new IIOImage(rgb, null, null), param);
		}
		finally
		{
			writer.dispose();
		}
		return out.toByteArray();
	}

	private static BufferedImage draw(BufferedImage image, int width, int height)
	{
		// TYPE_INT_RGB has no alpha channel; the white fill is what shows where the source is
		// transparent.
		BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = result.createGraphics();
		// Bilinear filtering; with the halving steps it averages pixels that a single large
		// reduction would skip.
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.drawImage(image, 0, 0, width, height, null);
		g.dispose();
		return result;
	}
}
