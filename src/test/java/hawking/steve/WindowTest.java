/*
 * Drives the real main window through its menus as a user would and checks tabs, dialogs, redraws
 * and saved files. Every Swing access goes through onEdt, which blocks until the event thread has
 * run the task and rethrows its failure. Clicks are only queued, so a modal dialog they open does
 * not stall the test; inDialog and waitUntil then poll up to 200 times, 50 ms apart. Each test
 * gets a fresh window and temporary folder, and all windows are disposed afterwards.
 */
package hawking.steve;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import hawking.steve.filefilters.PNGFileFilter;

/** The jobs of the main window, run as a user runs them; dialogs are answered from here. */
public class WindowTest {

    /**
     * Rules text for opened files; the rules-button test compares the shown text with it character
     * for character.
     */
    static final String RULES = "ANGLE 90\nAXIOM F\nF=F+F-F-F+F\n";

    /**
     * JUnit creates this folder before each test and deletes it afterwards; rules files and saved
     * pictures are written here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    SteveHawking window;
    JTabbedPane tabs;

    @Before
    public void start() throws Exception {
        // The window is built and shown on the event thread, as Swing requires.
        window = onEdt(() -> {
            SteveHawking w = new SteveHawking();
            w.setVisible(true);
            return w;
        });
        // Takes the first JTabbedPane found depth-first in the window; the tests read tab counts
        // and titles from it.
        tabs = onEdt(() -> findAll(window, JTabbedPane.class).get(0));
    }

    @After
    public void stop() throws Exception {
        onEdt(() -> {
            // Disposes every window, dialogs left open by a failed test included, so inDialog in a
            // later test cannot find a stale one.
            for (Window w : Window.getWindows())
                w.dispose();
            return null;
        });
    }

    @Test
    public void startShowsTheWindowWithItsMenus() throws Exception {
        assertTrue(onEdt(window::isShowing));
        assertEquals("Steve Hawking", window.getTitle());
        List<String> menus = new ArrayList<>();
        // The three top menus must appear in exactly this order.
        for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++)
            menus.add(window.getJMenuBar().getMenu(i).getText());
        assertEquals(Arrays.asList("Soubor", "Ilustrace", "Nápověda"), menus);
    }

    @Test
    public void openAddsATabForAGoodFileAndAnErrorForABadOne() throws Exception {
        open(write("good.l", RULES));
        // Loading starts only after the queued chooser approval, so the tab count is polled, not
        // read once.
        waitUntil(() -> tabs.getTabCount() == 1);
        assertEquals("good.l", tabs.getTitleAt(0));

        // Q is not a known symbol, so loading fails and an error dialog appears instead of a tab.
        open(write("bad.l", "ANGLE 90\nAXIOM FQ\nF=F\n"));
        JOptionPane error = inDialog(JOptionPane.class);
        assertEquals(JOptionPane.ERROR_MESSAGE, error.getMessageType());
        close(error);
        assertEquals(1, (int) onEdt(tabs::getTabCount));
    }

    @Test
    public void slidersRedrawThePicture() throws Exception {
        open(write("curve.l", RULES));
        waitUntil(() -> tabs.getTabCount() == 1);
        // Sliders in panel order; the first is set to 3 and the second to 60, and each change must
        // alter the rendered pixels.
        List<JSlider> sliders = onEdt(() -> findAll(tabs.getSelectedComponent(), JSlider.class));
        int[] before = picture();
        onEdt(() -> { sliders.get(0).setValue(3); return null; });
        int[] afterIterations = picture();
        assertFalse(Arrays.equals(before, afterIterations));
        onEdt(() -> { sliders.get(1).setValue(60); return null; });
        assertFalse(Arrays.equals(afterIterations, picture()));
    }

    @Test
    public void rulesButtonShowsTheRulesText() throws Exception {
        open(write("source.l", RULES));
        waitUntil(() -> tabs.getTabCount() == 1);
        // The first button in the tab must open a dialog whose text area holds the file text.
        click(onEdt(() -> findAll(tabs.getSelectedComponent(), JButton.class).get(0)));
        JTextArea text = inDialog(JTextArea.class);
        assertEquals(RULES, onEdt(text::getText));
    }

    @Test
    public void closeRemovesTheSelectedTabCloseAllTheRestAndSaveFollows() throws Exception {
        // Save starts disabled with no tab, is enabled once a tab exists and is disabled again
        // after all tabs close.
        JMenuItem save = item("Soubor", "Uložit obrázek");
        assertFalse(save.isEnabled());
        click(item("Ilustrace", "Vločky", "Kochova vločka"));
        click(item("Ilustrace", "Vločky", "Vločka Quatro"));
        // Both preset clicks are queued in order, so the second tab ends up selected.
        waitUntil(() -> tabs.getTabCount() == 2);
        assertTrue(save.isEnabled());

        // "Zavřít" removes the selected, most recently opened tab, leaving the first preset.
        click(item("Soubor", "Zavřít"));
        waitUntil(() -> tabs.getTabCount() == 1);
        assertEquals("Kochova vločka", tabs.getTitleAt(0));
        click(item("Ilustrace", "Vločky", "Veronika"));
        // "Zavřít všechny" empties the tabs, after which "Zavřít" is disabled too.
        click(item("Soubor", "Zavřít všechny"));
        waitUntil(() -> tabs.getTabCount() == 0);
        assertFalse(save.isEnabled());
        assertFalse(item("Soubor", "Zavřít").isEnabled());
    }

    @Test
    public void aboutShowsTheMessage() throws Exception {
        // The about dialog is a JOptionPane whose message must contain a fixed phrase.
        click(item("Nápověda", "O programu"));
        JOptionPane about = inDialog(JOptionPane.class);
        assertTrue(about.getMessage().toString().contains("Ivana Diviše"));
    }

    @Test
    public void everyPresetOpensADrawnPicture() throws Exception {
        // Group and item names under "Ilustrace"; each click must add exactly one tab.
        String[][] presets = {{"Rostliny", "Hvězdnicovité"}, {"Rostliny", "Miříkovité"}, {"Rostliny", "Tamaryšek"},
                {"Rostliny", "Jabloň"}, {"Rostliny", "Jeřáb"}, {"Rostliny", "Cesmína ve větru"},
                {"Zvířata", "housenka Petulantia"}, {"Zvířata", "Neposlušný čtverec"},
                {"Vločky", "Kochova vločka"}, {"Vločky", "Vločka Quatro"}, {"Vločky", "Veronika"}};
        for (int i = 0; i < presets.length; i++) {
            click(item("Ilustrace", presets[i][0], presets[i][1]));
            // An effectively final copy of the count for the lambda, which cannot capture the
            // changing i.
            int count = i + 1;
            waitUntil(() -> tabs.getTabCount() == count);
            // Any pixel differing from the preset's own background shows that something was drawn;
            // the preset name is the failure message.
            int background = onEdt(() -> drawingComponent().getRules().getBackground().getRGB());
            assertTrue(presets[i][1], Arrays.stream(picture()).anyMatch(rgb -> rgb != background));
        }
    }

    @Test
    public void savePictureWritesTheChosenSizeAndAddsTheMissingExtension() throws Exception {
        click(item("Ilustrace", "Vločky", "Kochova vločka"));
        waitUntil(() -> tabs.getTabCount() == 1);
        // No extension is given, so the save must append .png from the chosen PNG filter.
        File tree = new File(folder.getRoot(), "tree");
        save(tree);
        BufferedImage image = ImageIO.read(new File(folder.getRoot(), "tree.png"));
        // The size comes from the spinners set in save(), 300 by 200.
        assertEquals(300, image.getWidth());
        assertEquals(200, image.getHeight());
        int background = drawingComponent().getRules().getBackground().getRGB();
        // The corner pixel must be background, so the saved image is filled before drawing.
        assertEquals(background, image.getRGB(0, 0));
        assertTrue(Arrays.stream(image.getRGB(0, 0, 300, 200, null, 0, 300)).anyMatch(rgb -> rgb != background));

        // A name that already ends in .bmp is kept even with the PNG filter chosen, so no .png is
        // appended.
        File named = new File(folder.getRoot(), "tree.bmp");
        save(named);
        assertNotNull(ImageIO.read(named));
        assertFalse(new File(folder.getRoot(), "tree.bmp.png").exists());
    }

    void save(File file) throws Exception {
        click(item("Soubor", "Uložit obrázek"));
        JFileChooser chooser = inDialog(JFileChooser.class);
        onEdt(() -> {
            // The filter is set before the file because JFileChooser.setFileFilter drops a
            // selected file the new filter rejects, such as tree.bmp.
            for (FileFilter filter : chooser.getChoosableFileFilters())
                if (filter instanceof PNGFileFilter)
                    chooser.setFileFilter(filter);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
        // The second dialog asks for the size; its first spinner is width, the second height.
        JOptionPane size = inDialog(JOptionPane.class);
        onEdt(() -> {
            List<JSpinner> spinners = findAll(size, JSpinner.class);
            spinners.get(0).setValue(300);
            spinners.get(1).setValue(200);
            // Setting the pane's value closes its dialog as if OK were pressed.
            size.setValue(JOptionPane.OK_OPTION);
            return null;
        });
        // The picture may be saved under the given name or with .png appended, so either counts.
        waitUntil(() -> file.exists() || new File(file.getPath() + ".png").exists());
        // An empty task waits for events already queued on the event thread to run before the test
        // reads the file.
        onEdt(() -> null);
    }

    void open(File file) throws Exception {
        click(item("Soubor", "Otevřít"));
        JFileChooser chooser = inDialog(JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            // Approving closes the chooser, and loading then follows on the event thread.
            chooser.approveSelection();
            return null;
        });
    }

    File write(String name, String text) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    DrawingComponent drawingComponent() {
        // Assumes a tab is selected and that it is a DrawingPanel; with no tab the cast gets null
        // and the call fails.
        return ((DrawingPanel) tabs.getSelectedComponent()).getDrawingComponent();
    }

    int[] picture() throws Exception {
        return onEdt(() -> {
            // Renders offscreen at a fixed 300 by 200, background first, and returns the pixels
            // row by row so whole pictures compare with Arrays.equals.
            BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(drawingComponent().getRules().getBackground());
            g.fillRect(0, 0, 300, 200);
            drawingComponent().drawPicture(g, new Dimension(300, 200));
            return image.getRGB(0, 0, 300, 200, null, 0, 300);
        });
    }

    JMenuItem item(String... path) throws Exception {
        return onEdt(() -> {
            // Walks the path one name per level, keeping the last item with matching text; only a
            // JMenu leads on to the items of its popup.
            Component[] items = window.getJMenuBar().getComponents();
            JMenuItem found = null;
            for (String text : path) {
                // Reset on each level, so a missing name gives null instead of an item from the
                // level above.
                found = null;
                for (Component c : items)
                    if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
                        found = (JMenuItem) c;
                if (found instanceof JMenu)
                    items = ((JMenu) found).getMenuComponents();
            }
            assertNotNull(Arrays.toString(path), found);
            return found;
        });
    }

    static void click(AbstractButton button) {
        // Queued, not run at once, so a modal dialog the click opens does not block the test
        // thread.
        SwingUtilities.invokeLater(button::doClick);
    }

    static void close(JOptionPane pane) throws Exception {
        onEdt(() -> { pane.setValue(JOptionPane.OK_OPTION); return null; });
    }

    /** The first component of the type in a showing dialog, once one shows. */
    static <T extends Component> T inDialog(Class<T> type) throws Exception {
        // Polls about ten seconds in all, searching each showing JDialog for a component of the
        // type.
        for (int i = 0; i < 200; i++) {
            T found = onEdt(() -> {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing() && !findAll(w, type).isEmpty())
                        return findAll(w, type).get(0);
                return null;
            });
            if (found != null)
                return found;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog with " + type.getSimpleName());
    }

    /**
     * Depth-first, parent before children, in component order, the start component included. Items
     * inside a JMenu's popup are not its children, which is why item() walks getMenuComponents
     * instead.
     */
    static <T> List<T> findAll(Component c, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(c))
            found.add(type.cast(c));
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                found.addAll(findAll(child, type));
        return found;
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The final assert turns a timeout into a test failure instead of returning quietly.
        for (int i = 0; i < 200 && !onEdt(condition); i++)
            Thread.sleep(50);
        assertTrue(onEdt(condition));
    }

    /**
     * Must not be called on the event thread itself, where invokeAndWait throws. FutureTask keeps
     * any exception, and get rethrows it wrapped in ExecutionException.
     */
    static <T> T onEdt(Callable<T> callable) throws Exception {
        FutureTask<T> task = new FutureTask<>(callable);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }
}
