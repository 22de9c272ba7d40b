package br.com.peldafen.bibliasagrada.catolica.game.quiz;

import java.io.Serializable;
import java.util.List;

public class QuizQuestion implements Serializable {

  private List<String> options;
  private String correctAnswer;

  private int answerIndex;
  String imageUrl;
  private String question;
  private String description;
  private String subtitle;
  String audioUrl;
  private String title;
  private int points;
  private boolean visible = false;
  private boolean answered = false;

  /**
   * Gets the options
   * @return the options
   */
  public List<String> getOptions() {
    return options;
  }

  /**
   * Gets the correct answer
   * @return the correct answer
   */
  public String getCorrectAnswer() {
    return correctAnswer;
  }

  public int getAnswerIndex() {
    return answerIndex;
  }

  /**
   * Gets the image URL
   * @return The image associated with the question
   */
  public String getImageUrl() {
    return imageUrl;
  }

  /**
   * Gets the question
   * @return the question
   */
  public String getQuestion() {
    return question;
  }

  /**
   * Gets the description
   * @return the description
   */
  public String getDescription() {
    return description;
  }

  /**
   * Gets the audio URL
   * @return the audio
   */
  public String getAudioUrl() {
    return audioUrl;
  }

  /**
   * Gets the title
   * @return the title
   */
  public String getTitle() {
    return title;
  }

  /**
   * Gets the subtitle
   * @return the subtitle
   */
  public String getSubtitle() {
    return subtitle;
  }

  /**
   * Gets the points
   * @return the points
   */
  public int getPoints() {
    return points;
  }

  /**
   * Flag indicate if the answer was answered
   * @return true if the answer was answered otherwise it returns false
   */
  public boolean isAnswered() {
    return answered;
  }

  public void setOptions(List<String> options) {
    this.options = options;
  }

  public void setCorrectAnswer(String correctAnswer) {
    this.correctAnswer = correctAnswer;
  }

  public void setAnswerIndex(int answerIndex) {
    this.answerIndex = answerIndex;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setQuestion(String question) {
    this.question = question;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setAudioUrl(String audioUrl) {
    this.audioUrl = audioUrl;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setAnswered(boolean answered) {
    this.answered = answered;
  }

  public void setPoints(int points) {
    this.points = points;
  }
}
