/*
 * Checks extension extraction and which files each chooser filter accepts, using File objects that
 * need not exist; only the temp directory is real.
 */
package hawking.steve.filefilters;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class FileFiltersTest {

    @Test
    public void extensionIsTheLowerCasedPartAfterTheLastDotOfTheName() {
        assertNull(FileExtensionUtils.getExtension(new File("tree")));
        // A dot in a parent directory is ignored; only the name counts.
        assertNull(FileExtensionUtils.getExtension(new File("dir.d", "tree")));
        // The last dot wins, and the result is lower-cased.
        assertEquals("png", FileExtensionUtils.getExtension(new File("tree.old.PNG")));
    }

    @Test
    public void filtersAcceptFoldersAndTheirOwnExtensionsOnly() {
        // An existing directory, since accept checks isDirectory on the real file system.
        File dir = new File(System.getProperty("java.io.tmpdir"));
        assertTrue(new LSFileFilter().accept(dir));
        assertTrue(new LSFileFilter().accept(new File("plant.L")));
        assertFalse(new LSFileFilter().accept(new File("plant.png")));
        JPEGFileFilter jpeg = new JPEGFileFilter();
        assertTrue(jpeg.accept(new File("a.jpg")) && jpeg.accept(new File("a.jpeg")) && jpeg.accept(dir));
        assertFalse(jpeg.accept(new File("a.png")));
        assertTrue(new PNGFileFilter().accept(new File("a.png")));
        assertFalse(new BMPFileFilter().accept(new File("a.png")));
    }
}
