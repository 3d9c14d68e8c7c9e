/*
 * Lets a save dialog show folders plus files whose lower-cased extension is in the list a subclass
 * gives, and hands back that subclass's format name. Subclasses fix description, format name and
 * extensions through the protected constructor, which keeps the array as passed.
 */
package hawking.steve.filefilters;

import java.io.File;
import java.util.Arrays;

import javax.swing.filechooser.FileFilter;

/**
 * Filtr obrázků jednoho formátu pro dialog ukládání.
 */
public abstract class ImageFileFilter extends FileFilter {
    private final String description;
    private final String formatName;
    private final String[] extensions;

    protected ImageFileFilter(String description, String formatName, String... extensions) {
        this.description = description;
        this.formatName = formatName;
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File f) {
        // Folders always pass so the chooser can navigate. Extensions are compared after
        // lower-casing, so only lower-case entries can ever match, and a name without an extension
        // gives null.
        return f.isDirectory() || Arrays.asList(extensions).contains(FileExtensionUtils.getExtension(f));
    }

    @Override
    public String getDescription() {
        return description;
    }

    /** Jméno formátu pro ImageIO.write, připojované také jako přípona souboru. */
    public String getFormatName() {
        return formatName;
    }
}
