/*
 * Accepts folders and .bmp files, saving in bmp format.
 */
package hawking.steve.filefilters;

/** Filtr obrázků BMP. */
public class BMPFileFilter extends ImageFileFilter {
    public BMPFileFilter() {
        super("Obr\u00E1zek BMP (*.bmp)", "bmp", "bmp");
    }
}
