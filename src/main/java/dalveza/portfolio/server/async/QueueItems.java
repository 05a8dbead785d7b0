/*
 * Holds queue items; each names its kind with type(), its catalog and asset with hashId(), and
 * does its work in execute(). The video preview item reads the asset's path and the catalog's
 * preview settings, builds one ffmpeg command from them and writes to a partial file that replaces
 * the preview only when ffmpeg succeeds.
 */
package dalveza.portfolio.server.async;

import dalveza.portfolio.domain.MediaTypes;
import dalveza.portfolio.server.dto.Asset;
import dalveza.portfolio.server.dto.DiskPreviewInfo;
import dalveza.portfolio.server.manager.Cache;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.util.MultiQueue;
import dalveza.portfolio.util.ProcessUtilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The items that the AssetProcessingEngine runs.
 */
public class QueueItems
{
	private static final Logger log = LoggerFactory.getLogger(QueueItems.class);

	/**
	 * Makes the video preview of an asset's video or audio file with ffmpeg: an MP4 (H.264 and
	 * AAC) no taller than the catalog's maximum video resolution and, when the catalog limits it,
	 * no longer than its maximum duration.
	 */
	public static class CreateVideoPreviewItem extends MultiQueue.QueueItem
	{
		private final String catalogId;
		private final String assetId;

		public CreateVideoPreviewItem(String catalogId, String assetId)
		{
			this.catalogId = catalogId;
			this.assetId = assetId;
		}

		@Override
		public String type()
		{
			return "CreateVideoPreview";
		}

		@Override
		public String hashId()
		{
			return catalogId + "/" + assetId;
		}

		@Override
		public void execute()
		{
			File part = null;
			try
			{
				Asset asset = ServerPreviewUtils.getAsset(catalogId, assetId, ServerPreviewUtils.PATH_FIELD);
				File source = ServerPreviewUtils.getAssetFile(asset);
				DiskPreviewInfo dpi = Cache.getCachedCatalogInfo(catalogId).dpi;
				File preview = ServerPreviewUtils.getVideoPreviewLocation(catalogId, assetId);
				preview.getParentFile().mkdirs();
				part = new File(preview.getPath() + ".part");
				// Read before ffmpeg runs, so the preview takes the time the source had when
				// encoding started.
				long made = source.lastModified();

				List<String> command = new ArrayList<String>(Arrays.asList("ffmpeg", "-nostdin", "-v", "error", "-y", "-i", source.getPath()));
				// -t cuts the output at that many seconds; a maximum of 0 or less means no cut
				// even when the limit is on.
				if (dpi.isLimitVideoDurationEnabled() && dpi.getMaxVideoDuration() > 0)
					command.addAll(Arrays.asList("-t", String.valueOf(dpi.getMaxVideoDuration())));
				String name = source.getName();
				// A name without a dot is checked whole as its extension; anything that is not a
				// video extension is treated as audio and gets -vn, which drops any picture
				// stream.
				if (MediaTypes.isVideoExtension(name.substring(name.lastIndexOf('.') + 1)))
				{
					if (dpi.getMaxVideoResolution() > 0)
						command.addAll(Arrays.asList("-vf", "scale=-2:'min(ih," + dpi.getMaxVideoResolution() + ")'"));
					command.addAll(Arrays.asList("-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p"));
				}
				else
					command.add("-vn");
				command.addAll(Arrays.asList("-c:a", "aac", "-movflags", "+faststart", "-f", "mp4", part.getPath()));

				ByteArrayOutputStream output = new ByteArrayOutputStream();
				int status = ProcessUtilities.invokeProcessAndReadOutputToStream(command, output);
				if (status != 0)
					throw new Exception("ffmpeg ended with " + status + ": " + output.toString("UTF-8"));
				// the preview carries the time of the file it was made from
				part.setLastModified(made);
				Files.move(part.toPath(), preview.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			catch (Exception e)
			{
				// Failures are logged, not thrown, so the queue goes on; the partial file is
				// removed and any earlier preview stays.
				log.error("Failed to make the video preview of asset " + assetId + " in catalog " + catalogId, e);
				if (part != null)
					part.delete();
			}
		}
	}
}
