/*
 * Exercises the media jobs against real files built in a temporary folder and indexed in three
 * catalogs. setUp draws the images, writes an MP4 assembled box by box with mp4, moov, box and
 * ints, inserts the catalog, role and user rows, and indexes one document per file. The tests call
 * the jobs either through run, which goes through the REST wrapper, or through invoke directly.
 * They decode the answers with image and body, and assertColour allows for JPEG loss. tearDown
 * removes the indexes, rows, session and folder in the reverse order of their making.
 */
package dalveza.portfolio.server.implementation;

import static dalveza.portfolio.server.implementation.Jobs.assertFault;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dalveza.esp.util.FileUtils;
import dalveza.portfolio.server.db.TestRows;
import dalveza.portfolio.server.dto.FaultCode;
import dalveza.portfolio.server.dto.UserPermission;
import dalveza.portfolio.server.elasticsearch.TestIndex;
import dalveza.portfolio.server.service.rest.v1.InvocableMethodWrapper;
import dalveza.portfolio.server.service.rest.v1.mappers.Base64StringToByteArray;
import dalveza.portfolio.server.service.rest.v1.mappers.IdentityMapper;
import dalveza.portfolio.server.util.ServerPreviewUtils;
import dalveza.portfolio.session.SessionFactory;
import dalveza.portfolio.util.DamEspException;
import dalveza.portfolio.util.Invocable;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Thumbnails, previews, tiles, content and video of assets whose files the test makes: a JPEG in
 * four coloured quarters, a PNG half transparent, a text file and a small MP4. Catalog A keeps
 * previews in the index, catalog B on disk with a maximum dimension of 100, catalog C in a
 * disk-preview folder that is missing.
 */
public class AssetMediaTest
{
    /**
     * One random suffix keeps the catalog GUIDs, role name and user name apart from any other run
     * against the same database.
     */
    private static final String id = UUID.randomUUID().toString();
    private static final String catalogA = "CAT-A-" + id, catalogB = "CAT-B-" + id, catalogC = "CAT-C-" + id, role = "Viewer " + id;
    private static File dir, jpeg, png, text, movie;
    private static TestIndex indexA, indexB, indexC;
    private static String session, viewerGuid;

    @BeforeClass
    public static void setUp() throws Exception
    {
        // Must come first: the later rows, sessions and settings depend on it.
        TestRows.useTemporaryHome();
        dir = Files.createTempDirectory("media").toFile();
        jpeg = new File(dir, "photo.jpg");
        BufferedImage photo = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = photo.createGraphics();
        Color[] quarters = { Color.RED, Color.GREEN, Color.BLUE, Color.WHITE };
        for (int i = 0; i < 4; i++)
        {
            g.setColor(quarters[i]);
            // Quarter i lies at column i % 2 and row i / 2. In the 400 by 300 image red is top
            // left, green top right, blue bottom left and white bottom right; the tile and
            // thumbnail tests read these colours back.
            g.fillRect(i % 2 * 200, i / 2 * 150, 200, 150);
        }
        ImageIO.write(photo, "jpeg", jpeg);
        png = new File(dir, "logo.png");
        BufferedImage logo = new BufferedImage(120, 80, BufferedImage.TYPE_INT_ARGB);
        // Only the right half, x from 60 to 119, is made opaque black. The left half keeps the
        // ARGB default of fully transparent, which the thumbnail must show as white.
        for (int x = 60; x < 120; x++)
            for (int y = 0; y < 80; y++)
                logo.setRGB(x, y, 0xff000000);
        ImageIO.write(logo, "png", png);
        text = new File(dir, "notes.txt");
        Files.write(text.toPath(), "no picture here".getBytes(StandardCharsets.UTF_8));
        movie = new File(dir, "movie.mp4");
        Files.write(movie.toPath(), mp4());

        TestRows.execute("INSERT INTO catalogs (guid, name) VALUES (?, ?)", catalogA, "Catalog " + catalogA);
        // Only catalog B sets max_dimension, so only its previews are scaled down to 100 pixels.
        TestRows.execute("INSERT INTO catalogs (guid, name, disk_previews_enabled, disk_preview_path, max_dimension) VALUES (?, ?, true, ?, 100)",
                         catalogB, "Catalog " + catalogB, new File(dir, "previews").getPath());
        // Created after the row because only B's folder has to exist; C's folder is left missing
        // on purpose for the FileNotFound case.
        new File(dir, "previews").mkdirs();
        TestRows.execute("INSERT INTO catalogs (guid, name, disk_previews_enabled, disk_preview_path) VALUES (?, ?, true, ?)",
                         catalogC, "Catalog " + catalogC, new File(dir, "missing").getPath());
        // An admin session, used by every job except the viewer's content request.
        session = SessionFactory.getInstance().newSession("Administrator", "pw", SessionFactory.SessionType.Admin);
        viewerGuid = TestRows.addUser("viewer-" + id, "pw");
        // The viewer's role grants only downloadPreviews, so GetAssetContent must refuse it in
        // contentWholeAndInRanges.
        TestRows.execute("INSERT INTO role_permissions (role_name, permission) VALUES (?, ?)", role, UserPermission.downloadPreviews.name());
        TestRows.execute("INSERT INTO catalog_members (catalog_id, user_guid, role_name) SELECT id, ?, ? FROM catalogs WHERE guid = ?",
                         viewerGuid, role, catalogA);

        indexA = new TestIndex(catalogA);
        indexA.add("11", "Path", jpeg.getPath(), "Filename", "photo.jpg", "Extension Win", "jpg");
        indexA.add("12", "Path", png.getPath(), "Filename", "logo.png", "Extension Win", "png");
        indexA.add("13", "Path", text.getPath(), "Filename", "notes.txt", "Extension Win", "txt");
        indexA.add("14", "Path", movie.getPath(), "Filename", "movie.mp4", "Extension Win", "mp4");
        // Indexed under a path with no file, which gives FileNotFound where "99", with no document
        // at all, gives ItemNotFound.
        indexA.add("15", "Path", new File(dir, "gone.jpg").getPath(), "Filename", "gone.jpg", "Extension Win", "jpg");
        indexB = new TestIndex(catalogB);
        indexB.add("21", "Path", jpeg.getPath(), "Filename", "photo.jpg", "Extension Win", "jpg");
        indexC = new TestIndex(catalogC);
        // The same JPEG in each catalog, so that only the catalog's preview settings differ.
        indexC.add("31", "Path", jpeg.getPath(), "Filename", "photo.jpg", "Extension Win", "jpg");
    }

    @AfterClass
    public static void tearDown() throws Exception
    {
        indexA.close();
        indexB.close();
        indexC.close();
        TestRows.execute("DELETE FROM catalogs WHERE guid IN (?, ?, ?)", catalogA, catalogB, catalogC);
        TestRows.execute("DELETE FROM users WHERE guid = ?", viewerGuid);
        TestRows.execute("DELETE FROM role_permissions WHERE role_name = ?", role);
        SessionFactory.getInstance().invalidateSession(session);
        FileUtils.deleteFolderStructure(dir, true);
    }

    /**
     * Goes through the same wrapper that the REST layer uses. IdentityMapper hands the job's
     * result back unmapped, so faults surface as the endpoint would raise them.
     */
    private static <T> T run(Invocable<T> job)
    {
        return new InvocableMethodWrapper<T>().execute(job, new IdentityMapper<T>());
    }

    private static BufferedImage image(byte[] jpegBytes) throws Exception
    {
        // ImageIO.read returns null for bytes it cannot decode, which the assertion turns into a
        // clear failure.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpegBytes));
        assertNotNull(image);
        return image;
    }

    private static void assertColour(Color expected, BufferedImage image, int x, int y)
    {
        Color c = new Color(image.getRGB(x, y));
        // Each channel may differ by up to 39 because JPEG compression shifts solid colours
        // slightly.
        assertTrue(c + " at " + x + "," + y, Math.abs(c.getRed() - expected.getRed()) < 40
                   && Math.abs(c.getGreen() - expected.getGreen()) < 40 && Math.abs(c.getBlue() - expected.getBlue()) < 40);
    }

    /** The preview, once its generation, started by the first call, is done. */
    private static byte[] preview(String catalogId, String assetId) throws Exception
    {
        // Polls up to 200 times, 50 ms apart, so about ten seconds. An empty string means the
        // preview is still being made; any fault from a failed generation is thrown out of invoke
        // here.
        for (int i = 0; i < 200; i++)
        {
            String preview = new GetAssetPreview(session, catalogId, 0, assetId).invoke();
            if (!preview.isEmpty())
                return new Base64StringToByteArray().map(preview);
            Thread.sleep(50);
        }
        throw new AssertionError("no preview of " + assetId);
    }

    @Test
    public void thumbnails() throws Exception
    {
        // 400 by 300 scaled to fit 256 gives 256 by 192. The point (64, 150) maps back to (100,
        // 234), which lies in the blue bottom-left quarter.
        BufferedImage thumbnail = image(run(new GetAssetThumbnail(session, catalogA, "11", null)));
        assertEquals(256, thumbnail.getWidth());
        assertEquals(192, thumbnail.getHeight());
        assertColour(Color.BLUE, thumbnail, 64, 150);
        // The first request also stores the thumbnail in the asset's index document.
        assertNotNull(ServerPreviewUtils.getAsset(catalogA, "11", ServerPreviewUtils.THUMBNAIL_FIELD)
                      .getSingleValueForName(ServerPreviewUtils.THUMBNAIL_FIELD));
        // A small image keeps its size, and its transparent part is white.
        thumbnail = image(new GetAssetThumbnail(session, catalogA, "12", "").invoke());
        assertEquals(120, thumbnail.getWidth());
        assertColour(Color.WHITE, thumbnail, 20, 40);
        assertColour(Color.BLACK, thumbnail, 100, 40);

        assertFault(FaultCode.ItemNotFound, new GetAssetThumbnail(session, catalogA, "99", null));
        // The same asset with "2" as the last argument is not found, whereas null and "" as that
        // argument both succeed above.
        assertFault(FaultCode.ItemNotFound, new GetAssetThumbnail(session, catalogA, "11", "2"));
        assertFault(FaultCode.UnsupportedType, new GetAssetThumbnail(session, catalogA, "13", null));
        assertFault(FaultCode.FileNotFound, new GetAssetThumbnail(session, catalogA, "15", null));
    }

    @Test
    public void previewsAreMadeInTheBackground() throws Exception
    {
        // The first call only starts the generation and answers with an empty string.
        assertEquals("", new GetAssetPreview(session, catalogA, 0, "12").invoke());
        BufferedImage preview = image(preview(catalogA, "12"));
        assertEquals(120, preview.getWidth());
        assertEquals(80, preview.getHeight());
        // An empty preview string maps to zero bytes and not to an error.
        assertEquals(0, new Base64StringToByteArray().map("").length);

        // A file changed after its preview gets a new one.
        assertTrue(png.setLastModified(System.currentTimeMillis() + 60000));
        assertEquals("", new GetAssetPreview(session, catalogA, 0, "12").invoke());
        assertEquals(120, image(preview(catalogA, "12")).getWidth());

        // On disk, no larger than the catalog's maximum dimension.
        preview = image(preview(catalogB, "21"));
        // 400 by 300 limited to 100 gives 100 by 75.
        assertEquals(100, preview.getWidth());
        assertEquals(75, preview.getHeight());
        // The path is built from the zero-padded asset id.
        File onDisk = new File(dir, "previews/00/00/00/00/p0000000021.jpg");
        assertTrue(onDisk.isFile());
        assertEquals(onDisk, ServerPreviewUtils.getStillPreviewFile(catalogB, "21"));

        // The failure of a generation is the next call's fault.
        try
        {
            // The generation for the text file fails in the background, and the polling call
            // rethrows that failure as a DamEspException.
            preview(catalogA, "13");
            fail();
        }
        catch (DamEspException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("No preview can be made of notes.txt"));
        }
        assertFault(FaultCode.UnexpectedError, new GetAssetPreview(session, catalogA, 0, "99"));
        // A disk-preview folder that is not there.
        assertFault(FaultCode.FileNotFound, new GetAssetPreview(session, catalogC, 0, "31"));
    }

    @Test
    public void tiles() throws Exception
    {
        Map<String, String> query = new HashMap<String, String>();
        query.put("scene", "200,150");
        query.put("bounds", "100,0,100,75");
        BufferedImage tile = image(run(new GetAssetTile(session, catalogA, null, "11", query)));
        // With a scene of 200 by 150, the bounds are given in scene units: 100,0,100,75 covers x
        // 200 to 399 and y 0 to 149 of the image, the green quarter, and the tile is 100 by 75.
        assertEquals(100, tile.getWidth());
        assertEquals(75, tile.getHeight());
        assertColour(Color.GREEN, tile, 50, 37);
        // Without a scene the bounds are in the image's own pixels.
        query.remove("scene");
        query.put("bounds", "0,150,200,150");
        tile = image(new GetAssetTile(session, catalogA, null, "11", query).invoke());
        assertEquals(200, tile.getWidth());
        // Bounds 0,150,200,150 in image pixels are exactly the blue bottom-left quarter.
        assertColour(Color.BLUE, tile, 100, 75);

        // Here x 300 plus width 200 runs past the width of 400, so the bounds are refused; the
        // next case has three numbers instead of four.
        query.put("bounds", "300,200,200,150");
        assertFault(FaultCode.InvalidParameters, new GetAssetTile(session, catalogA, null, "11", query));
        query.put("bounds", "0,0,10");
        assertFault(FaultCode.InvalidParameters, new GetAssetTile(session, catalogA, null, "11", query));
        query.remove("bounds");
        assertFault(FaultCode.UnsupportedType, new GetAssetTile(session, catalogA, null, "13", query));
    }

    private static byte[] body(Response response) throws Exception
    {
        // Drains the streaming entity the way the server would write it.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ((StreamingOutput) response.getEntity()).write(out);
        // Both sides go through String.valueOf, so a missing Content-Length header fails as "null"
        // and does not throw.
        assertEquals(String.valueOf(out.size()), String.valueOf(response.getHeaderString("Content-Length")));
        return out.toByteArray();
    }

    @Test
    public void contentWholeAndInRanges() throws Exception
    {
        byte[] file = Files.readAllBytes(jpeg.toPath());
        Response whole = run(new GetAssetContent(session, catalogA, "11", null));
        assertEquals(200, whole.getStatus());
        assertEquals("image/jpeg", whole.getMediaType().toString());
        assertArrayEquals(file, body(whole));

        Response part = run(new GetAssetContent(session, catalogA, "11", "bytes=10-19"));
        assertEquals(206, part.getStatus());
        // A single range answers 206. Both ends are inclusive, so 10-19 is ten bytes.
        assertEquals("bytes 10-19/" + file.length, part.getHeaderString("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(file, 10, 20), body(part));
        // Several ranges come as the one that spans them.
        part = new GetAssetContent(session, catalogA, "11", "bytes=5-6, -3").invoke();
        // 5-6 and the last three bytes are merged into one range from 5 to the end.
        assertArrayEquals(Arrays.copyOfRange(file, 5, file.length), body(part));
        // A range that starts at the file's length answers 416.
        assertEquals(416, new GetAssetContent(session, catalogA, "11", "bytes=" + file.length + "-").invoke().getStatus());
        // A range whose end comes before its start is ignored, and the whole file comes with 200.
        assertEquals(200, new GetAssetContent(session, catalogA, "11", "bytes=9-2").invoke().getStatus());

        assertFault(FaultCode.ItemNotFound, new GetAssetContent(session, catalogA, "99", null));
        assertFault(FaultCode.FileNotFound, new GetAssetContent(session, catalogA, "15", null));
        String viewer = SessionFactory.getInstance().newSession("viewer-" + id, "pw", SessionFactory.SessionType.Regular);
        // The viewer's role lacks the permission to download content.
        assertFault(FaultCode.InsufficientPrivileges, new GetAssetContent(viewer, catalogA, "11", null));
    }

    @Test
    public void videoFromAStartTime() throws Exception
    {
        byte[] file = Files.readAllBytes(movie.toPath());
        Response whole = run(new GetVideo(session, catalogA, "14", null, null, null));
        assertEquals("video/mp4", whole.getMediaType().toString());
        assertArrayEquals(file, body(whole));

        // From 5 s the video starts at the sync sample before, sample 3 (at 3 s).
        byte[] trimmed = body(new GetVideo(session, catalogA, "14", "original", "5", null).invoke());
        ByteBuffer b = ByteBuffer.wrap(trimmed);
        // indexOf finds the box type; the full-box version and flags follow it, so +4 points at
        // them, +4 past that at the entry count, and the entries come after that.
        int stco = indexOf(trimmed, "stco") + 4;
        // Two chunks remain. The first begins at the data byte 3, the old sample 4, and the second
        // at byte 5, the old sample 6.
        assertEquals(2, b.getInt(stco + 4));
        assertEquals(3, trimmed[b.getInt(stco + 8)]);
        assertEquals(5, trimmed[b.getInt(stco + 12)]);
        int stsz = indexOf(trimmed, "stsz") + 4;
        // The sample size is 4 and the count is 7, samples 4 to 10 of the original.
        assertEquals(7, b.getInt(stsz + 8));
        int stss = indexOf(trimmed, "stss") + 4;
        assertEquals(2, b.getInt(stss + 4));
        // The old sync sample 7 becomes sample 4 of the seven.
        assertEquals(4, b.getInt(stss + 12));
        int stsc = indexOf(trimmed, "stsc") + 4;
        assertEquals(2, b.getInt(stsc + 4));
        // The first chunk now holds the 2 samples left of the original first chunk of five.
        assertEquals(2, b.getInt(stsc + 12));
        Response part = new GetVideo(session, catalogA, "14", null, "5", "bytes=4-7").invoke();
        assertEquals("bytes 4-7/" + trimmed.length, part.getHeaderString("Content-Range"));
        // The range applies to the trimmed file. Bytes 4 to 7 follow the ftyp box's size field.
        assertEquals("ftyp", new String(body(part), StandardCharsets.ISO_8859_1));

        // 11 s is past the 10 s duration, and "soon" is not a number.
        assertFault(FaultCode.InvalidParameters, new GetVideo(session, catalogA, "14", null, "11", null));
        assertFault(FaultCode.InvalidParameters, new GetVideo(session, catalogA, "14", null, "soon", null));
        assertFault(FaultCode.UnsupportedType, new GetVideo(session, catalogA, "11", null, "1", null));
        // The file has no "preview" version.
        assertFault(FaultCode.FileNotFound, new GetVideo(session, catalogA, "14", "preview", null, null));
        assertFault(FaultCode.ItemNotFound, new GetVideo(session, catalogA, "99", null, null, null));
    }

    private static int indexOf(byte[] data, String type)
    {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        // Returns the first match. The only bytes in the built file are box headers, small
        // integers and sample bytes 0 to 9, so each type is found in its own box.
        for (int i = 0; i + 4 <= data.length; i++)
        {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + 4), t))
                return i;
        }
        throw new AssertionError("no " + type);
    }

    private static byte[] box(String type, byte[]... parts)
    {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] p : parts)
            content.writeBytes(p);
        // The size field counts the 8-byte header itself. ByteBuffer writes big-endian, as MP4
        // boxes need.
        return ByteBuffer.allocate(8 + content.size()).putInt(8 + content.size())
               .put(type.getBytes(StandardCharsets.ISO_8859_1)).put(content.toByteArray()).array();
    }

    private static byte[] ints(int... values)
    {
        // Each value becomes a 4-byte big-endian integer.
        ByteBuffer b = ByteBuffer.allocate(4 * values.length);
        for (int v : values)
            b.putInt(v);
        return b.array();
    }

    /**
     * An MP4 whose movie box comes before its data: one track of ten 1 s samples of 4 bytes, each
     * filled with its number, in two chunks of five, with sync samples 1, 4 and 7 (counted from 1).
     */
    private static byte[] mp4()
    {
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.ISO_8859_1), ints(0));
        // Ten 4-byte samples, each byte holding its zero-based sample index i / 4.
        byte[] mdat = new byte[40];
        for (int i = 0; i < 40; i++)
            mdat[i] = (byte) (i / 4);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(ftyp);
        // moov(0) has the same length as the real moov, so the data starts after ftyp, moov and
        // the 8-byte mdat header. The chunk offsets then point at the first sample.
        out.writeBytes(moov(ftyp.length + moov(0).length + 8));
        out.writeBytes(box("mdat", mdat));
        return out.toByteArray();
    }

    private static byte[] moov(int dataStart)
    {
        // stts gives ten samples of 1000 ticks, stss the sync samples 1, 4 and 7, stsc five
        // samples per chunk, stsz a uniform size of 4, and stco two chunk offsets 20 bytes apart.
        byte[] stbl = box("stbl", box("stsd", ints(0, 0)), box("stts", ints(0, 1, 10, 1000)), box("stss", ints(0, 3, 1, 4, 7)),
                          box("stsc", ints(0, 1, 1, 5, 1)), box("stsz", ints(0, 4, 10)), box("stco", ints(0, 2, dataStart, dataStart + 20)));
        // The timescale of 1000 and duration of 10000 make 10 s. The "vide" handler marks the
        // track as video.
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 1000, 10000, 0)),
                          box("hdlr", ints(0, 0), "vide".getBytes(StandardCharsets.ISO_8859_1), ints(0, 0, 0, 0)), box("minf", stbl));
        return box("moov", box("mvhd", ints(0, 0, 0, 1000, 10000), new byte[80]),
                   box("trak", box("tkhd", ints(0, 0, 0, 1, 0, 10000), new byte[60]), mdia));
    }
}
