/*
 * Unit checks of BinaryRecordReader: reading measures in cm, in, pt or plain numbers, formatting
 * them back, splitting a record into titles, names and indexes, and storing a measure only when it
 * is in range. Metric is the default set by AppTestBase, and inches are switched on where noted.
 * BAD is the value parseMeasure returns for text it refuses.
 */
package garlera.applications.allmakers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MeasuresTest extends AppTestBase
{
	/**
	 * Integer.MAX_VALUE, as parseMeasure returns for refused text.
	 */
	static final int BAD = Integer.MAX_VALUE;

	@Test
	public void parseMeasureReadsUnitsAndRefusesMalformedText()
	{
		// 567 units make a cm, and the result is truncated: 2.5 × 567 = 1417.5 gives 1417. An inch
		// is 1440 and a pt is 20. Case and surrounding spaces are ignored.
		assertEquals(1417, BinaryRecordReader.parseMeasure("2.5 cm", true));
		assertEquals(1440, BinaryRecordReader.parseMeasure(" 1 IN", true));
		assertEquals(200, BinaryRecordReader.parseMeasure("10pt", true));
		// A comma is taken as a thousands separator only before groups of three digits. A number
		// without a unit is read in cm.
		assertEquals(567 * 1234, BinaryRecordReader.parseMeasure("1,234", true));
		assertEquals(BAD, BinaryRecordReader.parseMeasure("2x", true));
		assertEquals(BAD, BinaryRecordReader.parseMeasure("1,23", true));
		assertEquals(BAD, BinaryRecordReader.parseMeasure("12,34,567", true));
		// With false only a plain integer is accepted, and any unit is refused.
		assertEquals(12, BinaryRecordReader.parseMeasure(" 12 ", false));
		assertEquals(BAD, BinaryRecordReader.parseMeasure("1 cm", false));
		DialogManager.useInches = true;
		// With inches on, a number without a unit is read in inches: 1.5 × 1440 = 2160.
		assertEquals(2160, BinaryRecordReader.parseMeasure("1.5", true));
	}

	@Test
	public void formatMeasureShowsTheUnitOfTheSetting()
	{
		// 1000 / 567 ≈ 1.7637, which is shown with two decimals.
		assertEquals("1.76 cm", BinaryRecordReader.formatMeasure(1000, true));
		assertEquals("5", BinaryRecordReader.formatMeasure(5, false));
		DialogManager.useInches = true;
		assertEquals("1.5 in", BinaryRecordReader.formatMeasure(2160, true));
	}

	@Test
	public void readStringsKeepsEmptySlotsAndMovesPastTheTable()
	{
		byte[] data = record(new String[] {"a", ""}, new String[] {"bc"}, 7);
		BinaryRecordReader reader = new BinaryRecordReader(data);
		assertArrayEquals(new String[] {"a", ""}, reader.titles);
		assertArrayEquals(new String[] {"bc"}, reader.names);
		assertArrayEquals(new int[] {7}, reader.indexes);
		assertEquals(data.length, reader.dataOffset);
		// Offset 12 is past the header and the title count. With -1 a null slot comes before the
		// two strings read, and with 1 a null slot comes after the one string read.
		assertArrayEquals(new String[] {null, "a", ""}, reader.readStrings(data, 12, 2, -1));
		assertArrayEquals(new String[] {"a", null}, reader.readStrings(data, 12, 1, 1));
	}

	@Test
	public void storeMeasureWritesOnlyAValueInRangeAndTellsTheRange()
	{
		BinaryRecordReader reader = new BinaryRecordReader(record(new String[] {"Width:", "from %d to %d"}, new String[0], 567, 1134));
		byte[] buffer = new byte[4];
		// The indexes 567 and 1134 give a range of 1 to 2 cm, and 1.5 cm is stored as 850 (1.5 ×
		// 567 = 850.5, truncated).
		assertTrue(reader.storeMeasure(buffer, 0, "1.5 cm", 0, 1, 0, 1, true));
		assertEquals(850, MainGarleRaClass.getDword(buffer, 0));
		// Out of range, the buffer keeps its old value and a box shows the formatted range. The
		// box title is "Error: " followed by the field title without its colon.
		assertFalse(reader.storeMeasure(buffer, 0, "3 cm", 0, 1, 0, 1, true));
		assertEquals(850, MainGarleRaClass.getDword(buffer, 0));
		assertEquals("from 1 cm to 2 cm", message());
		assertEquals("Error: Width", "" + shadowOf((AlertDialog)ShadowDialog.getLatestDialog()).getTitle());
		assertTrue(reader.storeOptionalMeasure(buffer, 0, "", 0, 1, 0));
		// An empty optional measure is accepted and stored as 0x8000.
		assertEquals(0x8000, MainGarleRaClass.getDword(buffer, 0));
	}
}
