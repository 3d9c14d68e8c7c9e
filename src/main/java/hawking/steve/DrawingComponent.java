package hawking.steve;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Stack;

import javax.swing.JComponent;

/**
 * Komponenta, která se stará o překlad pravidel na geometrický útvar a jeho
 * vykreslení.
 */
public class DrawingComponent extends JComponent {
    //Pravidla, na kterých je komponenta postavena.

    private Rules rules;
    /** Konstanty značící zda změnit odstíny, sytost, jas či RGB hodnoty. */
    private static final int COLOR_CHANGE_HUE = 0,
            COLOR_CHANGE_SATURATION = 1,
            COLOR_CHANGE_BRIGHTNESS = 2,
            COLOR_CHANGE_RGB = 3;

    /** Vytvoří novou instanci DrawingComponent
     * @param r
     * Pravidla, která by měla být přistaveny k překladači.
     */
    public DrawingComponent(Rules r) {
        rules = r;
    }

    /**
     * Vrátí aktuální pravidla tvorbu geometrických útvarů
     * @return
     * Vrátí pravidla, na kterých je útvar postaven.
     */
    public Rules getRules() {
        return rules;
    }

    /**
     * Slouží jen k vypočítání umístění obrázku v okně.
     * 
     * @param dimension
     * Velikost okna, do kterého chceme obrázek umístit.
     * @return
     * Třída <code>DrawingShiftVector</code> obsahující informace potřebné k umístění obrázku.
     */
    private DrawingShiftVector getDrawingShiftVector(Dimension dimension) {
        // The bounds pass replays the same symbol string as drawPicture with unit-length steps, so
        // the two loops must interpret symbols identically or the scaled picture will not fit the
        // window.
        String unpackedRules = rules.getUnpackedRules();
        double currentX = 0, currentY = 0;
        int currentAngle = 0;
        // Extremes start at 0 because the walk starts at the origin, so the origin is always
        // inside the box.
        double maxX = 0, maxY = 0, minX = 0, minY = 0;
        Stack<Double> stackOfPoints = new Stack<Double>();


        //Začátek čísla za znakem "/" nebo "\".
        int j = 0;
        //Zpracování zvláštních symbolů následujících za speciálním znakem
        for (int i = 0; i < unpackedRules.length(); i++) {
            // Symbols not listed here, including colour commands and their digits, are skipped;
            // '<' and '>' do not move the pen.
            switch (unpackedRules.charAt(i)) {
                case 'F':
                case 'G':
                    // Y is subtracted because screen Y grows downward, so a positive angle turns
                    // the pen upward.
                    currentX += Math.cos(Math.toRadians(currentAngle));
                    currentY -= Math.sin(Math.toRadians(currentAngle));

                    //Zaznamenání nejvyšších a nejnižších hodnot.
                    //nejprve pro x 
                    if (currentX < minX) {
                        minX = currentX;
                    } else if (currentX > maxX) {
                        maxX = currentX;
                    }
                    //pak pro y
                    if (currentY < minY) {
                        minY = currentY;
                    } else if (currentY > maxY) {
                        maxY = currentY;
                    }
                    break;
                case '+':
                    //zmenšení úhlu o zadanou velikost
                    currentAngle = (currentAngle - rules.getAngle()) % 360;
                    break;
                case '-':
                    //zvětšení úhlu o zadanou velikost
                    currentAngle = (currentAngle + rules.getAngle()) % 360;
                    break;
                case '/':
                    //Získání velikosti úhlu
                    i++;
                    j = i;
                    for (; i < unpackedRules.length() && Character.isDigit(unpackedRules.charAt(i)); i++) {
                        ;
                    }
                    try {
                        // With no digits the substring is empty and parseInt throws, which becomes
                        // an Error. This angle is not reduced modulo 360.
                        currentAngle -= Integer.parseInt(unpackedRules.substring(j, i));
                        //Skok zpět abychom nic nepřekročily
                        i--;
                        break;
                    } catch (NumberFormatException nfe) {
                        throw new Error("Překladač nebo JVM se chová nekorektně.");
                    }
                case '\\':
                    //Získání velikosti úhlu
                    i++;
                    j = i;
                    for (; i < unpackedRules.length() && Character.isDigit(unpackedRules.charAt(i)); i++) {
                        ;
                    }
                    try {
                        currentAngle += Integer.parseInt(unpackedRules.substring(j, i));
                        //Skok zpět abychom nic nepřekročily
                        i--;
                        break;
                    } catch (NumberFormatException nfe) {
                        throw new Error("Překladač nebo JVM se chová nekorektně.");
                    }
                case '[':
                    // Three values per bracket, pushed angle, Y, X so ']' pops them in reverse as
                    // X, Y, angle.
                    stackOfPoints.push(new Double(currentAngle));
                    stackOfPoints.push(new Double(currentY));
                    stackOfPoints.push(new Double(currentX));
                    break;
                case ']':
                    // An unmatched ']' pops an empty Stack and throws EmptyStackException.
                    currentX = stackOfPoints.pop().doubleValue();
                    currentY = stackOfPoints.pop().doubleValue();
                    currentAngle = stackOfPoints.pop().intValue();
                    break;
            }
        }
        // A drawing that never moves, or moves along one axis only, gives a width or height of 0,
        // and the divisions below then yield Infinity or NaN.
        double drawingWidth = Math.abs(maxX - minX);
        double drawingHeight = Math.abs(maxY - minY);
        // 20 pixels are kept as a margin, 10 on each side; the returned offsets add the 10 back.
        double windowWidth = dimension.getWidth() - 20, windowHeight = dimension.getHeight() - 20;
        // Scale is chosen to fill the width, then reduced if the height would overflow. Example:
        // width 600 in a 620-pixel window gives 1.0; a height of 800 in a 480-pixel window then
        // lowers it to 460/800 = 0.575.
        double lineLength = windowWidth / drawingWidth;
        if (drawingHeight * lineLength > windowHeight) {
            lineLength = windowHeight / drawingHeight;
        }
        // Shifting by -min * length moves the leftmost and topmost point to the margin, and half
        // the leftover space centres the picture on the other axis.
        return new DrawingShiftVector(10 - minX * lineLength + Math.abs(windowWidth - drawingWidth * lineLength) / 2,
                10 - minY * lineLength + Math.abs(windowHeight - drawingHeight * lineLength) / 2, lineLength);
    }

    /**
     * Aktualizuje barvu.
     * 
     * @param currentColor
     * Aktuální barva, kterou bychom chtěli změnit.
     * @param typeOfColorChange
     * Informace o tom, který z kanálů (RGB/HSB) se má změnit.
     * @param argument
     * Velikost změny.
     * @param signum
     * Pokud je 1, hodnota se zvyšuje, pokud -1, hodnota se snižuje.
     * @return
     * Výsledná barva.
     */
    private HSBColor updateColor(HSBColor currentColor, int typeOfColorChange, float argument, float signum) {
        // The HSB channels wrap around instead of clamping: the argument is in thousandths, so 250
        // means 0.25, and 0.9 + 0.25 becomes 0.15. Only one wrap is applied, so a step above 1000
        // can leave a value outside 0 to 1.
        switch (typeOfColorChange) {
            case COLOR_CHANGE_HUE: {
                float hue = currentColor.getHue() + argument / 1000f * signum;
                if (hue < 0) {
                    hue += 1;
                }
                if (hue > 1) {
                    hue -= 1;
                }
                // The passed colour object is modified in place and also returned.
                currentColor.setHue(hue);
                break;
            }
            case COLOR_CHANGE_SATURATION: {
                float saturation = currentColor.getSaturation() + argument / 1000f * signum;
                if (saturation < 0) {
                    saturation += 1;
                }
                if (saturation > 1) {
                    saturation -= 1;
                }
                currentColor.setSaturation(saturation);
                break;
            }
            case COLOR_CHANGE_BRIGHTNESS: {
                float brightness = currentColor.getBrightness() + argument / 1000f * signum;
                if (brightness < 0) {
                    brightness += 1;
                }
                if (brightness > 1) {
                    brightness -= 1;
                }
                currentColor.setBrightness(brightness);
                break;
            }
            case COLOR_CHANGE_RGB: {
                // The RGB case adds the argument to the packed integer, so carries spill between
                // channels: adding 1 to blue 255 raises green and zeroes blue. Only this case
                // returns a new object.
                currentColor = new HSBColor(new Color(currentColor.getRGB() + (int) (argument * signum)));
            }
        }
        return currentColor;
    }

    /**
     * Vykreslí útvar na zadaný Graphics2D.
     * 
     * @param g2D
     * Graphics2D, kam chceme útvar vykreslit.
     * @param dimension
     * Velikost obrázku.
     */
    public void drawPicture(Graphics2D g2D, Dimension dimension) {
        // Scale and offset depend on the current size, so they are recomputed on every paint.
        DrawingShiftVector drawingShiftVector = getDrawingShiftVector(dimension);
        double lineLength = drawingShiftVector.getLength();
        Point2D.Double currentPoint = new Point2D.Double(drawingShiftVector.getX(), drawingShiftVector.getY());
        // currentColor starts as a copy of the colour held by rules; colour changes in updateColor
        // modify the copy in place.
        HSBColor currentColor = rules.getColor();

        g2D.setStroke(new BasicStroke(rules.getThickness()));

        //Pokud se má použít barevnost případně černá barva.
        if (rules.getColored()) {
            g2D.setPaint(currentColor.toRGBColor());
        } else {
            g2D.setPaint(Color.black);
        }
        //Začátek čísla za speciálním znakem
        int j = 0;
        //Rozbalená pravidla
        String unpackedRules = rules.getUnpackedRules();
        Point2D.Double destPoint = new Point2D.Double();
        //Aktuální úhel
        int currentAngle = 0;

        Stack<Double> stackOfCoordinates = new Stack<Double>();
        //Zpracování zvláštních symbolů následujících za speciálním znakem
        for (int i = 0; i < unpackedRules.length(); i++) {
            //Speciální proměnná, kterou chceme změnit. Nastavíme na hodnotu znamenající změnu RGB podle hodnot.

            int typeOfColorChange = COLOR_CHANGE_RGB;

            switch (unpackedRules.charAt(i)) {
                case 'F':
                    // 'F' draws a segment, 'G' only moves; both step by the same scaled length as
                    // the unit step in the bounds pass.
                    destPoint.setLocation(currentPoint.getX() + lineLength * Math.cos(Math.toRadians(currentAngle)),
                            currentPoint.getY() - lineLength * Math.sin(Math.toRadians(currentAngle)));
                    g2D.draw(new Line2D.Double(currentPoint, destPoint));
                    currentPoint.setLocation(destPoint.getX(), destPoint.getY());
                    break;
                case 'G':
                    destPoint.setLocation(currentPoint.getX() + lineLength * Math.cos(Math.toRadians(currentAngle)),
                            currentPoint.getY() - lineLength * Math.sin(Math.toRadians(currentAngle)));
                    currentPoint.setLocation(destPoint.getX(), destPoint.getY());
                    break;
                case '+':
                    //zmenšení úhlu o zadanou velikost
                    currentAngle = (currentAngle - rules.getAngle()) % 360;
                    break;
                case '-':
                    //zvětšení úhlu o zadanou velikost
                    currentAngle = (currentAngle + rules.getAngle()) % 360;
                    break;
                case '<':
                    //Získání velikosti změny barvy
                    i++;
                    j = i;
                    // A '<' at the end of the string makes charAt throw
                    // StringIndexOutOfBoundsException.
                    switch (unpackedRules.charAt(i)) {
                        case 'H':
                            typeOfColorChange = COLOR_CHANGE_HUE;
                            // j and i skip the channel letter so only the digits reach parseInt.
                            j++;
                            i++;
                            break;
                        case 'S':
                            typeOfColorChange = COLOR_CHANGE_SATURATION;
                            j++;
                            i++;
                            break;
                        case 'B':
                            typeOfColorChange = COLOR_CHANGE_BRIGHTNESS;
                            j++;
                            i++;
                            break;
                    }
                    //Získání samotného čísla ve správném formátu
                    for (; i < unpackedRules.length() && Character.isDigit(unpackedRules.charAt(i)); i++) {
                        ;
                    }
                    //Pokud chceme barvit, tak ji pomocí updateColor změníme.
                    if (rules.getColored()) {
                        try {
                            int argument = Integer.parseInt(unpackedRules.substring(j, i));
                            // '<' passes sign -1 and lowers the value, '>' passes +1 and raises
                            // it.
                            currentColor = updateColor(currentColor, typeOfColorChange, argument, -1);
                            //Nakonec nastavíme novou barvu
                            g2D.setPaint(currentColor.toRGBColor());
                        } catch (NumberFormatException nfe) {
                            throw new Error("P\ufffdeklada\ufffd nebo JVM se chov\ufffd nekorektn\ufffd.");
                        }
                    }
                    //Skok zpět abychom nic nepřekročily
                    i--;
                    break;
                case '>':
                    //Získání velikosti změny barvy
                    i++;
                    j = i;
                    switch (unpackedRules.charAt(i)) {
                        case 'H':
                            typeOfColorChange = COLOR_CHANGE_HUE;
                            j++;
                            i++;
                            break;
                        case 'S':
                            typeOfColorChange = COLOR_CHANGE_SATURATION;
                            j++;
                            i++;
                            break;
                        case 'B':
                            typeOfColorChange = COLOR_CHANGE_BRIGHTNESS;
                            j++;
                            i++;
                            break;
                    }
                    //Získání samotného čísla ve správném formátu
                    for (; i < unpackedRules.length() && Character.isDigit(unpackedRules.charAt(i)); i++) {
                        ;
                    }
                    //Pokud chceme barvit, tak ji pomocí updateColor změníme.
                    if (rules.getColored()) {
                        try {
                            int argument = Integer.parseInt(unpackedRules.substring(j, i));
                            currentColor = updateColor(currentColor, typeOfColorChange, argument, 1);
                            //Nakonec nastavíme novou barvu
                            g2D.setPaint(currentColor.toRGBColor());
                        } catch (NumberFormatException nfe) {
                            throw new Error("P\ufffdeklada\ufffd nebo JVM se chov\ufffd nekorektn\ufffd.");
                        }
                    }
                    //Skok zpět abychom nic nepřekročily
                    i--;
                    break;
                case '/':
                    //Získání velikosti úhlu
                    i++;
                    j = i;
                    for (; i < unpackedRules.length() && Character.isDigit(unpackedRules.charAt(i)); i++) {
                        ;
                    }
                    try {
                        currentAngle -= Integer.parseInt(unpackedRules.substring(j, i));
                        //Skok zpět abychom nic nepřekročily
                        i--;
                        break;
                    } catch (NumberFormatException nfe) {
                        throw new Error("Překladač nebo JVM se chová nekorektně.");
                    }
                case '\\':
                    //Získání velikosti úhlu
                    i++;
                    j = i;
                    for (; i < unpackedRules.length() && Character.isDigit(unpackedRules.charAt(i)); i++) {
                        ;
                    }
                    try {
                        currentAngle += Integer.parseInt(unpackedRules.substring(j, i));
                        //Skok zpět abychom nic nepřekročily
                        i--;
                        break;
                    } catch (NumberFormatException nfe) {
                        throw new Error("Překladač nebo JVM se chová nekorektně.");
                    }
                case '[':
                    stackOfCoordinates.push(new Double(currentAngle));
                    stackOfCoordinates.push(new Double(currentPoint.getY()));
                    stackOfCoordinates.push(new Double(currentPoint.getX()));
                    break;
                case ']':
                    // Arguments are evaluated left to right, so the first pop is X and the second
                    // is Y, matching the push order angle, Y, X.
                    currentPoint.setLocation(stackOfCoordinates.pop(), stackOfCoordinates.pop());
                    currentAngle = stackOfCoordinates.pop().intValue();
                    break;
            }
        }
    }

    /**
     * Metoda, kterou volá Swing, když máme obrázek vykreslit.
     * 
     * @param g
     * Graphics, na kterou chceme obrázek vykreslit.
     */
    @Override
    public void paintComponent(Graphics g) {
        // Not calling super.paintComponent means the background is not filled here.
        Graphics2D g2D = (Graphics2D) g;
        Dimension dimension = getSize();
        //Nakreslíme náš obrázek
        drawPicture(g2D, dimension);
    }
}
