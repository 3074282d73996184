package garlera.applications.filemanager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

// A list of strings kept as UTF-8, each ended by a 0 byte.
public final class ByteBuilder
{
	private final ArrayList<String> strings = new ArrayList<String>();

	public ByteBuilder()
	{
	}

	// Splits the bytes at each separator; null gives no strings.
	public ByteBuilder(byte[] data, byte separator)
	{
		if (data != null)
		{
			int start = 0;
			for (int i = 0; i < data.length; i++)
				if (data[i] == separator)
				{
					strings.add(new String(data, start, i - start, StandardCharsets.UTF_8));
					start = i + 1;
				}
		}
	}

	public void add(String s)
	{
		strings.add(s);
	}

	public String get(int index)
	{
		return strings.get(index);
	}

	public int size()
	{
		return strings.size();
	}

	public byte[] toBytes()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String s : strings)
		{
			byte[] b = s.getBytes(StandardCharsets.UTF_8);
			out.write(b, 0, b.length);
			out.write(0);
		}
		return out.toByteArray();
	}
}
