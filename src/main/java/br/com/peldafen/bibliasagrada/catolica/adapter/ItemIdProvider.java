/*
 * Declares item-reordering callbacks: moving positions, movability checks, column count.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

public interface ItemIdProvider {
    void moveItem(int from, int to);
    boolean isMovable(int position);
    int getColumnCount();
}
