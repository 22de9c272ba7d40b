/*
 * Turns an XML asset into the list of words for a theme. fetchWords walks the pull parser's events
 * and adds the text of each word element as a WordListItem. A read or parse error is logged, and
 * the words gathered up to that point are returned, possibly none.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.data.xml;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.WordListItem;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import wordsearch.callbacks.WordSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a theme's word list from an XML asset: {@code <words><word>...</word>...</words>}.
 */
public class XmlGameRepository implements WordSource {

    private final Context context;

    public XmlGameRepository(Context context) {
        this.context = context;
    }

    @Override
    public List<WordListItem> fetchWords(String fileName) {
        List<WordListItem> words = new ArrayList<>();
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "word".equals(parser.getName())) {
                    // nextText reads the element's text and leaves the parser on its end tag, so
                    // the loop goes on with the next element.
                    words.add(new WordListItem(parser.nextText()));
                }
            }
        } catch (IOException | XmlPullParserException e) {
            Log.e("XmlGameRepository", "Cannot read word list " + fileName, e);
        } finally {
            // Null when opening the asset failed, so there is nothing to close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("XmlGameRepository", "Cannot read word list " + fileName, e);
                }
            }
        }
        return words;
    }
}
