/*
 * Accepts folders and .jpg or .jpeg files, saving as jpg.
 */
package hawking.steve.filefilters;

/** Filtr obrázků JPEG. */
public class JPEGFileFilter extends ImageFileFilter {
    public JPEGFileFilter() {
        super("Obr\u00E1zek JPEG (*.jpg, *.jpeg)", "jpg", "jpg", "jpeg");
    }
}
