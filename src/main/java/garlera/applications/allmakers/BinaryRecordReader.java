package garlera.applications.allmakers;

import android.widget.ArrayAdapter;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;

// Reads string tables and values from a binary buffer and validates measure input.
public final class BinaryRecordReader
{
	public int dataOffset;
    public String[] titles;
    public int titleCount;
    public String[] names;
    public int nameCount;
    public int[] indexes;
    public int indexCount;
    public int trailerValue;
    private int offset;

	// Constructor.
	public BinaryRecordReader(byte[] buffer)
	{
		int i;

		// A null buffer leaves every field at its default. After an 8-byte header come the title
		// count and titles, name count and names, index count and dword indexes, then one trailing
		// dword.
		if (buffer != null)
		{
			offset = 8;
            titleCount = MainGarleRaClass.getDword(buffer, offset);
            offset += 4;
            // readStrings moves offset just past the last string, so the next count is read from
            // there.
            titles = readStrings(buffer, offset, titleCount, 0);
            nameCount = MainGarleRaClass.getDword(buffer, offset);
            offset += 4;
            names = readStrings(buffer, offset, nameCount, 0);
            indexCount = MainGarleRaClass.getDword(buffer, offset);
            offset += 4;
            indexes = new int[indexCount];
            for (i = 0; i < indexCount; i++)
            {
                indexes[i] = MainGarleRaClass.getDword(buffer, offset);
                offset+= 4;
            }
            trailerValue = MainGarleRaClass.getDword(buffer, offset);
            offset += 4;
            // Set position to data part.
            dataOffset = offset;
        }
	}
	
	// Method to convert measure input with an optional "in", "cm" or "pt" unit.
	// Returns Integer.MAX_VALUE if the input is invalid.
	public static int parseMeasure(String s, boolean isLengthMeasure)
	{
		int i;
		s = s.trim();

		if (isLengthMeasure)
		{
			int unit = -1;

			// The unit suffix is matched case-insensitively. Without one, inches are assumed when
			// DialogManager.useInches is set, otherwise centimeters.
			String entry = s.toLowerCase();
			// Cut off string portion, if suitable.
			if (entry.endsWith("in"))
			{
				unit = 0;
				entry = entry.substring(0, entry.length() - 2).trim();
			}
			else if (entry.endsWith("cm"))
			{
				unit = 1;
				entry = entry.substring(0, entry.length() - 2).trim();
			}
			else if (entry.endsWith("pt"))
			{
				unit = 2;
				entry = entry.substring(0, entry.length() - 2).trim();
			}
			else
				if (DialogManager.useInches)
					unit = 0;
				else
					unit = 1;
			
			// Parse the number in the default locale.
			Number number;
			// Parsing uses the default locale, and the whole string must be consumed, so "2x" is
			// rejected.
			NumberFormat numberFormat = NumberFormat.getNumberInstance();
			ParsePosition parsePosition = new ParsePosition(0);
			number = numberFormat.parse(entry, parsePosition);
			if (entry.length() == parsePosition.getIndex() && number != null)
			{
				// For example, "2.5 cm" gives 1417 twips after truncation. Values too large for
				// int saturate to MAX_VALUE and therefore read as invalid.
				double d = number.doubleValue();
				// Test for correct formatting.
				DecimalFormatSymbols symbols = new DecimalFormatSymbols();
				char groupingSeparator = symbols.getGroupingSeparator();
				char perMill = symbols.getPerMill();
				char decimalSeparator = symbols.getDecimalSeparator();
				int prevMille = -1;
				int prevComma = -1;
				// Grouping separators must be exactly 4 characters apart, i.e. three digits
				// between, e.g. "1,234,567". Per-mill characters use a distance of 7.
				for (i = 0; i < entry.length(); i++)
				{
					if (entry.charAt(i) == perMill)
					{
						// Separator characters must be placed at regular digit group distances.
						if (prevMille != -1 && i - prevMille != 7)
							return Integer.MAX_VALUE;
						prevMille = i;
						prevComma = i;
					}
					else if (entry.charAt(i) == groupingSeparator)
					{
						if (prevComma != -1 && i - prevComma != 4)
							return Integer.MAX_VALUE;
						prevComma = i;
					}
					else if (entry.charAt(i) == decimalSeparator)
					{
						if (prevMille != -1 && i - prevMille != 7)
							return Integer.MAX_VALUE;
						if (prevComma != -1 && prevComma != prevMille && i - prevComma != 4)
							return Integer.MAX_VALUE;
						
						if (entry.indexOf(groupingSeparator, i) != -1 || entry.indexOf(perMill, i) != -1)
							return Integer.MAX_VALUE;
						else
							// Exit the loop.
							i = entry.length();
					}		
				}
				// At least three characters must follow the last grouping separator, so "1,23"
				// fails.
				if (prevMille != -1 && entry.length() - prevMille < 7)
				    return Integer.MAX_VALUE;
				if (prevComma != -1 && entry.length() - prevComma < 4)
				    return Integer.MAX_VALUE;
				// Convert to twips: 1440 per inch, 567 per centimeter, 20 per point.
				if (unit == 0)
					i = (int)(1440.0 * d);
				else if (unit == 1)
					i = (int)(567.0 * d);
				else
					i = (int)(20.0 * d);
			}
			else
				i = Integer.MAX_VALUE;
		}
		// Handle integer measure.
		else
		{
			// Integer mode accepts no unit and no separators; any parse failure returns MAX_VALUE.
			i = Integer.MAX_VALUE;
			try
			{
				i = Integer.parseInt(s);
			}
			catch (NumberFormatException e) {}
		}
		return i;
	}
	
	// Method to format a measure value.
	public static String formatMeasure(int value, boolean isLengthMeasure)
	{
		DecimalFormat decimalFormat;
		String result;
		
		if (isLengthMeasure)
		{	
			// At most two decimals with no trailing zeros: 2160 gives "1.5 in", and 1000 gives
			// "1.76 cm".
			decimalFormat = new DecimalFormat("#.##");
			double d = value;
			if (DialogManager.useInches)
				result = decimalFormat.format(d / 1440.0) + " in";
			else
				result = decimalFormat.format(d / 567.0) + " cm";
		}
		else
			result = value + "";
		return result;
	}
	
	// Configures and shows dialog 6 with the given texts.
	static void showInfoDialog(String buttonLabel, String headerText, String enteredText)
	{
		// These statics must be set before showDialog(6). removeDialog forces the dialog to be
		// built again with them rather than reused.
		DialogManager.dialogMode = 3;
		DialogManager.choiceIndex = 0x1500;
		DialogManager.keyboardShown = 1;
		DialogManager.positiveLabel = buttonLabel;
		DialogManager.headerText = headerText;
		DialogManager.hintText = null;
		DialogManager.initialText = enteredText;
		MainGarleRaClass.thisClass.removeDialog(6);
		MainGarleRaClass.thisClass.showDialog(6);
	}
	
	// Custom method to replace '%d' portions in a string with first and second occurrence.
	static void showFormattedError(String first, String second, String format, String label)
	{
		// Substitutes only when two "%d" markers exist, e.g. "from %d to %d" becomes "from 1 in to
		// 2 in". A single marker leaves format untouched.
		int posa = format.indexOf("%d");
		if (posa != -1)
		{	
			int posb = format.indexOf("%d", posa + 2);
			if (posb != -1)
				format = format.substring(0, posa) + first + format.substring(posa + 2, posb) + second + format.substring(posb + 2);
		}
		if (label != null)
		{
			// The trailing colon is dropped so the title does not end in one.
			if (label.endsWith(":"))
				label = label.substring(0, label.length() - 1);
			DialogManager.showMessageDialog(16, DialogManager.errorText + ": " + label, format, true);
		}
		else
			DialogManager.showMessageDialog(16, DialogManager.errorText, format, true);
	}

	// Sorts the entries of the adapter.
    public final void sortAdapter(ArrayAdapter<String> adapter)
    {
        adapter.sort(new RecordStringComparator(this));
    }
	
	// Stores an optional measure; an empty string stores 0x8000.
	public final boolean storeOptionalMeasure(byte[] buffer, int offset, String s, int minIndex, int maxIndex, int titleIndex)
	{
	    boolean result;
	    
        // An empty string stores 0x8000 and counts as valid. Other text is range-checked with
        // titles[titleIndex] as the field name and titles[17] as the range message.
        if (s.compareTo("") == 0)
        {
            MainGarleRaClass.putDword(buffer, offset, 0x8000);
            result = true;
        }
        else
            result = storeMeasure(buffer, offset, s, minIndex, maxIndex, titleIndex, 17, true);
        return result;
	}
	
	// Get a validated measure value.
	public final boolean storeMeasure(byte[] buffer, int offset, String s, int minIndex, int maxIndex, int titleIndex, int messageIndex, boolean isLengthMeasure)
	{
		int i;
		boolean result = false;
		
		// minIndex and maxIndex index the inclusive bounds in indexes, and titleIndex and
		// messageIndex index the field title and range message in titles. The buffer is written only on success; both
		// failures show a dialog and return false.
		i = BinaryRecordReader.parseMeasure(s, isLengthMeasure);
		if (i == Integer.MAX_VALUE)
			DialogManager.showMessageDialog(16, DialogManager.errorText + ": " + titles[titleIndex], DialogManager.invalidInputText, true);
		else if (i >= indexes[minIndex] && i <= indexes[maxIndex])
		{
			MainGarleRaClass.putDword(buffer, offset, i);
			result = true;
		}
		else
		    BinaryRecordReader.showFormattedError(BinaryRecordReader.formatMeasure(indexes[minIndex], isLengthMeasure), BinaryRecordReader.formatMeasure(indexes[maxIndex], isLengthMeasure), titles[messageIndex], titles[titleIndex]);
		return result;
	}

	// Reads count zero-terminated UTF-16LE strings starting at offset.
	// A negative space leaves that many empty slots at the start of the array.
	public final String[] readStrings(byte[] b, int offset, int count, int space)
	{
		String s[];
		
		try
		{
			int baseOffset;
			// A positive space instead adds that many null slots at the end, e.g. count 2 with
			// space -1 gives {null, a, b}.
			if (space < 0)
			{
				space = -space;
				baseOffset = space;
			}
			else
				baseOffset = 0;
			s = new String[space + count];
			int p = 0;
			int pos = offset;
			while (p < count)
			{
				// A terminator is two zero bytes at an even distance from the start of the table;
				// it is not part of the string.
				if (b[offset] == 0 && b[offset + 1] == 0)
				{
            		s[p + baseOffset] = new String(b, pos, offset - pos, "UTF-16LE");
    				offset += 2;
            		pos = offset;
            		p++;
				}
				else
				    offset += 2;
			}
			// Leaves this.offset just past the last terminator for the next read.
			this.offset = offset;
		}
		catch (UnsupportedEncodingException e)
		{
		    // Every Java runtime must support UTF-16LE, so this branch is not expected to run.
		    MainGarleRaClass.endit(0, 42);
			s = null;
		}
		return s;
	}
}
