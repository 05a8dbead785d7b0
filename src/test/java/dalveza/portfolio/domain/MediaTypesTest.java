/*
 * Checks that the video and audio extension lists come out as JSON arrays through
 * StringCollectionToJSONArray, and that the per-extension checks of MediaTypes agree with them.
 */
package dalveza.portfolio.domain;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalveza.portfolio.server.service.rest.v1.mappers.StringCollectionToJSONArray;

import java.util.Arrays;

import org.codehaus.jettison.json.JSONArray;
import org.junit.Test;

/**
 * GET videoExtensions and audioExtensions, and the checks by extension that use the same lists.
 */
public class MediaTypesTest
{
  @Test
  public void videoAndAudioExtensions() throws Exception
  {
    JSONArray video = new StringCollectionToJSONArray().map(Arrays.asList(MediaTypes.getVideoExtensions()));
    JSONArray audio = new StringCollectionToJSONArray().map(Arrays.asList(MediaTypes.getAudioExtensions()));
    // Searching the JSON text for the quoted name matches a whole array element, not part of a
    // longer extension.
    assertTrue(video.toString().contains("\"mp4\"") && video.toString().contains("\"mov\""));
    assertTrue(audio.toString().contains("\"mp3\"") && audio.toString().contains("\"wav\""));

    // Upper case "MP4" is accepted, so the match ignores case; mp3 is audio, not video, yet it can
    // still be transcoded.
    assertTrue(MediaTypes.isVideoExtension("MP4"));
    assertFalse(MediaTypes.isVideoExtension("mp3"));
    assertTrue(MediaTypes.isExtensionSupportedForTranscode("mp3"));
    // still previews: images javax.imageio reads and video frames, not sound
    assertTrue(MediaTypes.isExtensionSupported("jpg") && MediaTypes.isExtensionSupported("mov"));
    // Neither sound nor null counts as supported, and null returns false rather than throwing.
    assertFalse(MediaTypes.isExtensionSupported("mp3") || MediaTypes.isExtensionSupported(null));
  }
}
