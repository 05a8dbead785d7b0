/*
 * Tests how StreamVideo.readChunkTable combines a chunk-offset table with a sample-to-chunk table
 * and a fixed sample size into one entry per chunk. The offset table comes in either the 32-bit
 * stco form or the 64-bit co64 form. Each entry holds the chunk's file offset, its sample count
 * and its sample description. The calls drop a rising number of leading samples, and the
 * assertions show the first kept chunk's offset and count shrinking until whole chunks, and
 * finally all chunks, disappear.
 */
package dalveza.portfolio.util;

import junit.framework.TestCase;

public class StreamVideoTestCase extends TestCase {
    /**
     * Compares one entry field by field, with the offset compared as a long so the same check
     * serves both table widths.
     */
    public void checkEntry(StreamVideo.ChunkTable.Entry entry, long offset, int nSamples, int description) {
        assertEquals(entry.offset, offset);
        assertEquals(entry.nSamples, nSamples);
        assertEquals(entry.sampleDescription, description);
    }

    public void testReadChunkTable() throws Exception {
        // Seven chunk offsets follow the header, and the assertions below expect them at 1, 4, 7,
        // 9, 11, 15 and 19 times 256.
        byte[] stco = new byte[] {
            0, 0, 0, 0,
            0, 0, 0, 7,

            0, 0, 1, 0,
            0, 0, 4, 0,
            0, 0, 7, 0,
            0, 0, 9, 0,
            0, 0, 11, 0,
            0, 0, 15, 0,
            0, 0, 19, 0,
        };

        // Holds the same seven offsets as stco with each one split over two words, so the checks
        // after the co64 call repeat the stco ones unchanged.
        byte[] co64 = new byte[] {
            0, 0, 0, 0,
            0, 0, 0, 7,

            0, 0, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 0,
            0, 0, 4, 0,

            0, 0, 0, 0,
            0, 0, 7, 0,
            0, 0, 0, 0,
            0, 0, 9, 0,
            0, 0, 0, 0,
            0, 0, 11, 0,
            0, 0, 0, 0,
            0, 0, 15, 0,
            0, 0, 0, 0,
            0, 0, 19, 0,
        };
        // Each row applies from its first chunk up to the next row's first chunk, so chunks 1-2
        // get 3 samples, 3-4 get 2 and 5 onward get 4, which is 22 samples in all.
        byte[] stsc = new byte[] {
            0, 0, 0, 0,
            0, 0, 0, 3,

            // first_chunk, samples_per_chunk, sample_description_index
            0, 0, 0, 1, 0, 0, 0, 3, 0, 0, 0, 1,
            0, 0, 0, 3, 0, 0, 0, 2, 0, 0, 0, 2,
            0, 0, 0, 5, 0, 0, 0, 4, 0, 0, 0, 3,
        };
        // A single size of 256 makes every sample the same length, so dropping n samples from a
        // chunk moves its offset forward by n*256.
        StreamVideo.StszTable sampleSizeTable = new StreamVideo.StszTable();
        sampleSizeTable.size = 256;
        // The fourth argument is the number of leading samples to drop, and zero keeps every chunk
        // as listed.
        StreamVideo.ChunkTable chunkTable = StreamVideo.readChunkTable(false, stco, stsc, 0, sampleSizeTable);
        assertEquals(chunkTable.entries.size(), 7);
        checkEntry(chunkTable.entries.get(0), 1*256, 3, 1);
        checkEntry(chunkTable.entries.get(1), 4*256, 3, 1);
        checkEntry(chunkTable.entries.get(2), 7*256, 2, 2);
        checkEntry(chunkTable.entries.get(3), 9*256, 2, 2);
        checkEntry(chunkTable.entries.get(4), 11*256, 4, 3);
        checkEntry(chunkTable.entries.get(5), 15*256, 4, 3);
        checkEntry(chunkTable.entries.get(6), 19*256, 4, 3);

        // do the same thing with co64
        chunkTable = StreamVideo.readChunkTable(true, co64, stsc, 0, sampleSizeTable);
        assertEquals(chunkTable.entries.size(), 7);
        checkEntry(chunkTable.entries.get(0), 1*256, 3, 1);
        checkEntry(chunkTable.entries.get(1), 4*256, 3, 1);
        checkEntry(chunkTable.entries.get(2), 7*256, 2, 2);
        checkEntry(chunkTable.entries.get(3), 9*256, 2, 2);
        checkEntry(chunkTable.entries.get(4), 11*256, 4, 3);
        checkEntry(chunkTable.entries.get(5), 15*256, 4, 3);
        checkEntry(chunkTable.entries.get(6), 19*256, 4, 3);

        // trimmed beginning
        chunkTable = StreamVideo.readChunkTable(false, stco, stsc, 1, sampleSizeTable);
        assertEquals(chunkTable.entries.size(), 7);
        // Dropping one sample from the first chunk of 3 leaves 2 and moves its offset from 1*256
        // to 2*256, while the later chunks are untouched.
        checkEntry(chunkTable.entries.get(0), 2*256, 2, 1);
        checkEntry(chunkTable.entries.get(1), 4*256, 3, 1);
        checkEntry(chunkTable.entries.get(2), 7*256, 2, 2);
        checkEntry(chunkTable.entries.get(3), 9*256, 2, 2);
        checkEntry(chunkTable.entries.get(4), 11*256, 4, 3);
        checkEntry(chunkTable.entries.get(5), 15*256, 4, 3);
        checkEntry(chunkTable.entries.get(6), 19*256, 4, 3);


        // Two dropped samples leave a single sample at 3*256 in the first chunk.
        chunkTable = StreamVideo.readChunkTable(false, stco, stsc, 2, sampleSizeTable);
        assertEquals(chunkTable.entries.size(), 7);
        checkEntry(chunkTable.entries.get(0), 3*256, 1, 1);
        checkEntry(chunkTable.entries.get(1), 4*256, 3, 1);
        checkEntry(chunkTable.entries.get(2), 7*256, 2, 2);
        checkEntry(chunkTable.entries.get(3), 9*256, 2, 2);
        checkEntry(chunkTable.entries.get(4), 11*256, 4, 3);
        checkEntry(chunkTable.entries.get(5), 15*256, 4, 3);
        checkEntry(chunkTable.entries.get(6), 19*256, 4, 3);

        // Three dropped samples empty the first chunk, which is removed rather than kept with zero
        // samples, so the list shrinks to six.
        chunkTable = StreamVideo.readChunkTable(false, stco, stsc, 3, sampleSizeTable);
        assertEquals(chunkTable.entries.size(), 6);
        checkEntry(chunkTable.entries.get(0), 4*256, 3, 1);
        checkEntry(chunkTable.entries.get(1), 7*256, 2, 2);
        checkEntry(chunkTable.entries.get(2), 9*256, 2, 2);
        checkEntry(chunkTable.entries.get(3), 11*256, 4, 3);
        checkEntry(chunkTable.entries.get(4), 15*256, 4, 3);
        checkEntry(chunkTable.entries.get(5), 19*256, 4, 3);

        // trimmed middle
        chunkTable = StreamVideo.readChunkTable(false, stco, stsc, 21, sampleSizeTable);
        // With 21 of 22 samples dropped, the last chunk starts at 19*256 with 4 samples, and
        // removing 3 of them leaves one sample at 22*256.
        assertEquals(chunkTable.entries.size(), 1);
        checkEntry(chunkTable.entries.get(0), 22*256, 1, 3);
        
        // trimmed completely
        chunkTable = StreamVideo.readChunkTable(false, stco, stsc, 22, sampleSizeTable);
        // Dropping exactly all 22 samples leaves no entries.
        assertEquals(chunkTable.entries.size(), 0);

        // A drop count past the total gives an empty table rather than an error.
        chunkTable = StreamVideo.readChunkTable(false, stco, stsc, 1000, sampleSizeTable);
        assertEquals(chunkTable.entries.size(), 0);
    }

}
