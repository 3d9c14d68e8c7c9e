package hawking.steve;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel hlavního okna. Obsahuje prvky pro nastavování iterací a úhlu a také 
 * panel s tlačítkem, který po stisknutí zobrazí okno výpisem pravidel.
 * 
 */
public class DrawingPanel extends JPanel {
    //Pravidla, na kterých je komponenta postavena.

    private Rules rules;
    //komponenta (JComponent), která vykreslí geometrický útvar
    private DrawingComponent drawingComponent;
    //limity a popisky posuvníků pro počet iterací a úhel
    private int maxIterations;
    private String iterationsName;
    private int minAngle, maxAngle;
    private String angleName;
    //Výchozí barva pozadí, použitá, pokud není zadána jiná.
    private final Color defaultBackground;
    private boolean colored;

    /** Vytvoří novou instanci DrawingPanel s nastavenými defaultními limity. */
    public DrawingPanel() {
        // Defaults: sliders up to 7 iterations and angles 0 to 360.
        this(7, "Počet iterací", 0, 360, "Úhel");
    }

    /** Vytvoří novou instanci DrawingPanel
     * @param maxIterations
     * Maximální počet iterací
     * @param iterationsName
     * Název pole pro iterace.
     * @param minAngle
     * Minimální povolený úhel.
     * @param maxAngle
     * Maximální povolený úhel.
     * @param angleName
     * Název pole pro úhel.
     */
    public DrawingPanel(int maxIterations,
            String iterationsName,
            int minAngle,
            int maxAngle,
            String angleName) {
        // Captured before any rules are set so the two-colour overload can pass the panel's own
        // background.
        defaultBackground = getBackground();
        this.maxIterations = maxIterations;
        this.iterationsName = iterationsName;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        this.angleName = angleName;
        colored = true;
        initComponents();
    }

    //Vystaví pro další zpracování nová pravidla.
    /** Nastaví pravidla. 
     * @param inputStreamWithRules
     * Vstupní proud obsahující pravidla.
     * @param nameOfRules
     * Odkud pravidla pocházejí. (cesta, URL ...).
     * @param nOfIterations
     * Počet iterací.
     * @param thickness
     * Tloušťka čar.
     * @param color
     * Barva čar.
     * @throws SteveHawkingException 
     * Vyvolá chybu, pokud je někde v souboru chyba.
     */
    public void setRules(InputStream inputStreamWithRules,
            String nameOfRules,
            int nOfIterations,
            int thickness,
            Color color) throws SteveHawkingException {
        setRules(inputStreamWithRules, nameOfRules, nOfIterations, thickness, color, defaultBackground);
    }

    //Vystaví pro další zpracování nová pravidla.
    /** Nastaví pravidla. 
     * @param inputStreamWithRules
     * Vstupní proud obsahující pravidla.
     * @param nameOfRules
     * Odkud pravidla pocházejí. (cesta, URL ...).
     * @param nOfIterations
     * Počet iterací.
     * @param thickness
     * Tloušťka čar.
     * @param color
     * Barva čar.
     * @param background
     * Barva pozadí panelu.
     * @throws SteveHawkingException 
     * Vyvolá chybu, pokud je někde v souboru chyba.
     */
    public void setRules(InputStream inputStreamWithRules,
            String nameOfRules,
            int nOfIterations,
            int thickness,
            Color color,
            Color background) throws SteveHawkingException {
        //pravidla
        rules = new Rules(inputStreamWithRules, nameOfRules, nOfIterations, thickness, color, background);

        //komponenta vykreslující geometrický útvar, nahradí předchozí
        if (drawingComponent != null) {
            remove(drawingComponent);
        }
        drawingComponent = new DrawingComponent(rules);
        add(drawingComponent, BorderLayout.CENTER);
        revalidate();

        //slidery pro nastavení iterací a úhlu nastaveny patřičně
        iterationsSlider.setValue(nOfIterations);
        // Setting the sliders fires their listeners, which write the same values back into the new
        // rules and repaint.
        angleSlider.setValue(rules.getAngle());
        repaint();
    }

    /**
     * Vrátí komponentu, kerá kreslí.
     * @return 
     * Komponenta kreslící geometrické útvary.
     */
    public DrawingComponent getDrawingComponent() {
        return drawingComponent;
    }

    /**
     * Vytváří a rozmisťuje komponenty.
     */
    private void initComponents() {
        // getParent() is still null inside the constructor, so the dialog is created without an
        // owner frame.
        dialog = new JDialog((Frame) getParent(), true);
        sourceScrollPane = new JScrollPane();
        sourceTextArea = new JTextArea();
        optionsBar = new JPanel();
        slidersPanel = new JPanel();
        iterationsPanel = new JPanel();
        iterationsLabel = new JLabel(iterationsName);
        // The iteration slider starts at 0, so zero iterations can be selected.
        iterationsSlider = new JSlider(0, maxIterations);
        anglePanel = new JPanel();
        angleSlider = new JSlider(minAngle, maxAngle);
        angleLabel = new JLabel(angleName);
        buttonsPanel = new JPanel();
        sourcePanel = new JPanel();
        showSourceButton = new JButton();

        sourceTextArea.setEditable(false);
        sourceTextArea.setMargin(new Insets(10, 10, 10, 10));
        sourceScrollPane.setViewportView(sourceTextArea);

        dialog.getContentPane().add(sourceScrollPane, BorderLayout.CENTER);

        setLayout(new java.awt.BorderLayout());

        setPreferredSize(new java.awt.Dimension(640, 74));
        getAccessibleContext().setAccessibleParent(this);
        optionsBar.setLayout(new java.awt.BorderLayout());

        optionsBar.setBorder(new SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        slidersPanel.setLayout(new BoxLayout(slidersPanel, BoxLayout.X_AXIS));

        slidersPanel.setBorder(new CompoundBorder(
                new EtchedBorder(),
                new EmptyBorder(new Insets(1, 5, 1, 5))));
        iterationsPanel.setLayout(new java.awt.BorderLayout());

        iterationsPanel.setBorder(new EmptyBorder(new Insets(1, 10, 1, 5)));
        iterationsLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        iterationsLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        iterationsLabel.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        iterationsPanel.add(iterationsLabel, java.awt.BorderLayout.NORTH);

        iterationsSlider.setMajorTickSpacing(1);
        iterationsSlider.setSnapToTicks(true);
        // This setValue fires before setRules has run and before the listener is added, so it does
        // not reach the null rules field; moving the listener above this line would.
        iterationsSlider.setValue(1);
        iterationsSlider.setMaximumSize(new Dimension(400, 24));
        iterationsSlider.setPreferredSize(new Dimension(60, 24 * 2 - 2));
        iterationsSlider.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                iterationsSliderStateChanged(evt);
            }
        });

        iterationsPanel.add(iterationsSlider, java.awt.BorderLayout.CENTER);

        slidersPanel.add(iterationsPanel);

        anglePanel.setLayout(new java.awt.BorderLayout());

        anglePanel.setBorder(new EmptyBorder(new Insets(1, 5, 1, 5)));
        anglePanel.setPreferredSize(new java.awt.Dimension(300, 2));
        // Ticks at quarters of the range, 90 degrees for 0 to 360; integer division truncates
        // ranges not divisible by 4.
        angleSlider.setMajorTickSpacing((maxAngle - minAngle) / 4);
        angleSlider.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                angleSliderStateChanged(evt);
            }
        });

        anglePanel.add(angleSlider, java.awt.BorderLayout.CENTER);

        angleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        angleLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        anglePanel.add(angleLabel, java.awt.BorderLayout.NORTH);

        slidersPanel.add(anglePanel);

        optionsBar.add(slidersPanel, java.awt.BorderLayout.NORTH);

        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));

        buttonsPanel.setBorder(new CompoundBorder(
                new EtchedBorder(),
                new EmptyBorder(new Insets(1, 5, 1, 5))));
        showSourceButton.setText("Pravidla");
        showSourceButton.setAlignmentX(3.0f);
        showSourceButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        showSourceButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        showSourceButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                showSourceButtonActionPerformed(evt);
            }
        });

        sourcePanel.add(showSourceButton);

        buttonsPanel.add(sourcePanel);

        optionsBar.add(buttonsPanel, java.awt.BorderLayout.CENTER);

        add(optionsBar, java.awt.BorderLayout.NORTH);

    }

    /**
     * Metoda nastavující úhel, pokud je hodnota posuvníku změnena.
     */
    private void angleSliderStateChanged(ChangeEvent evt) {
        try {
            // Any slider movement before setRules throws NullPointerException here, because rules
            // is null until then.
            rules.setAngle(angleSlider.getValue());
            repaint();
        } catch (SteveHawkingException ve) {
            JOptionPane.showMessageDialog(this,
                    ve.getMessage(),
                    "Zdrojov\ufffd soubor je chybn\ufffd.",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Metoda nastavující počet iterací, pokud je hodnota posuvníku změnena.
     */
    private void iterationsSliderStateChanged(ChangeEvent evt) {
        try {
            // Each change rebuilds the symbol string for the new iteration count, and the repaint
            // redraws with it.
            rules.setNumberOfIterations(iterationsSlider.getValue());
            repaint();
        } catch (SteveHawkingException ve) {
            JOptionPane.showMessageDialog(this,
                    ve.getMessage(),
                    "Zdrojov\ufffd soubor je chybn\ufffd.",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Zobrazí dialog s výpisem pravidel.
     */
    private void showSourceButtonActionPerformed(ActionEvent evt) {
        try {
            // The source is read anew every time the dialog opens; read replaces the previous
            // text. The dialog is modal, so setVisible blocks until it is closed.
            sourceTextArea.read(rules.getSourceReader(), null);
            dialog.setTitle(rules.getRulesName());
            dialog.setSize(640, 480);
            dialog.setVisible(true);
        } catch (IOException ioe) {
            JOptionPane.showMessageDialog(this,
                    "Do\ufffdlo k chyb\ufffd vstupn\ufffd v\ufffdstupn\ufffdch operac\ufffd.",
                    "Chyba V/V operac\ufffd",
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    private JLabel angleLabel;
    private JPanel anglePanel;
    private JSlider angleSlider;
    private JPanel buttonsPanel;
    private JDialog dialog;
    private JLabel iterationsLabel;
    private JPanel iterationsPanel;
    private JSlider iterationsSlider;
    private JPanel optionsBar;
    private JButton showSourceButton;
    private JPanel slidersPanel;
    private JPanel sourcePanel;
    private JScrollPane sourceScrollPane;
    private JTextArea sourceTextArea;
}
