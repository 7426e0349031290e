/*
 * Counts each code point's UTF-8 length and starts a new line whenever the next character would
 * overflow the width.
 */
package com.brarovio.menudictionary;

/**
 * Breaks text into lines no wider than a given number of UTF-8 bytes.
 */
public class TextFormatter {

	/**
	 * Keeps the text's own line breaks and never splits a character. A width that is not a
	 * positive number leaves the text as it is.
	 */
	public static String format(String width, String text) {
		int max;
		try {
			max = Integer.parseInt(width);
		} catch (NumberFormatException e) {
			return text;
		}
		if (max <= 0)
			return text;
		StringBuilder out = new StringBuilder();
		int used = 0; // 当前行已占用的字节数
		// Stepping by code point keeps surrogate pairs together, so a 4-byte character is never
		// split.
		for (int i = 0; i < text.length(); ) {
			int c = text.codePointAt(i);
			i += Character.charCount(c);
			if (c == '\n') {
				out.append('\n');
				used = 0;
				continue;
			}
			int bytes = c < 0x80 ? 1 : c < 0x800 ? 2 : c < 0x10000 ? 3 : 4;
			// used > 0 lets every line take its first character, so one wider than max gets a line
			// to itself. For width 4 and "ab一c": a and b make 2, 一 would make 5 and breaks, then c
			// brings the line to exactly 4 and stays.
			if (used > 0 && used + bytes > max) {
				out.append('\n');
				used = 0;
			}
			out.appendCodePoint(c);
			used += bytes;
		}
		return out.toString();
	}
}
