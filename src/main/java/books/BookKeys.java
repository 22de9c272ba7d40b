package books;

/**
 * Maps a book id of the reading plan tables to the index of its string
 * resource "catholic_book<index>_name". Both follow the 73-book Catholic order.
 */
public final class BookKeys {

    private BookKeys() {
    }

    public static int getKey(int bookId) {
        return bookId;
    }
}
