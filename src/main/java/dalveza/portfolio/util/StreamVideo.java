/*
 * Serves a video file as a byte stream whose playback begins at a chosen time, without copying
 * media data. The constructor finds the top-level movie box. trim parses that box into a Box tree,
 * makes a Track per trak box, cuts each track's sample tables and durations, and serializes the
 * result into moov. length and write present the file with the old movie box span replaced by that
 * array, so they must agree on moovStart, moovEnd and moov. With no start time, moov stays null
 * and the file passes through unchanged.
 */
package dalveza.portfolio.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A video file as it is streamed from a start time. For a start after 0 the file must be an MP4
 * (ISO base media file): its movie box is rewritten so that every track begins at the sync sample
 * at or before the start, while the sample data stays where it is. The stream is then the bytes
 * before the movie box, the new movie box and the bytes after it.
 */
public class StreamVideo
{
	/** The sample sizes of a track (its "stsz" box). */
	public static class StszTable
	{
		/** The size of every sample, or 0 when each sample has its own size in sizes. */
		public long size;
		public long[] sizes;

		long sampleSize(long sample)
		{
			return size != 0 ? size : sizes[(int) sample];
		}
	}

	/** The chunks of a track, one entry per chunk, from its "stco" (or "co64") and "stsc" boxes. */
	public static class ChunkTable
	{
		public static class Entry
		{
			/**
			 * Absolute file offset of the chunk's first kept sample, before any shift for the new
			 * movie box size.
			 */
			public long offset;
			public int nSamples;
			public int sampleDescription;
		}

		public List<Entry> entries = new ArrayList<Entry>();
	}

	private final File file;
	private final long fileLength;
	/**
	 * File offsets of the original movie box, header included; both stay 0 when no trimming is
	 * done.
	 */
	private long moovStart;
	private long moovEnd;
	private byte[] moov;

	/**
	 * IOException when a start after 0 is asked of a file that is not an MP4;
	 * IllegalArgumentException when the start lies past the end of every track.
	 */
	public StreamVideo(File file, double startSeconds) throws IOException
	{
		this.file = file;
		this.fileLength = file.length();
		if (startSeconds <= 0)
			return;
		try (RandomAccessFile raf = new RandomAccessFile(file, "r"))
		{
			long pos = 0;
			while (moov == null && pos + 8 <= fileLength)
			{
				raf.seek(pos);
				// A box header is a 32-bit size and a four-character type; size 1 means a 64-bit
				// size follows, and size 0 means the box runs to the end of the file.
				long size = raf.readInt() & 0xffffffffL;
				String type = fourcc(raf.readInt());
				if (size == 1)
					size = raf.readLong();
				else if (size == 0)
					size = fileLength - pos;
				// A size under 8 could not move pos past this header, so scanning stops instead of
				// looping.
				if (size < 8)
					break;
				if (type.equals("moov"))
				{
					moovStart = pos;
					moovEnd = pos + size;
					byte[] old = new byte[(int) size];
					raf.seek(pos);
					raf.readFully(old);
					moov = trim(old, startSeconds);
				}
				pos += size;
			}
		}
		if (moov == null)
			throw new IOException(file.getName() + " is not an MP4 file");
	}

	/** The number of bytes in the stream. */
	public long length()
	{
		// Example: a 1000-byte file whose movie box spans 100 to 300 and is rewritten to 150 bytes
		// streams 950 bytes.
		return moov == null ? fileLength : fileLength - (moovEnd - moovStart) + moov.length;
	}

	/** Writes count bytes of the stream from offset on. */
	public void write(OutputStream out, long offset, long count) throws IOException
	{
		long end = offset + count;
		if (moov == null)
		{
			copy(file, out, offset, count);
			return;
		}
		// The stream has three parts: the file bytes before moovStart, the new box, and the file
		// bytes from moovEnd on, shifted to start at newMoovEnd.
		long newMoovEnd = moovStart + moov.length;
		if (offset < moovStart)
			copy(file, out, offset, Math.min(end, moovStart) - offset);
		long from = Math.max(offset, moovStart);
		long to = Math.min(end, newMoovEnd);
		if (from < to)
			out.write(moov, (int) (from - moovStart), (int) (to - from));
		from = Math.max(offset, newMoovEnd);
		if (from < end)
			copy(file, out, from - newMoovEnd + moovEnd, end - from);
	}

	/** Writes count bytes of the file from offset on. */
	public static void copy(File file, OutputStream out, long offset, long count) throws IOException
	{
		try (RandomAccessFile raf = new RandomAccessFile(file, "r"))
		{
			long done = 0;
			while (done < count)
			{
				// transferTo may move fewer bytes than asked, so it repeats; a zero result means
				// the file ended before count bytes.
				long n = raf.getChannel().transferTo(offset + done, count - done, Channels.newChannel(out));
				if (n <= 0)
					throw new IOException("unexpected end of " + file);
				done += n;
			}
		}
	}

	/**
	 * The chunks of a track once its first skipSamples samples are left out: chunks holding only
	 * skipped samples are dropped, and the first chunk kept starts after its skipped samples.
	 * The byte arrays are the boxes' payloads (version and flags, entry count, entries).
	 */
	public static ChunkTable readChunkTable(boolean co64, byte[] chunkOffsets, byte[] sampleToChunk,
			long skipSamples, StszTable sampleSizes)
	{
		ByteBuffer stco = ByteBuffer.wrap(chunkOffsets);
		ByteBuffer stsc = ByteBuffer.wrap(sampleToChunk);
		// Payload layout: 4 bytes of version and flags, a 4-byte entry count, then the entries;
		// each stsc entry is 12 bytes holding the first chunk (1-based), the samples per chunk and
		// the description index.
		int nChunks = stco.getInt(4);
		int nRuns = stsc.getInt(4);
		ChunkTable result = new ChunkTable();
		long sample = 0;
		int run = 0;
		for (int chunk = 1; chunk <= nChunks; chunk++)
		{
			// a run of the sample-to-chunk table lasts until the first chunk of the next run
			while (run + 1 < nRuns && stsc.getInt(8 + 12 * (run + 1)) <= chunk)
				run++;
			int nSamples = stsc.getInt(8 + 12 * run + 4);
			long offset = co64 ? stco.getLong(8 + 8 * (chunk - 1)) : stco.getInt(8 + 4 * (chunk - 1)) & 0xffffffffL;
			// Example: with three samples per chunk and skipSamples 5, chunk 1 is dropped, chunk 2
			// keeps one sample with its offset moved past samples 3 and 4, and chunk 3 is kept
			// whole.
			long skip = Math.min(nSamples, Math.max(0, skipSamples - sample));
			for (long i = 0; i < skip; i++)
				offset += sampleSizes.sampleSize(sample + i);
			sample += nSamples;
			if (skip < nSamples)
			{
				ChunkTable.Entry entry = new ChunkTable.Entry();
				entry.offset = offset;
				entry.nSamples = (int) (nSamples - skip);
				entry.sampleDescription = stsc.getInt(8 + 12 * run + 8);
				result.entries.add(entry);
			}
		}
		return result;
	}

	private static String fourcc(int code)
	{
		// ISO-8859-1 maps each byte to one character, so any four bytes give a four-character
		// type.
		return new String(ByteBuffer.allocate(4).putInt(code).array(), StandardCharsets.ISO_8859_1);
	}

	/** A box of the movie box: the containers hold their boxes, the others their payload. */
	private static class Box
	{
		/**
		 * Only these boxes are parsed into children; every other box, edts included, is kept as
		 * raw payload and written back as read unless changed.
		 */
		private static final List<String> kContainers = Arrays.asList("moov", "trak", "mdia", "minf", "stbl");

		final String type;
		byte[] payload;
		List<Box> children;

		Box(String type, ByteBuffer buf, int from, int to)
		{
			this.type = type;
			if (kContainers.contains(type))
			{
				children = new ArrayList<Box>();
				int pos = from;
				while (pos + 8 <= to)
				{
					long size = buf.getInt(pos) & 0xffffffffL;
					int header = 8;
					if (size == 1)
					{
						size = buf.getLong(pos + 8);
						header = 16;
					}
					else if (size == 0)
						size = to - pos;
					// A child larger than its parent, or smaller than its own header, ends
					// parsing; trim turns this into an IOException.
					if (size < header || pos + size > to)
						throw new IllegalStateException("damaged " + type + " box");
					children.add(new Box(fourcc(buf.getInt(pos + 4)), buf, pos + header, (int) (pos + size)));
					pos += size;
				}
			}
			else
				payload = Arrays.copyOfRange(buf.array(), from, to);
		}

		Box child(String childType)
		{
			for (Box b : children)
			{
				if (b.type.equals(childType))
					return b;
			}
			return null;
		}

		void write(ByteArrayOutputStream out)
		{
			byte[] content = payload;
			if (children != null)
			{
				ByteArrayOutputStream inner = new ByteArrayOutputStream();
				for (Box b : children)
					b.write(inner);
				content = inner.toByteArray();
			}
			// Sizes are recomputed from the content on every write, with an 8-byte header even for
			// a box that was read with a 64-bit size.
			out.writeBytes(ByteBuffer.allocate(4).putInt(8 + content.length).array());
			out.writeBytes(type.getBytes(StandardCharsets.ISO_8859_1));
			out.writeBytes(content);
		}
	}

	/** The new movie box for a start at startSeconds. */
	private byte[] trim(byte[] oldMoov, double startSeconds) throws IOException
	{
		ByteBuffer buf = ByteBuffer.wrap(oldMoov);
		// A movie box with a 64-bit size has a 16-byte header to skip.
		int header = (buf.getInt(0) == 1) ? 16 : 8;
		Box moovBox;
		List<Track> tracks = new ArrayList<Track>();
		try
		{
			moovBox = new Box("moov", buf, header, oldMoov.length);
			for (Box b : moovBox.children)
			{
				if (b.type.equals("trak"))
					tracks.add(new Track(b));
			}
		}
		catch (RuntimeException e)
		{
			throw new IOException("cannot read the movie box of " + file.getName() + ": " + e, e);
		}

		boolean pastEnd = true;
		for (Track t : tracks)
			pastEnd &= t.sampleAtTicks(Math.round(startSeconds * t.timescale)) >= t.sampleAtTicks(Long.MAX_VALUE);
		if (pastEnd)
			throw new IllegalArgumentException("the start " + startSeconds + " s is past the end of the video");
		// tracks with sync samples (video) must begin at one, and the others begin with them
		double start = startSeconds;
		for (Track t : tracks)
			start = Math.min(start, t.syncTimeAtOrBefore(startSeconds));
		for (Track t : tracks)
			t.trim(start);

		Box mvhd = moovBox.child("mvhd");
		// The timescale sits after version, flags and the creation and modification times, which
		// take 4 bytes each in version 0 and 8 in version 1; the duration follows it.
		long movieTimescale = ByteBuffer.wrap(mvhd.payload).getInt(mvhd.payload[0] == 1 ? 20 : 12) & 0xffffffffL;
		long movieTicks = Math.round(start * movieTimescale);
		shortenDuration(mvhd.payload, mvhd.payload[0] == 1 ? 24 : 16, movieTicks);
		for (Track t : tracks)
		{
			Box tkhd = t.trak.child("tkhd");
			// Track header durations are in the movie timescale, so they are shortened by the
			// movie's ticks, not the track's.
			shortenDuration(tkhd.payload, tkhd.payload[0] == 1 ? 28 : 20, movieTicks);
		}

		// chunk offsets after the movie box move by as much as the box changes size
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		moovBox.write(out);
		// Track.trim already wrote offset tables at their final size, so rewriting them with delta
		// leaves the box size unchanged and the measured delta stays true for the second write.
		long delta = out.size() - oldMoov.length;
		for (Track t : tracks)
			t.writeChunkOffsets(delta);
		out.reset();
		moovBox.write(out);
		return out.toByteArray();
	}

	private static void shortenDuration(byte[] payload, int at, long ticks)
	{
		ByteBuffer b = ByteBuffer.wrap(payload);
		if (payload[0] == 1)
			b.putLong(at, Math.max(0, b.getLong(at) - ticks));
		else
			b.putInt(at, (int) Math.max(0, (b.getInt(at) & 0xffffffffL) - ticks));
	}

	/** One track and its sample tables. */
	private class Track
	{
		final Box trak;
		final Box mdhd;
		final Box stbl;
		final long timescale;
		final List<long[]> timeToSample;
		List<ChunkTable.Entry> chunks;
		boolean co64;

		Track(Box trak)
		{
			this.trak = trak;
			Box mdia = trak.child("mdia");
			mdhd = mdia.child("mdhd");
			stbl = mdia.child("minf").child("stbl");
			timescale = ByteBuffer.wrap(mdhd.payload).getInt(mdhd.payload[0] == 1 ? 20 : 12) & 0xffffffffL;
			timeToSample = readRuns(stbl.child("stts").payload);
		}

		/** The first sample that starts at or after the time, in the track's ticks. */
		long sampleAtTicks(long ticks)
		{
			long time = 0;
			long sample = 0;
			for (long[] run : timeToSample)
			{
				if (run[1] > 0 && time + run[0] * run[1] > ticks)
					return sample + Math.max(0, (ticks - time + run[1] - 1) / run[1]);
				time += run[0] * run[1];
				sample += run[0];
			}
			return sample;
		}

		long ticksOfSample(long sample)
		{
			long time = 0;
			for (long[] run : timeToSample)
			{
				long n = Math.min(sample, run[0]);
				time += n * run[1];
				sample -= n;
			}
			return time;
		}

		/** The start of the last sync sample at or before the time; the time itself if every sample is one. */
		double syncTimeAtOrBefore(double seconds)
		{
			Box stss = stbl.child("stss");
			if (stss == null)
				return seconds;
			ByteBuffer b = ByteBuffer.wrap(stss.payload);
			long target = sampleAtTicks(Math.round(seconds * timescale));
			long sync = 0;
			for (int i = 0; i < b.getInt(4); i++)
			{
				// stss numbers samples from 1; making them 0-based lets them compare with
				// sampleAtTicks.
				long number = (b.getInt(8 + 4 * i) & 0xffffffffL) - 1;
				if (number <= target)
					sync = number;
			}
			return ticksOfSample(sync) / (double) timescale;
		}

		/** Leaves out the samples before the time. */
		void trim(double seconds) throws IOException
		{
			// Called with the start shared by all tracks, so every track drops its samples before
			// that same time.
			long skip = sampleAtTicks(Math.round(seconds * timescale));
			long skippedTicks = ticksOfSample(skip);

			Box stts = stbl.child("stts");
			stts.payload = writeRuns(stts.payload, skipRuns(timeToSample, skip));
			Box ctts = stbl.child("ctts");
			if (ctts != null)
				ctts.payload = writeRuns(ctts.payload, skipRuns(readRuns(ctts.payload), skip));
			Box stss = stbl.child("stss");
			if (stss != null)
			{
				ByteBuffer b = ByteBuffer.wrap(stss.payload);
				List<Long> kept = new ArrayList<Long>();
				for (int i = 0; i < b.getInt(4); i++)
				{
					long number = b.getInt(8 + 4 * i) & 0xffffffffL;
					if (number > skip)
						kept.add(number - skip);
				}
				ByteBuffer nb = table(stss.payload, kept.size(), 4);
				stss.payload = nb.array();
				for (long number : kept)
					nb.putInt((int) number);
			}

			Box stsz = stbl.child("stsz");
			if (stsz == null)
				throw new IOException("compact sample sizes (stz2) are not supported");
			ByteBuffer b = ByteBuffer.wrap(stsz.payload);
			StszTable sizes = new StszTable();
			// The stsz payload holds version and flags, a shared size and a count, followed by
			// per-sample sizes only when the shared size is 0.
			sizes.size = b.getInt(4) & 0xffffffffL;
			int nSamples = b.getInt(8);
			long kept = Math.max(0, nSamples - skip);
			if (sizes.size == 0)
			{
				// The full old size table is read before the payload is cut, because
				// readChunkTable below counts samples from the old start.
				sizes.sizes = new long[nSamples];
				for (int i = 0; i < nSamples; i++)
					sizes.sizes[i] = b.getInt(12 + 4 * i) & 0xffffffffL;
				byte[] p = new byte[12 + 4 * (int) kept];
				System.arraycopy(stsz.payload, 0, p, 0, 12);
				// Keeps the last kept entries, from old index nSamples - kept on.
				System.arraycopy(stsz.payload, 12 + 4 * (int) (nSamples - kept), p, 12, 4 * (int) kept);
				stsz.payload = p;
			}
			ByteBuffer.wrap(stsz.payload).putInt(8, (int) kept);

			Box stco = stbl.child("stco");
			co64 = (stco == null);
			Box offsets = co64 ? stbl.child("co64") : stco;
			Box stsc = stbl.child("stsc");
			chunks = readChunkTable(co64, offsets.payload, stsc.payload, skip, sizes).entries;
			List<int[]> runs = new ArrayList<int[]>();
			for (int i = 0; i < chunks.size(); i++)
			{
				ChunkTable.Entry e = chunks.get(i);
				int[] last = runs.isEmpty() ? null : runs.get(runs.size() - 1);
				if (last == null || last[1] != e.nSamples || last[2] != e.sampleDescription)
					runs.add(new int[] { i + 1, e.nSamples, e.sampleDescription });
			}
			ByteBuffer nb = table(stsc.payload, runs.size(), 12);
			stsc.payload = nb.array();
			for (int[] run : runs)
				nb.putInt(run[0]).putInt(run[1]).putInt(run[2]);
			// Writes the offset table at its final size now, so the first size measurement in trim
			// already counts it.
			writeChunkOffsets(0);

			shortenDuration(mdhd.payload, mdhd.payload[0] == 1 ? 24 : 16, skippedTicks);
			// an edit list maps the old media times, so the track plays without one
			trak.children.removeIf(box -> box.type.equals("edts"));
		}

		void writeChunkOffsets(long delta) throws IOException
		{
			Box offsets = stbl.child(co64 ? "co64" : "stco");
			ByteBuffer nb = table(offsets.payload, chunks.size(), co64 ? 8 : 4);
			offsets.payload = nb.array();
			for (ChunkTable.Entry e : chunks)
			{
				// Only chunks at or after the old movie box move with its change in size; media
				// data placed before it keeps its offsets.
				long offset = e.offset + (e.offset >= moovStart ? delta : 0);
				if (co64)
					nb.putLong(offset);
				else if (offset > 0xffffffffL)
					throw new IOException("chunk offset too large for a stco box");
				else
					nb.putInt((int) offset);
			}
		}
	}

	/**
	 * A new payload for a table of count entries of entrySize bytes, with the version and flags
	 * of the old one, positioned at the first entry.
	 */
	private static ByteBuffer table(byte[] payload, int count, int entrySize)
	{
		// The buffer is left at position 8, so the caller's puts fill in the entries in order.
		return ByteBuffer.allocate(8 + count * entrySize).putInt(ByteBuffer.wrap(payload).getInt(0)).putInt(count);
	}

	/** The (sample count, value) runs of a "stts" or "ctts" payload. */
	private static List<long[]> readRuns(byte[] payload)
	{
		ByteBuffer b = ByteBuffer.wrap(payload);
		List<long[]> runs = new ArrayList<long[]>();
		for (int i = 0; i < b.getInt(4); i++)
			runs.add(new long[] { b.getInt(8 + 8 * i) & 0xffffffffL, b.getInt(12 + 8 * i) });
		return runs;
	}

	private static List<long[]> skipRuns(List<long[]> runs, long skip)
	{
		List<long[]> result = new ArrayList<long[]>();
		for (long[] run : runs)
		{
			long n = Math.min(skip, run[0]);
			skip -= n;
			if (run[0] > n)
				result.add(new long[] { run[0] - n, run[1] });
		}
		return result;
	}

	private static byte[] writeRuns(byte[] payload, List<long[]> runs)
	{
		ByteBuffer b = table(payload, runs.size(), 8);
		for (long[] run : runs)
			b.putInt((int) run[0]).putInt((int) run[1]);
		return b.array();
	}
}
