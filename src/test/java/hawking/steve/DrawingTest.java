/*
 * Checks rules parsing and rewriting, colour commands while drawing, replacing a panel's rules,
 * and rejection of malformed rules text, all from in-memory text.
 */
package hawking.steve;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import org.junit.Test;

public class DrawingTest {

    static Rules rules(String text) throws SteveHawkingException {
        // The rules get red as their colour, which the colour test expects still to hold after
        // drawing.
        return new Rules(new ByteArrayInputStream(text.getBytes()), "test", 1, 1, Color.red, Color.white);
    }

    @Test
    public void colourCommandsChangeTheSegmentsAfterThemAndLeaveTheRulesColour() throws Exception {
        // Four segments of 45 pixels along y = 50, from x = 10 to 190.
        Rules r = rules("ANGLE 0\nAXIOM F<H250F>H250<B500F>255F\nX=X\n");
        // A new TYPE_INT_RGB image starts all black, and pixels off the lines are expected to stay
        // black.
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        new DrawingComponent(r).drawPicture(image.createGraphics(), new Dimension(200, 100));
        int darkRed = Color.HSBtoRGB(0f, 1f, 0.5f);
        assertEquals(Color.red.getRGB(), image.getRGB(30, 50));
        // After <H250 the second segment is expected at hue 0.75 with full saturation and
        // brightness.
        assertEquals(Color.HSBtoRGB(0.75f, 1f, 1f), image.getRGB(75, 50));
        assertEquals(darkRed, image.getRGB(120, 50));
        // After >255 the fourth segment is expected as the packed dark red value plus 255.
        assertEquals(new Color(darkRed + 255).getRGB(), image.getRGB(165, 50));
        assertEquals(Color.black.getRGB(), image.getRGB(100, 20));
        // The colour commands must not change the colour stored in the rules.
        assertEquals(Color.red, r.getColor().toRGBColor());
    }

    @Test
    public void rulesIgnoreCaseSpacesAndComments() throws Exception {
        // Lower-case keywords and symbols, spaces around =, and text after ; are accepted, and
        // symbols come out upper-cased.
        Rules r = rules("; a comment\nangle 45 ; degrees\naxiom f\n f = f+f\n");
        assertEquals(45, r.getAngle());
        assertEquals("F+F", r.getUnpackedRules());
        r.setNumberOfIterations(2);
        assertEquals("F+F+F+F", r.getUnpackedRules());
        // Each pass rewrites every symbol once, whatever the rules' order.
        r = rules("ANGLE 90\nAXIOM A\nA=AB\nB=A\n");
        assertEquals("AB", r.getUnpackedRules());
        r.setNumberOfIterations(3);
        // A, AB, ABA, ABAAB: each pass rewrites the whole string left by the pass before.
        assertEquals("ABAAB", r.getUnpackedRules());
    }

    @Test
    public void newRulesReplaceThePanelsPicture() throws Exception {
        DrawingPanel panel = new DrawingPanel();
        panel.setRules(new ByteArrayInputStream("ANGLE 90\nAXIOM F\nF=F+F\n".getBytes()), "a", 1, 1, Color.black);
        DrawingComponent first = panel.getDrawingComponent();
        panel.setRules(new ByteArrayInputStream("ANGLE 60\nAXIOM F\nF=F-F\n".getBytes()), "b", 1, 1, Color.black);
        // The old drawing component must be detached from the panel and the new one attached.
        assertNull(first.getParent());
        assertSame(panel, panel.getDrawingComponent().getParent());
    }

    @Test
    public void badRulesFilesAreRejected() {
        // In order: no ANGLE, no AXIOM, no rule, unknown symbol Q, unmatched [, unmatched ],
        // non-numeric angle, and a rule line without =.
        String[] bad = {"AXIOM F\nF=FF\n", "ANGLE 90\n", "ANGLE 90\nAXIOM F\n", "ANGLE 90\nAXIOM FQ\nF=F\n",
                "ANGLE 90\nAXIOM [F\nF=F\n", "ANGLE 90\nAXIOM F]\nF=F\n", "ANGLE x\nAXIOM F\nF=F\n", "ANGLE 90\nAXIOM F\nFF\n"};
        for (String text : bad) {
            try {
                rules(text);
                fail("accepted: " + text);
            } catch (SteveHawkingException e) {
                assertNotNull(e.getMessage());
            }
        }
    }
}
