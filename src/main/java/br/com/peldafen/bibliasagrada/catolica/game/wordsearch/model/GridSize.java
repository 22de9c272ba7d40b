package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model;

/**
 * The letter grid of a game: {@code height} rows of {@code size} letters.
 */
public class GridSize {

    private final int height;
    private final int size;
    private final char[][] cells;

    public GridSize(int height, int size) {
        this.height = height;
        this.size = size;
        this.cells = new char[height][size];
    }

    public char[][] getCells() {
        return cells;
    }

    public int getHeight() {
        return height;
    }

    public int getSize() {
        return size;
    }

    /**
     * The letters row by row, rows separated by commas: the stored form read back by GridGenerator.fillGrid.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int row = 0; row < height; row++) {
            if (row > 0) {
                text.append(',');
            }
            text.append(cells[row]);
        }
        return text.toString();
    }
}
