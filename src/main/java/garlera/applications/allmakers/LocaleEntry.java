package garlera.applications.allmakers;

// A paper size in twips.
public final class LocaleEntry
{
	public static final LocaleEntry[] entries =
	{
		new LocaleEntry("A3", 16838, 23811),
		new LocaleEntry("A4", 11906, 16838),
		new LocaleEntry("A5", 8391, 11906),
		new LocaleEntry("Letter", 12240, 15840),
		new LocaleEntry("Legal", 12240, 20160)
	};

	final String name;
	final int width;
	final int height;

	public LocaleEntry(String name, int width, int height)
	{
		this.name = name;
		this.width = width;
		this.height = height;
	}

	public LocaleEntry(String name, String width, String height)
	{
		this(name, BinaryRecordReader.parseMeasure(width, true), BinaryRecordReader.parseMeasure(height, true));
	}

	public String getName()
	{
		return name;
	}

	// The shorter side as shown text.
	public String getFirst()
	{
		return BinaryRecordReader.formatMeasure(Math.min(width, height), true);
	}

	// The longer side as shown text.
	public String getSecond()
	{
		return BinaryRecordReader.formatMeasure(Math.max(width, height), true);
	}

	public PaperOrientation getOrientation()
	{
		return (width <= height) ? PaperOrientation.PORTRAIT : PaperOrientation.LANDSCAPE;
	}

	// The listed paper of the same size in either orientation; entries.length when none is.
	public static int indexOf(LocaleEntry entry)
	{
		for (int i = 0; i < entries.length; i++)
			if (entries[i].getFirst().equals(entry.getFirst()) && entries[i].getSecond().equals(entry.getSecond()))
				return i;
		return entries.length;
	}

	// Null past the list.
	public static LocaleEntry forIndex(int index)
	{
		return (index >= 0 && index < entries.length) ? entries[index] : null;
	}
}
