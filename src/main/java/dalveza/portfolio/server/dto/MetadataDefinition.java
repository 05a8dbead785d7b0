/*
 * Mutable description of one metadata item: an id and parent id, its display name and tag, its
 * standard, value kind and multiplicity, and two stored flags. computeCanEmbedValue derives
 * embeddability from the tag, standard and value kind but never writes the stored canEmbed flag,
 * so the two can disagree until a caller copies one into the other.
 */
package dalveza.portfolio.server.dto;

/**
 * One metadata item a file can carry, such as an XMP property. The tag is "prefix:Name", and for
 * a field of a structure "prefix:Struct:Field".
 */
public class MetadataDefinition
{
   private String         id;
   private String         parentId;
   private String         displayName;
   private String         tag;
   private MetadataType   metadataType;
   private DataType       dataType;
   private MultiValueType multiValueType;
   private boolean        canEmbed;
   private boolean        isEditable;

   public String getId() {return id;}
   public void setId(String v) {id = v;}

   public String getParentId() {return parentId;}
   public void setParentId(String v) {parentId = v;}

   public String getDisplayName() {return displayName;}
   public void setDisplayName(String v) {displayName = v;}

   public String getTag() {return tag;}
   public void setTag(String v) {tag = v;}

   public MetadataType getMetadataType() {return metadataType;}
   public void setMetadataType(MetadataType v) {metadataType = v;}

   public DataType getDataType() {return dataType;}
   public void setDataType(DataType v) {dataType = v;}

   public MultiValueType getMultiValueType() {return multiValueType;}
   public void setMultiValueType(MultiValueType v) {multiValueType = v;}

   public boolean getCanEmbed() {return canEmbed;}
   public void setCanEmbed(boolean v) {canEmbed = v;}

   public boolean getIsEditable() {return isEditable;}
   public void setIsEditable(boolean v) {isEditable = v;}

   /**
    * Values can be written into a file's XMP packet for the standards kept there (XMP, and the
    * XMP forms of IPTC and EXIF). A structure holds no value of its own, only its fields do.
    */
   public boolean computeCanEmbedValue()
   {
      // A null tag or a Structure value kind gives false before the standard is looked at.
      if (tag == null || dataType == DataType.Structure)
         return false;
      // Comparing with == means a null metadataType gives false. Example: tag dc:subject with XMP
      // gives true; the same tag with MSOffice, Movie or GEO gives false.
      return metadataType == MetadataType.XMP || metadataType == MetadataType.IPTC ||
             metadataType == MetadataType.EXIF;
   }
}
