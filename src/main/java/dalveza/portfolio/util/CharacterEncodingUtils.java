/*
 * Two text helpers: a strict UTF-8 decoder that reports bad input instead of substituting for it,
 * and NFC normalization of strings before they are stored.
 */
package dalveza.portfolio.util;

import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;

public class CharacterEncodingUtils
{
    /**
     * A UTF-8 decoder that fails with MalformedInputException on bytes that are not UTF-8, rather
     * than replacing them.
     */
    public static CharsetDecoder utf8Decoder()
    {
        // A new decoder is built on each call, because a CharsetDecoder keeps state between calls
        // and must not be shared between threads.
        return StandardCharsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT);
    }

    /**
     * Composed (NFC) form, so that a name typed as decomposed characters is stored and compared as
     * the same text. Null stays null.
     */
    public static String normalizeForPersistence(String s)
    {
        // For example, "e" followed by a combining acute accent becomes the single character é.
        return (s == null) ? null : Normalizer.normalize(s, Normalizer.Form.NFC);
    }
}
