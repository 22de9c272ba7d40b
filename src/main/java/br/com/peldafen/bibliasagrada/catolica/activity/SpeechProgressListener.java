/*
 * Connects text-to-speech progress callbacks to the UI thread. onStart posts a task that
 * highlights the verse, and onDone posts HighlightRunnable, which advances to the next verse until
 * limit. The error callbacks do nothing, so after an error this listener starts no further verse.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.speech.tts.UtteranceProgressListener;

class SpeechProgressListener extends UtteranceProgressListener
{
    /**
     * The verse index at which HighlightRunnable stops starting new utterances.
     */
    final int limit;
    final MainActivity.SpeechThread thread;
 
    SpeechProgressListener (MainActivity.SpeechThread thread, int limit )
    {
        this.thread = thread;
        this.limit = limit;
    }
 
    @Override
    public void onDone ( String id )
    {
        this.thread.activity.runOnUiThread ( new HighlightRunnable(this) );
    }
 
    @Override
    public void onError ( String id )
    {
    }
 
    @Override
    public void onStart ( String id )
    {
        this.thread.activity.runOnUiThread ( new MainActivity.HighlightVerseTask(this.thread.activity.playMp3Button, this.thread.activity.verseList, this.thread.activity.getApplicationContext()) );
    }

	@Override
	public void onError(String utteranceId, int errorCode) {
	}
}
