/*
 * Groups eight lists of GameItem under one object: recent, favorites, search results, read, notes,
 * bookmarks, highlights and history, so all of them can be passed around together.
 */
package br.com.peldafen.bibliasagrada.catolica.model;

import java.util.ArrayList;
import java.util.List;

import game.GameItem;

public class VerseLists {
    /**
     * Every list starts as an empty ArrayList, so each getter returns a non-null list unless a
     * setter was given null.
     */
    List<GameItem> recent = new ArrayList<GameItem>();
    List<GameItem> favorites = new ArrayList<GameItem>();
    List<GameItem> searchResults = new ArrayList<GameItem>();
    List<GameItem> read = new ArrayList<GameItem>();
    List<GameItem> notes = new ArrayList<GameItem>();
    List<GameItem> bookmarks = new ArrayList<GameItem>();
    List<GameItem> highlights = new ArrayList<GameItem>();
    List<GameItem> history = new ArrayList<GameItem>();

    /**
     * Getters hand out the stored list itself, not a copy, so adding or removing through the
     * result changes this holder.
     */
    public List<GameItem> getRecent() {
        return recent;
    }

    public List<GameItem> getFavorites() {
        return favorites;
    }

    public List<GameItem> getSearchResults() {
        return searchResults;
    }

    public List<GameItem> getRead() {
        return read;
    }

    public List<GameItem> getNotes() {
        return notes;
    }

    public List<GameItem> getHighlights() {
        return highlights;
    }

    public List<GameItem> getBookmarks() {
        return bookmarks;
    }

    public List<GameItem> getHistory() {
        return history;
    }

    /**
     * Setters keep the given list reference, so later changes the caller makes to that list show
     * up here, and the previous list is simply dropped.
     */
    public void setRecent(List<GameItem> list) {
        this.recent = list;
    }

    public void setFavorites(List<GameItem> list) {
        this.favorites = list;
    }

    public void setSearchResults(List<GameItem> list) {
        this.searchResults = list;
    }

    public void setRead(List<GameItem> list) {
        this.read = list;
    }

    public void setNotes(List<GameItem> list) {
        this.notes = list;
    }

    public void setHighlights(List<GameItem> list) {
        this.highlights = list;
    }

    public void setBookmarks(List<GameItem> list) {
        this.bookmarks = list;
    }

    public void setHistory(List<GameItem> list) {
        this.history = list;
    }
}
