/*
 * Carries a fixed picture offset in the window and the length of one line segment, set once by the
 * constructor and only read afterwards.
 */
package hawking.steve;

/**
 * Posun obrázku v okně a délka jedné čáry.
 */
public class DrawingShiftVector {
    private double x, y, length;

    public DrawingShiftVector(double x, double y, double length) {
        this.x = x;
        this.y = y;
        this.length = length;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getLength() {
        return length;
    }
}
