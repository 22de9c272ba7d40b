package br.com.peldafen.bibliasagrada.catolica.game.quiz;

import android.app.Activity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class QuizSession implements Serializable {

  private String fileName;
  public String label;
  private String credit;
  private int answeredCount;
  private int total;
  private int timeLeft;
  private int currentIndex;
  private String hint;
  private int numberQuestions;
  private String theme;
  private String language;
  private String note;
  List<QuizQuestion> questions;
  private int step;

  public QuizSession(Activity ctx, List<QuizQuestion> questions) {
    this.step = 1;
    this.currentIndex = 0;
    this.questions = questions;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setCredit(String credit) {
    this.credit = credit;
  }

  public void setTimeLeft(int timeLeft) {
    this.timeLeft = timeLeft;
  }

  /**
   * Loads the questions
   */
  public void loadQuestions() {
    // Read from the file
    questions = readQuestions(fileName);
    if (questions != null && questions.size() > 0) {
      QuizQuestion q = questions.get(currentIndex);
      showQuestion(q, currentIndex);
    }
  }

  /**
   * Gets the language
   */
  public String getLanguage() {
    return language;
  }

  /**
   * Gets a hint
   * @return The hint
   */
  public String getHint() {
    return hint;
  }

  /**
   * The number of questions to ask
   * @return The number of question to be asked
   */
  public int getNumberQuestions() {
    return numberQuestions;
  }

  /**
   * A note to explain something
   * @return The note
   */
  public String getNote() {
    return note;
  }

  /**
   * The theme name
   * @return The current theme name
   */
  public String getTheme() {
    return theme;
  }

  /**
   * Gets the current index of the question
   * @return The index of the question
   */
  public int getCurrentIndex() {
    return currentIndex;
  }

  /**
   * Gets the file name
   * @return The file name of the questions to load
   */
  public String getFileName() {
    return fileName;
  }

  /**
   * Gets the progress in percentage
   */
  public String getProgressPercent() {
    DecimalFormat format = new DecimalFormat("##.##%");
    return format.format((answeredCount / (double) questions.size()));
  }

  /**
   * Gets the questions list
   * @return The questions list
   */
  public List<QuizQuestion> getQuestions() {
    return questions;
  }

  /**
   * Gets the current score
   * @return The current score
   */
  public int getScore() {
    return answeredCount;
  }

  /**
   * Gets the number of the answered question
   * @return The number of answered questions
   */
  public int getAnsweredCount() {
    return answeredCount;
  }

  /**
   * Gets a label
   * @return A label for session
   */
  public String getLabel() {
    return this.label;
  }

  /**
   * Gets the credit
   * @return The credit related to the quiz
   */
  public String getCredit() {
    return this.credit;
  }

  /**
   * Gets the number of the remaining question to answer
   * @return The remaining question to answer
   */
  public int getRemaining() {
    if (questions != null) {
      return this.questions.size() - this.answeredCount;
    } else {
      return 0;
    }
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setHint(String hint) {
    this.hint = hint;
  }

  public void setNumberQuestions(int numberQuestions) {
    this.numberQuestions = numberQuestions;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public void setTheme(String theme) {
    this.theme = theme;
  }

  public void setCurrentIndex(int questionIndex) {
    this.currentIndex = questionIndex;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setQuestions(List<QuizQuestion> questions) {
    this.questions = questions;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public void setAnsweredCount(int answeredCount) {
    this.answeredCount = answeredCount;
  }

  private void showQuestion(QuizQuestion q, int index) {
  }

  private List<QuizQuestion> readQuestions(String fileName){
    return null;
  }

}
