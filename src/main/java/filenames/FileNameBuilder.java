package filenames;

/**
 * Builds the local file name of a download from its URL.
 */
public final class FileNameBuilder {

    private FileNameBuilder() {
    }

    public static String build(String url) {
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
