/*
 * Converts between the stored WordSearchData and the WordSearchGame model in both directions.
 * Index, title, width and words are copied across directly. The grid travels as height and size
 * read from GridSize, plus that GridSize's toString as text, which toModel feeds back into a
 * GridGenerator to fill the cells. Either direction returns null for null input.
 */
package wordsearch.data;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.commons.BaseConverter;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.generator.GridGenerator;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.GridSize;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.WordSearchGame;

public class WordSearchDataConverter extends BaseConverter<WordSearchData, WordSearchGame> {

    @Override
    public WordSearchGame toModel(WordSearchData entity) {

        if(entity == null) {
            return null;
        }

        // Only height and size build the GridSize; width is copied to the game separately.
        GridSize gridSize = new GridSize(entity.getHeight(), entity.getSize());

        WordSearchGame gameEntity = new WordSearchGame();

        gameEntity.setIndex(entity.getIndex());
        gameEntity.setTitle(entity.getTitle());
        gameEntity.setWidth(entity.getWidth());
        gameEntity.setGridSize(gridSize);

        // Cells are filled only for non-empty text; otherwise the grid is left as the GridSize
        // constructor made it.
        if((entity.getText() != null) && (entity.getText().length() > 0)) {
            GridGenerator gridGenerator = new GridGenerator();
            gridGenerator.fillGrid(entity.getText(), gridSize.getCells());
        }

        gameEntity.setWords(entity.getWords());

        return gameEntity;
    }

    @Override
    public WordSearchData toData(WordSearchGame gameEntity) {

        WordSearchData entity;

        if(gameEntity == null) {
            return null;
        }

        entity = new WordSearchData();

        entity.setIndex(gameEntity.getIndex());
        entity.setTitle(gameEntity.getTitle());
        entity.setWidth(gameEntity.getWidth());

        // Without a GridSize, height and size stay 0 and text stays null, so converting back
        // builds a GridSize(0, 0) and skips filling cells.
        if(gameEntity.getGridSize() != null) {
            entity.setHeight(gameEntity.getGridSize().getHeight());
            entity.setSize(gameEntity.getGridSize().getSize());
            entity.setText(gameEntity.getGridSize().toString());
        }

        entity.setWords(gameEntity.getWords());

        return entity;
    }

}
