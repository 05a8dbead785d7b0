package dalveza.portfolio.server.dto;

import java.util.List;

/**
 * A catalog's smart keyword settings: whether suggested keywords are on, how many are kept, the
 * lowest confidence accepted, and the engines and languages offered.
 */
public class SmartKeywordsSettings
{
	private boolean enabled;
	private int numKeywords;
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
}
