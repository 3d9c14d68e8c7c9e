/*
 * Accepts folders and .png files, saving in png format.
 */
package hawking.steve.filefilters;

/** Filtr obrázků PNG. */
public class PNGFileFilter extends ImageFileFilter {
    public PNGFileFilter() {
        super("Obr\u00E1zek PNG (*.png)", "png", "png");
    }
}
