package dalveza.portfolio.domain;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * The kinds of media files by extension (without the dot, in any case): images whose previews
 * the server draws itself (those javax.imageio reads), and video and audio files, which ffmpeg
 * transcodes into preview videos and takes video frames from.
 */
public class MediaTypes
{
    private static final List<String> videoExtensions = Arrays.asList(
        "mp4", "m4v", "mov", "avi", "wmv", "mpg", "mpeg", "mkv", "webm", "3gp", "flv", "mts", "m2ts");

    private static final List<String> audioExtensions = Arrays.asList(
        "mp3", "m4a", "aac", "wav", "aif", "aiff", "wma", "ogg", "flac");

    public static String[] getVideoExtensions()
    {
        return videoExtensions.toArray(new String[0]);
    }

    public static String[] getAudioExtensions()
    {
        return audioExtensions.toArray(new String[0]);
    }

    public static boolean isVideoExtension(String ext)
    {
        return videoExtensions.contains(normalize(ext));
    }

    /** Whether ffmpeg makes a preview video of the file: video and audio files. */
    public static boolean isExtensionSupportedForTranscode(String ext)
    {
        return isVideoExtension(ext) || audioExtensions.contains(normalize(ext));
    }

    /** Whether the server makes still previews of the file: images it reads, and video files. */
    public static boolean isExtensionSupported(String ext)
    {
        String e = normalize(ext);
        return isVideoExtension(e) || Arrays.asList(ImageIO.getReaderFileSuffixes()).contains(e);
    }

    private static String normalize(String ext)
    {
        return ext == null ? "" : ext.toLowerCase(Locale.ROOT);
    }
}
