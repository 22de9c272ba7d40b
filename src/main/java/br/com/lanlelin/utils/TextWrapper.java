/*
 * Splits text into lines no longer than a width. wrapText returns null for null input and one
 * element when the whole text fits. Otherwise each newline-separated line shorter than width is
 * kept as is. Longer lines go to wrapAtSpaces when the whole text holds any space, else to
 * wrapByChars.
 */
package br.com.lanlelin.utils;

import java.util.ArrayList;
import java.util.List;

public class TextWrapper {

	public static String[] wrapText(final String text, int width) {
		final List<String> output = new ArrayList<>();
		if (text == null) {
			return null;
		}
		// A text that fits keeps its newlines inside that one element.
		if (text.length() <= width) {
			output.add(text);
		} else {
			// The check covers the whole text, not the current line, so a spaceless line can still
			// reach wrapAtSpaces.
			boolean spaceAvailable = text.contains(" ");
			for (String line : text.split("\n")) {
				if (line.length() < width) {
					output.add(line);
				} else if (spaceAvailable) {
					output.addAll(wrapAtSpaces(line, width));
				} else {
					output.addAll(wrapByChars(line, width));
				}
			}
		}
		return output.toArray(new String[output.size()]);
	}

	/**
	 * Example: 10 chars at width 4 gives [0,4) and [4,8), then endIndex 12 is clamped to 10 for
	 * [8,10).
	 */
	private static List<String> wrapByChars(final String text, final int width) {
		List<String> output = new ArrayList<>();
		int startIndex = 0;
		int endIndex = width;
		int size = text.length();
		while (startIndex < size) {
			output.add(text.subSequence(startIndex, endIndex).toString());
			startIndex = endIndex;
			endIndex += width;
			if (endIndex >= size) {
				endIndex = startIndex + (size - startIndex);
			}
		}
		return output;
	}

	/**
	 * Example: "aaa bbb cc" at width 5. Window "aaa b" is cut after its last space to "aaa ", and
	 * window "bbb c" to "bbb ". The rest, "cc", follows. Parts keep their trailing space.
	 */
	private static List<String> wrapAtSpaces(final String text, final int width) {
		final List<String> output = new ArrayList<>();
		final int size = text.length();
		int startIndex = 0;
		int endIndex = width;
		while (endIndex <= size) {
			String part = text.subSequence(startIndex, endIndex).toString();
			// When the char just past the window is a space, the window already ends on a word
			// boundary and is kept uncut.
			if ((endIndex + 1) <= size && text.charAt(endIndex) == ' ') {
				System.out.println(0);
			} else if (part.contains(" ") && part.length() == width) {
				int toCuttAt = part.length() - 1;
				boolean found = false;
				for (; !found;) {
					if (part.charAt(toCuttAt) == ' ') {
						found = true;
					}
					if (found && text.length() > width) {
						// found next position "toCuttAt"
						endIndex = startIndex + toCuttAt + 1;
						part = text.substring(startIndex, endIndex);
						break;
					}
					toCuttAt--;
				}
			}
			startIndex = endIndex;
			output.add(part);
			endIndex = startIndex + width;
			if (endIndex < size) {
				continue;
			}
			// Near the end the window shrinks to what is left. When nothing is left, endIndex goes
			// one past size, which ends the loop.
			int remaining = size - startIndex;
			endIndex = startIndex + remaining;
			if (remaining == 0) {
				endIndex++;
			}
		}
		System.out.println();
		return output;
	}
}
