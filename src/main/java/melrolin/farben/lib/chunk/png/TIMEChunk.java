package melrolin.farben.lib.chunk.png;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import melrolin.farben.lib.chunk.Chunk;
import melrolin.farben.lib.file.FarbenFile;
import melrolin.farben.lib.file.FarbenRAF;
import melrolin.farben.lib.util.FarbenUtil;

/**
 * Chunk representing the tIME data of a PNG file
 */
public class TIMEChunk extends Chunk {

	/**
	 * Reference to parent chunk
	 */
	private PNGChunk parentChunk;
	
	/**
	 * Parsed data for date/time
	 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private int second;

	/**
	 * Constructor for TIMEChunk
	 */
	public TIMEChunk(FarbenFile parentFile, long startByte, long length, PNGChunk parentChunk, FarbenRAF raf) throws IOException {
		super(parentFile, startByte, length);
		this.parentChunk = parentChunk;
		if (length != 7) {
			throw new IOException ("Chunk does not have the correct number of bytes");
		}
		if (parentFile.length() < startByte + length) {
			throw new IOException ("Chunk does not have enough bytes");
		}
		raf.seek(startByte);
		year = raf.read2ByteInt(false, true);
		month = raf.read1ByteInt(false);
		day = raf.read1ByteInt(false);
		hour = raf.read1ByteInt(false);
		minute = raf.read1ByteInt(false);
		second = raf.read1ByteInt(false);
	}
	
	/**
	 * Create time chunk data for a date
	 * @param year Year (full year; 2010, 1992, etc)
	 * @param month Month (integer from 1-12)
	 * @param day Day (integer from 1-31)
	 * @param hour Hour (24-hour clock; integer from 0-23)
	 * @param minute Minute (integer from 0-59)
	 * @param second Second (integer from 0-59; 60 for leap second)
	 * @return Array of data for time chunk
	 */
	public static byte[] createTimeChunkFor(int year, int month, int day, int hour, int minute, int second) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
		bos.write(FarbenUtil.write2ByteInt(year, false, true));
		bos.write(FarbenUtil.write1ByteInt(month, false));
		bos.write(FarbenUtil.write1ByteInt(day, false));
		bos.write(FarbenUtil.write1ByteInt(hour, false));
		bos.write(FarbenUtil.write1ByteInt(minute, false));
		bos.write(FarbenUtil.write1ByteInt(second, false));
		return bos.toByteArray();
	}

	/**
	 * Returns year (full)
	 */
	public int getYear() {
		return year;
	}
	
	/**
	 * Returns month (numeric, 1-12)
	 */
	public int getMonth() {
		return month;
	}

	/**
	 * Returns day (numeric, 1-31)
	 */
	public int getDay() {
		return day;
	}
	
	/**
	 * Returns hour (numeric, 24-hour clock)
	 */
	public int getHour() {
		return hour;
	}

	/**
	 * Returns minute
	 */
	public int getMinute() {
		return minute;
	}
	
	/**
	 * Returns second (0-59; 60 for leap second)
	 */
	public int getSecond() {
		return second;
	}
	
	/**
	 * Returns parent chunk
	 */
	public PNGChunk getParentChunk() {
		return parentChunk;
	}

}
