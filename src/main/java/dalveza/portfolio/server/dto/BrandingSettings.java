/*
 * Plain holder for branding values: two flags plus strings for an image filename, a URL, a title
 * and a background colour, each with a getter and setter and no checks.
 */
package dalveza.portfolio.server.dto;

public class BrandingSettings{
	
	private boolean useCustomBranding;
	
	private boolean useCustomImage;
	private String customImageFilename;
	private String customURL;
	private String customTitle;
	private String customBackgroundColor;
	
	/**
	 * Both flags start false and the strings start null.
	 */
	public BrandingSettings(){
		useCustomBranding = false;
		useCustomImage = false;
	}

	public boolean getUseCustomBranding() {return useCustomBranding;}
	public void setUseCustomBranding(boolean v) {useCustomBranding = v;}

	public boolean getUseCustomImage() {return useCustomImage;}
	public void setUseCustomImage(boolean v) {useCustomImage = v;}

	public String getCustomImageFilename() {return customImageFilename;}
	public void setCustomImageFilename(String v) {customImageFilename = v;}
	
	public String getCustomURL() {return customURL;}
	public void setCustomURL(String v) {customURL = v;}

	public String getCustomTitle() {return customTitle;}
	public void setCustomTitle(String v) {customTitle = v;}

	public String getCustomBackgroundColor() {return customBackgroundColor;}
	public void setCustomBackgroundColor(String v) {customBackgroundColor = v;}
}
