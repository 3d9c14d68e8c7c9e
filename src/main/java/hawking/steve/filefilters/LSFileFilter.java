/*
 * Lets a chooser show folders and files with extension l; the extension is lower-cased first, so
 * plant.L matches too.
 */
package hawking.steve.filefilters;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Filtr souborů s pravidly L-systému (*.l). */
public class LSFileFilter extends FileFilter {
    @Override
    public boolean accept(File f) {
        return f.isDirectory() || "l".equals(FileExtensionUtils.getExtension(f));
    }

    @Override
    public String getDescription() {
        return "Soubory s pravidly (*.l)";
    }
}
