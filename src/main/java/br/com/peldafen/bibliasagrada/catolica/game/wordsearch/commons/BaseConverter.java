package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.commons;

/**
 * Converts between a stored form (D) and the game's model (M).
 */
public abstract class BaseConverter<D, M> {

    /**
     * Builds the game's model from its stored form.
     */
    public abstract M toModel(D data);

    public abstract D toData(M model);

}
