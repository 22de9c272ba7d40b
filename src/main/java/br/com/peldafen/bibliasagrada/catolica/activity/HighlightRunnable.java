/*
 * Restores a verse's normal look once text-to-speech finishes reading it, then advances the shared
 * verse index and starts the next verse. It runs on the UI thread, posted by
 * SpeechProgressListener.onDone, and reaches the activity through listener.thread.activity. Each
 * run reads the verse at MainActivity.currentVerseIndex, increments the index, saves it and calls
 * speakFromCurrentVerse while the index is below listener.limit, so utterances chain one after
 * another until the limit.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.graphics.Color;
import android.view.View;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;

class HighlightRunnable implements Runnable
{
    /**
     * Gives access to the speaking thread, its activity and the index at which the chain stops.
     */
    final SpeechProgressListener listener;
 
    HighlightRunnable ( SpeechProgressListener listener )
    {
        this.listener = listener;
    }
 
    @Override
    public void run()
    {
        /* Reset the play button and the background of the verse just read */
        this.listener.thread.activity.playMp3Button.setBackgroundResource(R.drawable.play_black);
        View currVerse = this.listener.thread.activity
                .getVerseView(MainActivity.currentVerseIndex);
        
        // The background follows screen mode 0, 1 or 2; any other mode leaves the current
        // background as it is.
        switch (this.listener.thread.activity.screenMode) {
            case 0:
                currVerse.setBackgroundColor(Color.BLACK);
                break;
            case 1:
                currVerse.setBackgroundColor(Color.WHITE);
                break;
            case 2:
                currVerse.setBackgroundColor(Color.parseColor("#CCA17F"));
                break;
        }
        
        Verse verse = new Verse();
        // The index is checked against both bounds and against a null list; when it fails, a fresh
        // Verse stands in and the list is not read.
        if (MainActivity.currentVerseIndex > -1 
        		&& this.listener.thread.activity.verses != null && MainActivity.currentVerseIndex < this.listener.thread.activity.verses.size()) {
        	verse = this.listener.thread.activity.verses.get(MainActivity.currentVerseIndex);
        }
        if (verse.isBookmarked()) {
        	// A bookmarked verse keeps its highlight colour instead of the plain background:
        	// positions 1 to 10 pick the matching colour, and any other position falls back to
        	// colour 1.
        	switch (verse.getPosition()) {
        		case 1:
        			currVerse.setBackgroundResource(R.color.color_to_appy_1);
        			break;
        		case 2:
        			currVerse.setBackgroundResource(R.color.color_to_appy_2);
        			break;
        		case 3:
        			currVerse.setBackgroundResource(R.color.color_to_appy_3);
        			break;
        		case 4:
        			currVerse.setBackgroundResource(R.color.color_to_appy_4);
        			break;
        		case 5:
        			currVerse.setBackgroundResource(R.color.color_to_appy_5);
        			break;
        		case 6:
        			currVerse.setBackgroundResource(R.color.color_to_appy_6);
        			break;
        		case 7:
        			currVerse.setBackgroundResource(R.color.color_to_appy_7);
        			break;
        		case 8:
        			currVerse.setBackgroundResource(R.color.color_to_appy_8);
        			break;
        		case 9:
        			currVerse.setBackgroundResource(R.color.color_to_appy_9);
        			break;
        		case 10:
        			currVerse.setBackgroundResource(R.color.color_to_appy_10);
        			break;
        		default:
        			currVerse.setBackgroundResource(R.color.color_to_appy_1);
        			break;
        	}
        }
 
        /* Move to the next verse. It holds which verse we read */
        MainActivity.currentVerseIndex++;
        // Storing the advanced index lets reading resume from there. For example, after verse 4
        // finishes, 5 is stored, and with a limit of 10 speech continues at verse 5.
        this.listener.thread.activity.getPrefs().putInt("XXX", MainActivity.currentVerseIndex);
 
        /* Check again if we have more verses to read */
        if (MainActivity.currentVerseIndex < this.listener.limit)
            this.listener.thread.speakFromCurrentVerse();
    }
}
