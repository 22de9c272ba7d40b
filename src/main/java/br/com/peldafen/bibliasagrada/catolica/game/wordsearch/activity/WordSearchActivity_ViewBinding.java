/*
 * Attaches the views of a word search screen to fields of WordSearchActivity, and later releases
 * them. The one-argument constructor passes the activity's window decor view to the two-argument
 * constructor. That constructor looks up each view by id under that root and reads one color.
 * unbind drops the view references and may run only once per binding.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.custom.FlowLayout;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.custom.LetterBoard;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class WordSearchActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; null afterwards marks the binding as cleared.
   */
  private WordSearchActivity target;

  @UiThread
  public WordSearchActivity_ViewBinding(WordSearchActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordSearchActivity_ViewBinding(WordSearchActivity target, View source) {
    this.target = target;

    // Each required lookup fails, naming the quoted field, if the id is missing under source or
    // the view has another type.
    target.mTextDuration = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'mTextDuration'", TextView.class);
    target.mLetterBoard = Utils.findRequiredViewAsType(source, R.id.letter_board, "field 'mLetterBoard'", LetterBoard.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    // Bound as a plain View, with no type check.
    target.mTextSelLayout = Utils.findRequiredView(source, R.id.text_sel_layout, "field 'mTextSelLayout'");
    target.mTextSelection = Utils.findRequiredViewAsType(source, R.id.text_selection, "field 'mTextSelection'", TextView.class);
    target.mAnsweredTextCount = Utils.findRequiredViewAsType(source, R.id.answered_text_count, "field 'mAnsweredTextCount'", TextView.class);
    target.mWordsCount = Utils.findRequiredViewAsType(source, R.id.words_count, "field 'mWordsCount'", TextView.class);
    target.mFinishedText = Utils.findRequiredViewAsType(source, R.id.game_finished_text, "field 'mFinishedText'", TextView.class);
    target.mLoading = Utils.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.loadingText, "field 'mLoadingText'", TextView.class);
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");

    // The color comes from source's context at bind time, and unbind leaves mGrayColor alone
    // because it is an int, not a view reference.
    Context context = source.getContext();
    target.mGrayColor = ContextCompat.getColor(context, R.color.gray);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordSearchActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any repeat call.
    this.target = null;

    target.mTextDuration = null;
    target.mLetterBoard = null;
    target.mFlowLayout = null;
    target.mTextSelLayout = null;
    target.mTextSelection = null;
    target.mAnsweredTextCount = null;
    target.mWordsCount = null;
    target.mFinishedText = null;
    target.mLoading = null;
    target.mLoadingText = null;
    target.mContentLayout = null;
  }
}
