/*
 * Holds a catalog's smart keyword settings as plain bean properties, next to two static lookups
 * over fixed tables: one maps an engine name to the tagging service's model id, and the other says
 * whether that engine also tags video. Both tables are immutable Map.of and List.of constants, so
 * offering a new engine means adding it to them here.
 */
package dalveza.portfolio.server.dto;

import java.util.List;
import java.util.Map;

/**
 * A catalog's smart keyword settings: whether suggested keywords are on, how many are kept, the
 * lowest confidence accepted, and the engines and languages offered.
 */
public class SmartKeywordsSettings
{
	/**
	 * The tagging service's model id for each engine name a catalog or task can choose.
	 */
	private static final Map<String, String> modelIdsByEngineName = Map.of("SK_ENGINE_GENERAL", "general");

	/**
	 * The engines whose model also tags video.
	 */
	private static final List<String> videoEngineNames = List.of("SK_ENGINE_GENERAL");

	private boolean enabled;
	private int numKeywords;
	/**
	 * The lowest confidence a suggested keyword must reach to be accepted; this class does not
	 * check the value's range.
	 */
	private float confidenceLevel;
	private List<String> engines;
	private List<String> languages;

	public SmartKeywordsSettings()
	{
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public int getNumKeywords()
	{
		return numKeywords;
	}

	public void setNumKeywords(int numKeywords)
	{
		this.numKeywords = numKeywords;
	}

	public float getConfidenceLevel()
	{
		return confidenceLevel;
	}

	public void setConfidenceLevel(float confidenceLevel)
	{
		this.confidenceLevel = confidenceLevel;
	}

	public List<String> getEngines()
	{
		return engines;
	}

	public void setEngines(List<String> engines)
	{
		this.engines = engines;
	}

	public List<String> getLanguages()
	{
		return languages;
	}

	public void setLanguages(List<String> languages)
	{
		this.languages = languages;
	}

	/**
	 * An exact, case-sensitive match against the fixed list, so an unknown engine name gives
	 * false; List.of collections reject a null argument with NullPointerException.
	 */
	public static boolean doesModelSupportVideo(String engineName)
	{
		return videoEngineNames.contains(engineName);
	}

	/**
	 * The service's model id for the engine, or null for an engine it does not know.
	 */
	public static String apiKeyForEngineName(String engineName)
	{
		// A Map.of map throws NullPointerException when asked for a null key, so a caller must
		// pass an engine name.
		return modelIdsByEngineName.get(engineName);
	}
}
