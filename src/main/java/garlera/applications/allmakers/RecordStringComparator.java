/*
 * Sorts strings by parsed measure when both parse, otherwise by text; parseMeasure's
 * Integer.MAX_VALUE marks text that is not a measure.
 */
package garlera.applications.allmakers;

import java.util.Comparator;

// Orders list entries: measures by their value, other text alphabetically.
final class RecordStringComparator implements Comparator<String>
{
	final BinaryRecordReader reader;

	RecordStringComparator(BinaryRecordReader reader)
	{
		this.reader = reader;
	}

	@Override public final int compare(String a, String b)
	{
		int x = BinaryRecordReader.parseMeasure(a, true);
		int y = BinaryRecordReader.parseMeasure(b, true);
		// A mixed pair falls back to String.compareTo as well.
		if (x != Integer.MAX_VALUE && y != Integer.MAX_VALUE)
			return Integer.compare(x, y);
		return a.compareTo(b);
	}
}
