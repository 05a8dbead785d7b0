/*
 * Embeds catalog field values into the XMP packet of JPEG files and reads them back, mapping each
 * metadata definition's tag onto an XMP property path. Writing runs embedXmpValues, then
 * addXmpValues, then addSimpleValues or itemPath. These edit an in-memory XMPMeta that readXmp
 * found by scanning the file, and withXmpSegment then splices the serialized packet among the
 * JPEG's leading segments. Reading runs readXmpValues and collectValues, which walks struct arrays
 * level by level. Prefixes resolve through the XMP library's process-wide schema registry, so
 * custom prefixes resolve to a namespace only after initializeCustomNamespaces has run, and
 * removedStructs is the state that all writes of one pass share.
 */
package dalveza.portfolio.server.implementation;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.XMPSchemaRegistry;
import com.adobe.xmp.options.PropertyOptions;
import com.adobe.xmp.options.SerializeOptions;
import com.adobe.xmp.properties.XMPProperty;

import dalveza.portfolio.server.db.DB;
import dalveza.portfolio.server.dto.DataType;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.MetadataDefinition;
import dalveza.portfolio.server.dto.MultiValueType;
import dalveza.portfolio.util.DamEspException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes catalog field values into the XMP metadata of files, and reads them from it. A metadata
 * definition's tag names the property: "prefix:Name" for a property of the schema the prefix
 * stands for, "prefix:Struct:...:Field" for a field of the structures in the array Struct (each
 * level an array of structures).
 */
public class MetadataEmbedder
{
    private static final Logger log = LoggerFactory.getLogger(MetadataEmbedder.class);

    /** What starts the XMP segment (APP1) of a JPEG file. */
    private static final byte[] XMP_HEADER = "http://ns.adobe.com/xap/1.0/\0".getBytes(StandardCharsets.US_ASCII);

    /** What starts the Exif segment (also APP1) of a JPEG file. */
    private static final byte[] EXIF_HEADER = "Exif\0\0".getBytes(StandardCharsets.US_ASCII);

    /**
     * Registers the custom XMP namespaces kept in the database with the XMP library, so tags with
     * their prefixes can be read and written. The library keeps a prefix already taken by another
     * namespace for that one and gives the custom namespace a generated prefix instead.
     */
    public static void initializeCustomNamespaces() throws XMPException
    {
        XMPSchemaRegistry registry = XMPMetaFactory.getSchemaRegistry();
        // Each entry maps a namespace URI (the key) to the prefix wanted for it (the value), the
        // order in which registerNamespace takes them.
        for (Map.Entry<String, String> namespace : new DB().getCustomXmpNamespaces().entrySet())
        {
            String prefix = registry.registerNamespace(namespace.getKey(), namespace.getValue());
            // The library answers the prefix with its colon.
            if (!prefix.equals(namespace.getValue() + ":"))
                log.warn("Custom XMP namespace " + namespace.getKey() + " registered with prefix " + prefix +
                         " instead of " + namespace.getValue());
        }
    }

    /**
     * The namespace URI of the tag's prefix, or null when the prefix is not registered.
     */
    public static String getXmpNamespace(MetadataDefinition def)
    {
        // The prefix is everything before the first colon, so for "p:A:F" it is "p"; the registry
        // is then asked for that prefix's URI.
        String prefix = def.getTag().substring(0, def.getTag().indexOf(':'));
        return XMPMetaFactory.getSchemaRegistry().getNamespaceURI(prefix);
    }

    /**
     * Adds the values to the property of the definition. A multi-valued property gets them as
     * more array items; a single one takes the first value. A struct field goes into the first
     * structure of its array that lacks the field, else into a new one, and the structures above
     * it are the first of their arrays. The first write to a struct array in one pass of writes
     * removes what the array held before and records the struct path (levels joined by ':') in
     * removedStructs, so later writes in the pass add to it.
     */
    public void addXmpValues(XMPMeta xmp, MetadataDefinition def, List<String> values, Set<String> removedStructs)
        throws XMPException
    {
        String ns = getXmpNamespace(def);
        // Splitting "p:A:B:F" gives [p, A, B, F]: the prefix, the outer struct array A, the nested
        // array B and the field F; exactly two parts mean a plain property.
        String[] parts = def.getTag().split(":");
        String prefix = parts[0];
        if (parts.length == 2)
        {
            addSimpleValues(xmp, ns, parts[1], def, values);
            return;
        }
        // Set.add is true only the first time, so only the first definition writing into array A
        // in a pass deletes it; later ones add to what earlier ones wrote.
        if (removedStructs.add(parts[1]))
            xmp.deleteProperty(ns, parts[1]);
        // The nested array paths are recorded as well, without their prefix: for [p, A, B, F] the
        // loop adds "A:B".
        for (int i = 3; i < parts.length; i++)
            removedStructs.add(String.join(":", Arrays.copyOfRange(parts, 1, i)));

        String field = parts[parts.length - 1];
        for (String value : values)
        {
            // The path is rebuilt for each value through the first structure of every upper level:
            // for [p, A, B, F] it becomes "A[1]/p:B", appending A[1] when A is still empty.
            String arrayPath = parts[1];
            for (int i = 2; i < parts.length - 1; i++)
                arrayPath = itemPath(xmp, ns, arrayPath, null) + "/" + prefix + ":" + parts[i];
            // A single-valued field takes, for each value, the first structure still lacking it:
            // values x and y for "p:A:F" on an empty A give A[1] with F = x, then y goes into a
            // newly appended A[2].
            if (isMultiValued(def))
            {
                // A multi-valued field always goes into the first structure of the innermost
                // array, so all values of one call end up in one array.
                String item = itemPath(xmp, ns, arrayPath, null);
                xmp.appendArrayItem(ns, item + "/" + prefix + ":" + field, arrayOptions(def), value, null);
            }
            else
                xmp.setStructField(ns, itemPath(xmp, ns, arrayPath, prefix + ":" + field), ns, field, value);
        }
    }

    /**
     * The values the XMP holds for the definition: every item of an array, the default text of
     * alternative texts, the value of a simple property; for a struct field, its values in every
     * structure. Empty when it holds none.
     */
    public static List<String> readXmpValues(XMPMeta xmp, MetadataDefinition def) throws XMPException
    {
        List<String> result = new ArrayList<String>();
        String ns = getXmpNamespace(def);
        String[] parts = def.getTag().split(":");
        // The walk starts at the outer property with level 2, the index of the next tag segment; a
        // plain "p:Name" tag is then already at its leaf.
        collectValues(xmp, ns, parts[0], parts[1], parts, 2, result);
        return result;
    }

    /**
     * The XMP packet of a file, found by scanning its bytes, or null when it has none that parses.
     */
    public static XMPMeta readXmp(File file) throws IOException
    {
        // The file is scanned as raw bytes, not parsed as an image, so any file with an embedded
        // packet can be read.
        try (InputStream in = new BufferedInputStream(new FileInputStream(file)))
        {
            byte[] packet = findPacket(in);
            return (packet == null) ? null : XMPMetaFactory.parseFromBuffer(packet);
        }
        catch (XMPException e)
        {
            // A packet that is found but fails to parse is treated like no packet.
            log.warn("Unreadable XMP in " + file + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Writes the values into the XMP of a JPEG file, each definition's values replacing what the
     * file held for it; the file's other XMP stays. MetadataEmbeddingFailed for other files and
     * when the XMP cannot be written.
     */
    public void embedXmpValues(File file, Map<MetadataDefinition, List<String>> values) throws DamEspException
    {
        try
        {
            // The file is read whole because it is rebuilt from these bytes; the first two must be
            // the JPEG start-of-image marker FF D8.
            byte[] jpeg = Files.readAllBytes(file.toPath());
            if (jpeg.length < 4 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8)
                throw new DamEspException(FaultCode.MetadataEmbeddingFailed, "Metadata can only be embedded in JPEG files: " + file.getName());
            // The file is read again here, only for its packet; null means none or an unreadable
            // one, and writing then starts from an empty XMPMeta.
            XMPMeta xmp = readXmp(file);
            if (xmp == null)
                xmp = XMPMetaFactory.create();
            // One set for the whole call lets only the first definition writing into a struct
            // array clear it.
            Set<String> removedStructs = new HashSet<String>();
            for (Map.Entry<MetadataDefinition, List<String>> entry : values.entrySet())
            {
                String[] parts = entry.getKey().getTag().split(":");
                // Plain properties are deleted before adding, so new values replace old ones
                // instead of joining an existing array, and an empty value list just removes the
                // property.
                if (parts.length == 2)
                    xmp.deleteProperty(getXmpNamespace(entry.getKey()), parts[1]);
                addXmpValues(xmp, entry.getKey(), entry.getValue(), removedStructs);
            }
            // Compact format and zero padding keep the packet small, since its segment length has
            // to fit in 16 bits.
            byte[] packet = XMPMetaFactory.serializeToBuffer(xmp, new SerializeOptions().setUseCompactFormat(true).setPadding(0));
            // The new file is written beside the original under a hidden name and only then moved
            // over it, so an exception while writing leaves the original file unchanged.
            File part = new File(file.getParentFile(), "." + file.getName() + ".part");
            Files.write(part.toPath(), withXmpSegment(jpeg, packet));
            Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch (DamEspException e)
        {
            throw e;
        }
        catch (XMPException | IOException e)
        {
            throw new DamEspException(FaultCode.MetadataEmbeddingFailed, "Cannot embed metadata in " + file.getName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * The JPEG with its XMP segment (APP1) replaced by one holding the packet, placed after the
     * JFIF and Exif segments that lead the file.
     */
    private static byte[] withXmpSegment(byte[] jpeg, byte[] packet) throws IOException
    {
        // The segment length counts its own two bytes, the header and the packet, but not the FF
        // E1 marker: a 1000-byte packet gives 29 + 1000 + 2 = 1031.
        int length = XMP_HEADER.length + packet.length + 2;
        if (length > 0xffff)
            throw new IOException("the XMP packet is too large for a JPEG segment");
        ByteArrayOutputStream out = new ByteArrayOutputStream(jpeg.length + length + 2);
        // The two start-of-image bytes are copied first, and the scan begins at the marker after
        // them.
        out.write(jpeg, 0, 2);
        int pos = 2;
        boolean written = false;
        // the segments before the image data: marker, then a length that counts itself
        while (pos + 4 <= jpeg.length && (jpeg[pos] & 0xff) == 0xff && (jpeg[pos + 1] & 0xff) != 0xda)
        {
            // The scan ends at start of scan (DA), at a byte that is not FF, or when fewer than
            // four bytes remain; everything from there on is copied unchanged.
            int marker = jpeg[pos + 1] & 0xff;
            // size covers the two marker bytes as well: a length field of 16 means 18 bytes from
            // this FF to the next marker.
            int size = ((jpeg[pos + 2] & 0xff) << 8 | (jpeg[pos + 3] & 0xff)) + 2;
            boolean exif = marker == 0xe1 && startsWith(jpeg, pos + 4, EXIF_HEADER);
            // The new XMP goes just before the first segment that is neither JFIF (E0) nor Exif:
            // for SOI, APP0, Exif APP1, DQT it lands between the Exif segment and DQT.
            if (!written && marker != 0xe0 && !exif)
            {
                writeXmpSegment(out, packet, length);
                written = true;
            }
            // Every existing XMP segment is dropped wherever it stands, so the file ends up with
            // only the new one.
            boolean oldXmp = marker == 0xe1 && startsWith(jpeg, pos + 4, XMP_HEADER);
            if (!oldXmp)
                out.write(jpeg, pos, Math.min(size, jpeg.length - pos));
            pos += size;
        }
        // When only JFIF and Exif segments, or none, come before the image data, the XMP is
        // appended after them here.
        if (!written)
            writeXmpSegment(out, packet, length);
        if (pos < jpeg.length)
            out.write(jpeg, pos, jpeg.length - pos);
        return out.toByteArray();
    }

    private static boolean startsWith(byte[] bytes, int offset, byte[] prefix)
    {
        // A prefix that would run past the end of the array counts as no match, so a short
        // trailing segment cannot throw.
        return offset + prefix.length <= bytes.length
            && Arrays.equals(Arrays.copyOfRange(bytes, offset, offset + prefix.length), prefix);
    }

    private static void writeXmpSegment(ByteArrayOutputStream out, byte[] packet, int length) throws IOException
    {
        // The length goes big-endian into two bytes: 1031 is written as 04 07.
        out.write(new byte[] { (byte) 0xff, (byte) 0xe1, (byte) (length >> 8), (byte) length });
        out.write(XMP_HEADER);
        out.write(packet);
    }

    /**
     * The bytes from "<x:xmpmeta" to "</x:xmpmeta>", or null.
     */
    private static byte[] findPacket(InputStream in) throws IOException
    {
        byte[] open = "<x:xmpmeta".getBytes(StandardCharsets.US_ASCII);
        byte[] close = "</x:xmpmeta>".getBytes(StandardCharsets.US_ASCII);
        // '<' starts each marker and occurs nowhere else in it, so a mismatch restarts the match
        int matched = 0;
        int b;
        while (matched < open.length && (b = in.read()) != -1)
            matched = (b == open[matched]) ? matched + 1 : (b == open[0] ? 1 : 0);
        if (matched < open.length)
            return null;
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        // The search consumed the opening marker, so it is written back and the packet starts with
        // it.
        packet.write(open);
        matched = 0;
        while ((b = in.read()) != -1)
        {
            packet.write(b);
            matched = (b == close[matched]) ? matched + 1 : (b == close[0] ? 1 : 0);
            if (matched == close.length)
                return packet.toByteArray();
        }
        // An opening tag with no closing one before the end of the file gives null, the same as no
        // packet.
        return null;
    }

    private static void addSimpleValues(XMPMeta xmp, String ns, String name, MetadataDefinition def, List<String> values)
        throws XMPException
    {
        // Existing items stay and these are appended; embedXmpValues deletes the property first
        // when values are to replace it.
        if (isMultiValued(def))
        {
            for (String value : values)
                xmp.appendArrayItem(ns, name, arrayOptions(def), value, null);
        }
        else if (!values.isEmpty())
        {
            // Only the first value is kept, an empty list leaves the property as it is, and
            // LangAlt values become the x-default alternative.
            if (def.getDataType() == DataType.LangAlt)
                xmp.setLocalizedText(ns, name, null, "x-default", values.get(0));
            else
                xmp.setProperty(ns, name, values.get(0));
        }
    }

    /**
     * The path of the first structure in the array that lacks the field (any structure for a null
     * field), appending a new structure when there is none.
     */
    private static String itemPath(XMPMeta xmp, String ns, String arrayPath, String field) throws XMPException
    {
        // XMP array indexes start at 1, and a missing array counts as empty.
        int count = xmp.doesPropertyExist(ns, arrayPath) ? xmp.countArrayItems(ns, arrayPath) : 0;
        for (int i = 1; i <= count; i++)
        {
            String item = arrayPath + "[" + i + "]";
            // With a field given, structures that already have it are skipped, so single values
            // fill structures one after another.
            if (field == null || !xmp.doesPropertyExist(ns, item + "/" + field))
                return item;
        }
        // appendArrayItem also creates the array when it is missing; the new empty structure gets
        // index count + 1.
        xmp.appendArrayItem(ns, arrayPath, new PropertyOptions().setArray(true), null, new PropertyOptions().setStruct(true));
        return arrayPath + "[" + (count + 1) + "]";
    }

    private static void collectValues(XMPMeta xmp, String ns, String prefix, String path, String[] parts, int level,
                                      List<String> result) throws XMPException
    {
        // A missing property at any level contributes nothing, so absent branches are skipped
        // quietly.
        XMPProperty prop = xmp.getProperty(ns, path);
        if (prop == null)
            return;
        // level equal to parts.length means every tag segment is used up and path names the value
        // itself.
        if (level == parts.length)
        {
            // Of alternative texts only x-default is read, the one addSimpleValues writes.
            if (prop.getOptions().isArrayAltText())
                result.add(xmp.getLocalizedText(ns, path, null, "x-default").getValue());
            else if (prop.getOptions().isArray())
            {
                for (int i = 1; i <= xmp.countArrayItems(ns, path); i++)
                    result.add(xmp.getArrayItem(ns, path, i).getValue());
            }
            else
                result.add(prop.getValue());
        }
        else if (prop.getOptions().isArray())
        {
            // An array at an inner level fans out: for "p:A:F" each structure A[1], A[2] and so on
            // is followed to its p:F.
            for (int i = 1; i <= xmp.countArrayItems(ns, path); i++)
                collectValues(xmp, ns, prefix, path + "[" + i + "]/" + prefix + ":" + parts[level], parts, level + 1, result);
        }
        else
            collectValues(xmp, ns, prefix, path + "/" + prefix + ":" + parts[level], parts, level + 1, result);
    }

    private static boolean isMultiValued(MetadataDefinition def)
    {
        // Any other multi-value type is handled as single-valued.
        return def.getMultiValueType() == MultiValueType.Ordered || def.getMultiValueType() == MultiValueType.Unordered;
    }

    private static PropertyOptions arrayOptions(MetadataDefinition def)
    {
        // Ordered gives an ordered array, Unordered an unordered one (a bag).
        return new PropertyOptions().setArray(true).setArrayOrdered(def.getMultiValueType() == MultiValueType.Ordered);
    }
}
