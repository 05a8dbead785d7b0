package dalveza.portfolio.server.db.mapper;

import dalveza.portfolio.server.dto.DataType;
import dalveza.portfolio.server.dto.MetadataDefinition;
import dalveza.portfolio.server.dto.MetadataType;
import dalveza.portfolio.server.dto.MultiValueType;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps one metadata definition row to a MetadataDefinition. Integer ids are stored as strings,
 * e.g. id 42 becomes "42".
 */
public class MetadataDefinitionMapper implements ResultSetMapper<MetadataDefinition>
{
  private static final Logger log = LoggerFactory.getLogger(MetadataDefinitionMapper.class);

  @Override
  public MetadataDefinition map(int index, ResultSet r, StatementContext ctx) throws SQLException
  {
    MetadataDefinition m = new MetadataDefinition();

    // Basic settings
    m.setId(String.valueOf(r.getInt("id")));
    // getInt returns 0 for SQL NULL, so wasNull must be checked right after this read, before any
    // other column is read, or a missing parent would become "0".
    m.setParentId(String.valueOf(r.getInt("parent_id")));

    if (r.wasNull())
    {
      m.setParentId(null);
    }

    m.setDisplayName(r.getString("display_name"));
    m.setTag(r.getString("label"));

    // Metadata Type
    m.setMetadataType(dbIntToMetadataType(r.getInt("metadata_type")));

    // Data Type
    m.setDataType(dbIntToDataType(r.getInt("data_type")));

    // Multi-Value type
    m.setMultiValueType(dbIntToMultiValueType(r.getInt("multivalue_type")));

    // Can Embed
    m.setCanEmbed(m.computeCanEmbedValue());

    // Is Editable
    m.setIsEditable(r.getBoolean("is_editable"));

    return m;
  }

  /**
   * Translate the db metadata_type field to a MetadataType enum.
   * The metadata_type field describes the group or standard that
   * the metadata item is part of (XMP, IPTC, etc.)
   *
   * @param db_type
   * @return MetadataType enum
   */
  public static MetadataType dbIntToMetadataType(int db_type)
  {
    // Codes without a case, including 0 and 1, leave this null after logging, so callers can get a
    // definition with no metadata type.
    MetadataType metadataType = null;

    switch(db_type)
    {
      case 2:
        metadataType = MetadataType.XMP;
        break;
      case 3:
        metadataType = MetadataType.EXIF;
        break;
      case 4:
        metadataType = MetadataType.IPTC;
        break;
      case 5:
        metadataType = MetadataType.MSOffice;
        break;
      case 6:
        metadataType = MetadataType.Movie;
        break;
      case 7:
        metadataType = MetadataType.GEO;
        break;
      default:
        log.error("unrecognized db value for metadata type");
    }

    return metadataType;
  }

  /**
   * Translate the db data_type field to a DataType enum.
   *
   * @param db_type
   * @return DataType enum
   */
  public static DataType dbIntToDataType(int db_type)
  {
    // Starts as String so an unrecognized code still yields a usable type rather than null. Codes
    // run 0 to 7, then jump to 100 and 101.
    DataType result = DataType.String;

    switch(db_type)
    {
      case 0:
        result = DataType.String;
        break;
      case 1:
        result = DataType.Number;
        break;
      case 2:
        result = DataType.Decimal;
        break;
      case 3:
        result = DataType.DateTime;
        break;
      case 4:
        result = DataType.URL;
        break;
      case 5:
        result = DataType.TextBlock;
        break;
      case 6:
        result = DataType.Blob;
        break;
      case 7:
        result = DataType.Boolean;
        break;
      case 100:
        result = DataType.Structure;
        break;
      case 101:
        result = DataType.LangAlt;
        break;
      default:
        log.error("unrecognized db value, " + db_type + " for data type");
    }

    return result;
  }

  /**
   * Translate the db multivalue_type field to a MultiValueType enum.
   *
   * @param db_type
   * @return MultiValueType enum
   */
  public static MultiValueType dbIntToMultiValueType(int db_type)
  {
    // Starts as NotMultiValued, so case 0 only breaks, and unrecognized codes also end up
    // NotMultiValued after logging.
    MultiValueType result = MultiValueType.NotMultiValued;

    switch(db_type)
    {
      // Not Multi-Valued
      case 0:
        break;
      // Ordered
      case 1:
        result = MultiValueType.Ordered;
        break;
      // Unordered
      case 2:
        result = MultiValueType.Unordered;
        break;
      default:
        log.error("unrecognized db value, " + db_type + " for multivalue type");
    }

    return result;
  }
}
