/*
 * Answers extension questions from two fixed lowercase lists. For images it also uses the suffixes
 * that the javax.imageio readers registered in this JVM report, so the image answer depends on
 * which ImageIO plugins are installed. Lookups lowercase the input, and a null extension always
 * gives false.
 */
package dalveza.portfolio.domain;

import java.util.Arrays;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * The file types the server knows by extension (without the dot, any case): video and audio,
 * which ffmpeg transcodes, and the images that previews are made from.
 */
public class MediaTypes
{
    private static final String[] VIDEO_EXTENSIONS = {
        "3gp", "asf", "avi", "flv", "m2ts", "m2v", "m4v", "mkv", "mov", "mp4", "mpeg", "mpg",
        "mts", "mxf", "ogv", "vob", "webm", "wmv"
    };

    private static final String[] AUDIO_EXTENSIONS = {
        "aac", "aif", "aiff", "flac", "m4a", "mp3", "oga", "ogg", "wav", "wma"
    };

    public static String[] getVideoExtensions()
    {
        // A copy is returned so callers cannot change the shared array.
        return VIDEO_EXTENSIONS.clone();
    }

    public static String[] getAudioExtensions()
    {
        return AUDIO_EXTENSIONS.clone();
    }

    public static boolean isVideoExtension(String ext)
    {
        return contains(VIDEO_EXTENSIONS, ext);
    }

    public static boolean isExtensionSupportedForTranscode(String ext)
    {
        return contains(VIDEO_EXTENSIONS, ext) || contains(AUDIO_EXTENSIONS, ext);
    }

    /**
     * Whether a still preview can be made: an image that javax.imageio reads, or a video (a frame).
     */
    public static boolean isExtensionSupported(String ext)
    {
        // The reader suffixes are fetched on every call, so readers registered later count too.
        return contains(ImageIO.getReaderFileSuffixes(), ext) || contains(VIDEO_EXTENSIONS, ext);
    }

    private static boolean contains(String[] extensions, String ext)
    {
        // Locale.ROOT keeps lowercasing independent of the default locale; under a Turkish locale,
        // "AVI" would otherwise lowercase to a dotless-i form that is not in the list.
        return ext != null && Arrays.asList(extensions).contains(ext.toLowerCase(Locale.ROOT));
    }
}
