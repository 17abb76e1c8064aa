/*
 * Stream helpers used by FileUtils: a close that prints and swallows any IOException, and a reader
 * that decodes a whole InputStream into a String with a forced or default charset, dropping a
 * leading byte order mark when that charset is utf-8.
 */
package com.galvovex.houdaoshangang.ar;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class StreamUtils {

	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String readStream(InputStream is) throws IOException {
		return readStreamWithEncoding(is, null);
	}
	/**
	 * With no forced encoding, it uses the file.encoding system property, or utf-8 when that
	 * property is unset. It reads in chunks of 4096 chars; a 5000-char text takes a read of 4096,
	 * then one of 904, then end of stream.
	 */
	public static String readStreamWithEncoding(InputStream is, String forceEncoding) throws IOException {
		if (null == is) {
			throw new IllegalArgumentException("stream may not be null.");
		}
		String encoding = forceEncoding;
		if(TextUtils.isEmpty(encoding))
		{
			encoding = System.getProperty("file.encoding", "utf-8");
		}
		InputStreamReader input = new InputStreamReader(is, encoding);
        final StringWriter output = new StringWriter();
        final char[] buffer = new char[4 * 1024];
        int n = 0;
        while ((n = input.read(buffer)) > 0) {
        	output.write(buffer, 0, n);
        }
        String result = output.toString();
        input.close();
        output.close();
        String unicodeBOM = "\ufeff";
        // The mark is cut only when the encoding name equals utf-8 ignoring case, so "UTF-8"
        // qualifies and a name like "UTF8" keeps the mark.
        if (encoding.equalsIgnoreCase("utf-8") && result.startsWith(unicodeBOM)) {
			return result.substring(1);
		}
        return result;
	}
}
