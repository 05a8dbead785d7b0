/*
 * Maps an asset record number to the places of its preview files, and moves previews when records
 * are renumbered. Every path comes from the zero-padded rid, so the still file and the video file
 * of one rid share one folder.
 */
package dalveza.portfolio.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

/**
 * Where the preview files of an asset record (rid) lie under a catalog's preview folder: the rid,
 * padded to 10 digits, names the file ("p0000082354.jpg" for the still preview, ".mp4" for the
 * video preview), and its first 8 digits name four levels of folders (00/00/08/23), so that no
 * folder holds more than 100 records.
 */
public class PreviewUtils
{
	private static String paddedRid(long rid)
	{
		return String.format("%010d", rid);
	}

	public static File getPreviewDirectoryForRid(long rid, String previewBasePath)
	{
		String digits = paddedRid(rid);
		File dir = new File(previewBasePath);
		// Four folder levels from the digit pairs at positions 0, 2, 4 and 6; digits 8 and 9
		// appear only in the file name.
		for (int i = 0; i < 8; i += 2)
			dir = new File(dir, digits.substring(i, i + 2));
		return dir;
	}

	public static String getStillPreviewFilenameForRid(long rid)
	{
		return "p" + paddedRid(rid) + ".jpg";
	}

	public static String getVideoPreviewFilenameForRid(long rid)
	{
		return "p" + paddedRid(rid) + ".mp4";
	}

	protected static File getStillPreviewFileForRid(long rid, String previewBasePath)
	{
		return new File(getPreviewDirectoryForRid(rid, previewBasePath), getStillPreviewFilenameForRid(rid));
	}

	protected static File getVideoPreviewFileForRid(long rid, String previewBasePath)
	{
		return new File(getPreviewDirectoryForRid(rid, previewBasePath), getVideoPreviewFilenameForRid(rid));
	}

	/**
	 * Moves the still and video previews of each old rid (map keys) to the place of its new rid
	 * (map values). A record without preview files is skipped.
	 */
	public static void renameDiskPreviews(String previewBasePath, Map<String, String> oldToNewRid) throws IOException
	{
		for (Map.Entry<String, String> e : oldToNewRid.entrySet())
		{
			// Keys and values must be decimal numbers; Long.parseLong throws NumberFormatException
			// for anything else, before any file of that entry is moved.
			long oldRid = Long.parseLong(e.getKey());
			long newRid = Long.parseLong(e.getValue());
			move(getStillPreviewFileForRid(oldRid, previewBasePath), getStillPreviewFileForRid(newRid, previewBasePath));
			move(getVideoPreviewFileForRid(oldRid, previewBasePath), getVideoPreviewFileForRid(newRid, previewBasePath));
		}
	}

	private static void move(File from, File to) throws IOException
	{
		if (!from.exists())
			return;
		// Creates the new rid's folder levels when they do not exist yet.
		to.getParentFile().mkdirs();
		// An existing file at the target is replaced, and entries are handled one file at a time
		// in the map's iteration order.
		Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
