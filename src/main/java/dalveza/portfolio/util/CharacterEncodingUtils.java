package dalveza.portfolio.util;

import java.text.Normalizer;

public class CharacterEncodingUtils
{
  /**
   * The form text is stored and compared in: Unicode NFC, so that a composed and a decomposed
   * spelling of the same name are equal. Null stays null.
   */
  public static String normalizeForPersistence(String s)
  {
    return (s == null) ? null : Normalizer.normalize(s, Normalizer.Form.NFC);
  }
}
