/*
 * Splits a UTF-8 class resource into whitespace-separated tokens. The constructor opens the stream
 * and skips leading whitespace, NUL characters and a byte order mark, leaving in current the first
 * character not yet consumed. nextToken builds a token from there and then skips the whitespace
 * after it, so the end of the stream is noticed as soon as the last token is read. Lines are
 * counted by carriage returns only.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public final class TextResourceReader {
	
	private InputStream stream;
	private InputStreamReader reader;
	private StringBuffer buffer;
	private boolean atEnd;
	private int lineNumber;
	private int current;
	
	public TextResourceReader(String filename) {
		stream = getClass().getResourceAsStream(filename);
		lineNumber = 1;
		atEnd = false;
		buffer = new StringBuffer();
		if (stream == null) throw new NullPointerException();
		try {
			reader = new InputStreamReader(stream, "UTF-8");
			for (current = reader.read(); ; current = reader.read())
				if ((current == 32) || (current == 13) || (current == 10) || (current == 9) || (current == 0) || (current == 65279)) {
					if (current == 13) lineNumber++;
				} else break;
		} catch (UnsupportedEncodingException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public final String nextToken() {
		try {
			// Reading after the end throws EOFException, passed out unchecked by sneakyThrow.
			if (atEnd) throw new EOFException();
			buffer.delete(0, buffer.length());
			try {
				// if current character is a whitespace, skip
				for (; ; current = reader.read())
					if ((current == 32) || (current == 13) || (current == 10) || (current == 9) || (current == 0)) {
						if (current == 13) lineNumber++;
					} else break;
				// read until end-of-file, space, carriage return or tab
				while (true) {
					// NUL characters are left out of tokens.
					if (current != 0) buffer.append((char)current);
					current = reader.read();
					// A line feed alone does not end a token; only a space, carriage return, tab
					// or end of stream does.
					if ((current == -1) || (current == 32) || (current == 13) || (current == 9)) break;
				}
				if (current == -1) atEnd = true;
				else // skip whitespaces
					for (; ; current = reader.read())
						if ((current == 32) || (current == 13) || (current == 10) || (current == 9) || (current == 0)) {
							if (current == 13) lineNumber++;
						} else break;
				// White space at the end of the file ends it too.
				if (current == -1) atEnd = true;
			} catch (IOException e) {
				throw e;
			}
			return buffer.toString();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	public final int getLineNumber() {
		if (atEnd) return -1; // if in end of file,
		return lineNumber; // return the *next* line.
	}
	
	public final void skipLines(int lines) throws IOException {
		while (lines > 0) {
			// Skip until end of line
			while (((current = reader.read()) != -1) && (current != 13)) continue;
			if (current == 13) {
				// The character after the carriage return is skipped as its line feed.
				reader.skip(1); lineNumber++;
			}
			--lines;
			if (current == -1) atEnd = true;
			else current = 0;
		}
	}
	
	public final void close() {
		try {
			stream.close();
			reader.close();
			stream = null;
			reader = null;
		} catch (IOException e) {}
		
	}
	
	// passes checked exceptions through a method that does not declare them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes the cast unchecked, so the throwable leaves as it is; the RuntimeException
		// return type only lets callers write throw.
		throw (T) thrown;
	}
	
}
