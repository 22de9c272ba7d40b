package game;

/**
 * One entry of the game menu (game-menu JSON): the category it is listed under and the game it opens.
 */
public class GameItem {

    private String category;
    private String jsonFile;
    private String imageResource;
    private String urlImage;
    private int numberQuestions;
    private String description;
    private String firstColor;
    private String lastColor;
    private String game;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setJsonFile(String jsonFile) {
        this.jsonFile = jsonFile;
    }

    public void setImageResource(String imageResource) {
        this.imageResource = imageResource;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public void setNumberQuestions(int numberQuestions) {
        this.numberQuestions = numberQuestions;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFirstColor(String firstColor) {
        this.firstColor = firstColor;
    }

    public void setLastColor(String lastColor) {
        this.lastColor = lastColor;
    }

    public void setGame(String game) {
        this.game = game;
    }

    // the category: coloring_book, jigsaw, word_search, highlights, others, qc, ot, nt
    public String getType() {
        return category;
    }

    // the game it opens: quiz, coloring_book, jigsaw, word_search
    public String getGame() {
        return game;
    }

    public String getTitle() {
        return description;
    }

    public String getThemeName() {
        return description;
    }

    public String getImageUrl() {
        return urlImage;
    }

    public String getFileName() {
        return jsonFile;
    }

    public int getQuantity() {
        return numberQuestions;
    }

    public String getShape() {
        return imageResource;
    }
}
