/*
 * Checks that GridGenerator.generate places all eight names in a 10 by 10 grid, each along a row,
 * column or diagonal in either direction, and that it fills every cell with an uppercase letter.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.WordEntry;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class GridGeneratorTest {

    @Test
    public void everyWordIsPlacedAndReadsAlongItsLine() {
        List<String> words = Arrays.asList("MOSES", "DAVID", "RUTH", "ESTHER", "PETER", "PAUL", "MARY", "ELIJAH");
        char[][] cells = new char[10][10];

        List<WordEntry> placed = new GridGenerator().generate(words, cells);

        assertEquals(words.size(), placed.size());
        for (WordEntry word : placed) {
            int rows = word.getEndRow() - word.getStartRow();
            int cols = word.getEndCol() - word.getStartCol();
            // The spans give the direction, and signum turns each into a step of -1, 0 or 1. The
            // longer span must be the length minus one, so a five-letter word spans 4 cells beyond
            // its start.
            assertTrue("straight line", rows == 0 || cols == 0 || Math.abs(rows) == Math.abs(cols));
            assertEquals(word.getText().length() - 1, Math.max(Math.abs(rows), Math.abs(cols)));
            StringBuilder read = new StringBuilder();
            for (int i = 0; i < word.getText().length(); i++) {
                read.append(cells[word.getStartRow() + i * Integer.signum(rows)][word.getStartCol() + i * Integer.signum(cols)]);
            }
            assertEquals(word.getText(), read.toString());
        }
        for (char[] row : cells) {
            for (char letter : row) {
                assertTrue("filled with letters", letter >= 'A' && letter <= 'Z');
            }
        }
    }
}
