package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.data.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.data.xml.XmlGameRepository;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.GameDataManager;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.GameProgressTracker;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.HistoryManager;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.WordEntry;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.WordPlacement;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.WordSearchGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wordsearch.data.WordSearchDataConverter;

import java.util.ArrayList;
import java.util.List;

/** A game built from a shipped word list, played to the end: stored, listed in the history, and read back. */
@RunWith(RobolectricTestRunner.class)
public class SqliteGameRepositoryTest {

    @Test
    public void finishedGameIsStoredAndListed() {
        Context context = RuntimeEnvironment.getApplication();
        SqliteGameRepository repository = new SqliteGameRepository(new SqliteGameDatabase(context));
        WordSearchGame game = new GameDataManager(repository, new XmlGameRepository(context))
                .newGame("Bible places", "bible_places_en.xml", 10, 10);
        GameProgressTracker tracker = new GameProgressTracker(repository);
        for (WordEntry word : game.getWords()) {
            tracker.markFound(word);
        }
        tracker.saveDuration(game.getIndex(), 95);

        List<WordPlacement> history = new ArrayList<>();
        new HistoryManager(repository).loadHistory(history::addAll);

        assertEquals(1, history.size());
        WordPlacement stored = history.get(0);
        assertEquals("Bible places", stored.getTitle());
        assertEquals(95, stored.getDuration());
        assertTrue(game.getWords().size() > 5);
        assertEquals(game.getWords().size(), stored.getWordsCount());
        assertEquals(stored.getWordsCount(), stored.getAnsweredCount());

        List<WordSearchGame> loaded = new ArrayList<>();
        repository.loadGrid(game.getIndex(), data -> loaded.add(new WordSearchDataConverter().toModel(data)));
        assertEquals(game.getGridSize().toString(), loaded.get(0).getGridSize().toString());
        assertTrue(loaded.get(0).getWords().get(0).isAnswered());
    }
}
