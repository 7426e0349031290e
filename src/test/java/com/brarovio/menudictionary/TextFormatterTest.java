/*
 * Checks TextFormatter's byte counting on three-byte characters and ASCII, and that the widths 0
 * and 宽 leave the text unchanged.
 */
package com.brarovio.menudictionary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextFormatterTest {

	@Test
	public void breaksAtUtf8WidthKeepingCharactersAndLineBreaks() {
		// Width 9 fits three 3-byte characters, so 四五 start a new line, and the text's own break
		// restarts the count for 六七.
		assertEquals("一二三\n四五\n六七", TextFormatter.format("9", "一二三四五\n六七"));
		assertEquals("ab\n一c", TextFormatter.format("4", "ab一c"));
	}

	@Test
	public void widthThatIsNoPositiveNumberLeavesTheText() {
		assertEquals("一二三四", TextFormatter.format("0", "一二三四"));
		assertEquals("一二三四", TextFormatter.format("宽", "一二三四"));
	}
}
