package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.generator;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.WordEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Builds the letter grid of a game: hides the words along the 8 directions and fills the rest with letters.
 */
public class GridGenerator {

    private static final int[][] DIRECTIONS = {{0, 1}, {1, 0}, {1, 1}, {-1, 1}, {0, -1}, {-1, 0}, {-1, -1}, {1, -1}};

    private final Random random = new Random();

    /**
     * Loads stored letters (rows separated by commas, as GridSize.toString writes them) into the cells.
     */
    public void fillGrid(String text, char[][] cells) {
        String[] rows = text.split(",");
        for (int row = 0; row < rows.length && row < cells.length; row++) {
            for (int col = 0; col < rows[row].length() && col < cells[row].length; col++) {
                cells[row][col] = rows[row].charAt(col);
            }
        }
    }

    /**
     * Places each word (upper case letters, longest first) at a random cell and direction where it fits; words may
     * cross where their letters agree. Then fills the empty cells with random letters.
     *
     * @return the placed words with their lines; a word that finds no room is left out
     */
    public List<WordEntry> generate(List<String> words, char[][] cells) {
        List<int[]> starts = new ArrayList<>();
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                for (int[] direction : DIRECTIONS) {
                    starts.add(new int[]{row, col, direction[0], direction[1]});
                }
            }
        }
        List<String> longestFirst = new ArrayList<>(words);
        longestFirst.sort(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return b.length() - a.length();
            }
        });
        List<WordEntry> placed = new ArrayList<>();
        for (String word : longestFirst) {
            Collections.shuffle(starts, random);
            for (int[] start : starts) {
                if (fits(word, cells, start)) {
                    int last = word.length() - 1;
                    for (int i = 0; i < word.length(); i++) {
                        cells[start[0] + i * start[2]][start[1] + i * start[3]] = word.charAt(i);
                    }
                    placed.add(new WordEntry(word, start[0], start[1], start[0] + last * start[2], start[1] + last * start[3]));
                    break;
                }
            }
        }
        for (char[] line : cells) {
            for (int col = 0; col < line.length; col++) {
                if (line[col] == 0) {
                    line[col] = (char) ('A' + random.nextInt(26));
                }
            }
        }
        return placed;
    }

    private boolean fits(String word, char[][] cells, int[] start) {
        for (int i = 0; i < word.length(); i++) {
            int r = start[0] + i * start[2];
            int c = start[1] + i * start[3];
            if (r < 0 || c < 0 || r >= cells.length || c >= cells[r].length) {
                return false;
            }
            if (cells[r][c] != 0 && cells[r][c] != word.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
