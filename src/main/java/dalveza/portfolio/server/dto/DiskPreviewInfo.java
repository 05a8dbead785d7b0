/*
 * Mutable bean of a catalog's preview settings: a disk-preview switch with its path, size limit
 * and JPEG setting, and an audio/video switch with resolution and duration limits. Except for
 * storageType, each field starts at its Java default (false, 0 or null) until a setter runs.
 */
package dalveza.portfolio.server.dto;

/**
 * A catalog's settings for previews stored on disk, and for audio and video previews.
 */
public class DiskPreviewInfo
{
   /**
    * Has a single constant, so every stored storage type is disk unless a caller stores null.
    */
   public enum StorageType
   {
      disk
   }

   private boolean     diskPreviewsEnabled;
   private StorageType storageType = StorageType.disk;
   private String      diskPreviewPath;
   /**
    * No range is enforced on the numeric settings; any int that is set, including zero or a
    * negative, is returned as-is.
    */
   private int         maxDimension;
   private int         jpegCompression;
   private boolean     audioVideoPreviewsEnabled;
   private int         maxVideoResolution;
   private boolean     limitVideoDurationEnabled;
   private int         maxVideoDuration;

   public boolean isDiskPreviewsEnabled() {return diskPreviewsEnabled;}
   public void setDiskPreviewsEnabled(boolean v) {diskPreviewsEnabled = v;}

   public StorageType getStorageType() {return storageType;}
   public void setStorageType(StorageType v) {storageType = v;}

   public String getDiskPreviewPath() {return diskPreviewPath;}
   public void setDiskPreviewPath(String v) {diskPreviewPath = v;}

   public int getMaxDimension() {return maxDimension;}
   public void setMaxDimension(int v) {maxDimension = v;}

   public int getJpegCompression() {return jpegCompression;}
   public void setJpegCompression(int v) {jpegCompression = v;}

   public boolean isAudioVideoPreviewsEnabled() {return audioVideoPreviewsEnabled;}
   public void setAudioVideoPreviewsEnabled(boolean v) {audioVideoPreviewsEnabled = v;}

   public int getMaxVideoResolution() {return maxVideoResolution;}
   public void setMaxVideoResolution(int v) {maxVideoResolution = v;}

   public boolean isLimitVideoDurationEnabled() {return limitVideoDurationEnabled;}
   public void setLimitVideoDurationEnabled(boolean v) {limitVideoDurationEnabled = v;}

   public int getMaxVideoDuration() {return maxVideoDuration;}
   public void setMaxVideoDuration(int v) {maxVideoDuration = v;}
}
