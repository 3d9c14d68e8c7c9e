package hawking.steve.filefilters;

import java.io.File;

/**
 * Pomocné metody pro práci s příponami souborů.
 */
public class FileExtensionUtils {

    /**
     * Vrátí příponu souboru malými písmeny, nebo null, pokud ji jméno souboru nemá.
     */
    public static String getExtension(File f) {
        String name = f.getName();
        int i = name.lastIndexOf('.');
        if (i > 0 && i < name.length() - 1) {
            return name.substring(i + 1).toLowerCase();
        }
        return null;
    }
}
