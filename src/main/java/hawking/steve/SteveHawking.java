/*
 * Builds the main Swing window: a tabbed pane of drawing panels, a menu bar whose items each open
 * one rule set in a new tab, and an export path that renders the selected tab into an image file.
 * A rule set comes either from a bundled classpath resource or from a file the user picks. Most
 * menu handlers funnel into the showLSystemPane overloads, which construct a DrawingPanel, feed it
 * a rules stream, then add and select a tab. The tab pane's container listener reacts to every tab
 * addition or removal by switching the save and close items on or off. Saving reads the chosen
 * file filter's format name and the two spinner models shared as fields, then paints the selected
 * panel onto an off-screen image.
 */
package hawking.steve;

import hawking.steve.filefilters.BMPFileFilter;
import hawking.steve.filefilters.FileExtensionUtils;
import hawking.steve.filefilters.ImageFileFilter;
import hawking.steve.filefilters.JPEGFileFilter;
import hawking.steve.filefilters.LSFileFilter;
import hawking.steve.filefilters.PNGFileFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;

/**
 * Hlavn\u00ed aplikace.
 * 
 */
@SuppressWarnings("serial")
public class SteveHawking extends JFrame {
	private JOptionPane oPane;
	private JMenuBar jMenuBar1;
	private JMenu menuFile;
	private JMenuItem menuFileClose;
	private JMenuItem menuFileOpen;
	private JMenuItem menuFileExit;
	private JFileChooser loadRulesFileChooser;
	private JMenu menuPicture;
	private JMenu menuPictureFlakes;
	private JMenuItem menuPictureFlakesKoch;
	private JSeparator jSeparator1;
	private JTabbedPane tabbedPane;
	private JMenuItem menuFileCloseAll;
	private JMenuItem menuPictureFlakesVeronica;
	private JMenu menuHelp;
	private JMenuItem menuHelpAboutProgram;
	private JMenuItem menuPictureFlakesQuatro;
	private JMenuItem menuFileSavePicture;
	private JFileChooser saveImageFileChooser;
	private JPanel saveFilePropertiesPane;
	private JLabel widthImageLabel;
	private JSpinner widthImageSpinner;
	private JLabel pointsWidthLabel;
	private JPanel widthImagePanel;
	private JPanel heightImagePanel;
	private JLabel heightImageLabel;
	private JSpinner heightImageSpinner;
	private JLabel pointsHeightLabel;
	/**
	 * Shared by the height spinner in the save-properties panel and by the save handler, which
	 * reads the current value from here rather than from the widget.
	 */
	SpinnerNumberModel heightImageSpinnerModel;
	/**
	 * Width counterpart of the height model; both persist for the frame's lifetime, so the last
	 * size entered is offered again at the next save.
	 */
	SpinnerNumberModel widthImageSpinnerModel;
	private JMenu menuPictureFlowers;
	private JMenuItem menuPictureFlowersAsteraceae;
	private JMenuItem menuPictureFlowersApiaceae;
	private JMenuItem menuPictureFlowersTamarix;
	private JMenuItem menuPictureFlowersMalus;
	private JMenuItem menuPictureFlowersSorbus;
	private JMenu menuPictureOthers;
	private JMenuItem menuPictureOthersPetulantia;
	private JMenuItem menuPictureOthersUnobedientSquare;
	private JMenuItem menuPictureFlowersIlex;
	/**
	 * Read only in tabbedPaneComponentAdded: while true, adding a tab still enables close and
	 * close-all but leaves the save item disabled.
	 */
	boolean savingImagesForbidden = false;

	/** Creates new form SteveHawking */
	public SteveHawking() {
		// Default export size is 800 by 600, with each side limited to 1 through 20000 in steps of
		// 1. The models are built before initComponents because it passes them to the JSpinner
		// constructors; calling it first would hand the spinners null models.
		this.widthImageSpinnerModel = new SpinnerNumberModel(800, 1, 20000, 1);
		this.heightImageSpinnerModel = new SpinnerNumberModel(600, 1, 20000, 1);
		initComponents();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		oPane = new JOptionPane();
		loadRulesFileChooser = new JFileChooser();
		saveImageFileChooser = new JFileChooser();
		saveFilePropertiesPane = new JPanel();
		widthImagePanel = new JPanel();
		widthImageLabel = new JLabel();
		// Binding the spinner to the shared model means whatever the user types here is exactly
		// what menuFileSavePictureActionPerformed later passes to saveImage.
		widthImageSpinner = new JSpinner(widthImageSpinnerModel);
		pointsWidthLabel = new JLabel();
		heightImagePanel = new JPanel();
		heightImageLabel = new JLabel();
		heightImageSpinner = new JSpinner(heightImageSpinnerModel);
		pointsHeightLabel = new JLabel();
		tabbedPane = new JTabbedPane();
		jMenuBar1 = new JMenuBar();
		menuFile = new JMenu();
		menuFileOpen = new JMenuItem();
		menuFileSavePicture = new JMenuItem();
		menuFileClose = new JMenuItem();
		menuFileCloseAll = new JMenuItem();
		jSeparator1 = new JSeparator();
		menuFileExit = new JMenuItem();
		menuPicture = new JMenu();
		menuPictureFlakes = new JMenu();
		menuPictureFlakesKoch = new JMenuItem();
		menuPictureFlakesQuatro = new JMenuItem();
		menuPictureFlakesVeronica = new JMenuItem();
		menuPictureFlowers = new JMenu();
		menuPictureFlowersAsteraceae = new JMenuItem();
		menuPictureFlowersApiaceae = new JMenuItem();
		menuPictureFlowersTamarix = new JMenuItem();
		menuPictureFlowersMalus = new JMenuItem();
		menuPictureFlowersSorbus = new JMenuItem();
		menuPictureFlowersIlex = new JMenuItem();
		menuPictureOthers = new JMenu();
		menuPictureOthersUnobedientSquare = new JMenuItem();
		menuPictureOthersPetulantia = new JMenuItem();
		menuHelp = new JMenu();
		menuHelpAboutProgram = new JMenuItem();

		oPane.setToolTipText("");

		loadRulesFileChooser.setDialogTitle("Otev\u0159\u00EDt soubor s pravidly");
		loadRulesFileChooser.setAcceptAllFileFilterUsed(true);
		// The accept-all filter stays enabled, so rule files with any extension can still be
		// chosen; the rules filter is only an extra choice.
		loadRulesFileChooser.addChoosableFileFilter(new LSFileFilter());

		saveImageFileChooser.setDialogTitle("Ulo\u017Eit obr\u00E1zek");
		saveImageFileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		// No accept-all filter here, because the save handler casts the active filter to
		// ImageFileFilter; every filter offered in this chooser must therefore be an image filter.
		saveImageFileChooser.setAcceptAllFileFilterUsed(false);
		saveImageFileChooser.addChoosableFileFilter(new BMPFileFilter());
		saveImageFileChooser.addChoosableFileFilter(new JPEGFileFilter());
		saveImageFileChooser.addChoosableFileFilter(new PNGFileFilter());

		// Stacks the width row above the height row; the whole panel is later shown as the message
		// body of the confirm dialog that asks for the export size.
		saveFilePropertiesPane.setLayout(new BoxLayout(saveFilePropertiesPane,
				BoxLayout.Y_AXIS));

		// One row with as many equal-width columns as components: label, spinner, unit label.
		widthImagePanel.setLayout(new GridLayout(1, 0));

		widthImageLabel.setText("\u0161\u00ED\u0159ka obr\u00E1zku");
		widthImageLabel.setBorder(new javax.swing.border.EmptyBorder(
				new java.awt.Insets(1, 10, 1, 10)));
		widthImagePanel.add(widthImageLabel);
		widthImagePanel.add(widthImageSpinner);

		pointsWidthLabel.setText("bod\u016F");
		pointsWidthLabel.setBorder(new javax.swing.border.EmptyBorder(
				new java.awt.Insets(1, 10, 1, 10)));
		widthImagePanel.add(pointsWidthLabel);

		saveFilePropertiesPane.add(widthImagePanel);

		heightImagePanel.setLayout(new GridLayout(1, 0));

		heightImageLabel.setText("v\u00FD\u0161ka obr\u00E1zku");
		heightImageLabel.setBorder(new javax.swing.border.EmptyBorder(
				new java.awt.Insets(1, 10, 1, 10)));
		heightImagePanel.add(heightImageLabel);
		heightImagePanel.add(heightImageSpinner);

		pointsHeightLabel.setText("bod\u016F");
		pointsHeightLabel.setBorder(new javax.swing.border.EmptyBorder(
				new java.awt.Insets(1, 10, 1, 10)));
		heightImagePanel.add(pointsHeightLabel);

		saveFilePropertiesPane.add(heightImagePanel);

		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("Steve Hawking");

		// Any addition or removal of a tab fires these events, whichever handler caused it, so the
		// enabling of the tab-dependent menu items lives in one place instead of in each open and
		// close action.
		tabbedPane
				.addContainerListener(new java.awt.event.ContainerAdapter() {
					@Override
					public void componentAdded(ContainerEvent evt) {
						tabbedPaneComponentAdded(evt);
					}

					@Override
					public void componentRemoved(ContainerEvent evt) {
						tabbedPaneComponentRemoved(evt);
					}
				});
		getContentPane().add(tabbedPane, BorderLayout.CENTER);

		jMenuBar1.setToolTipText("Hlavn\u00ED menu aplikace");

		menuFile.setText("Soubor");
		// Ctrl+O opens the rules file chooser, the same as clicking the item.
		menuFileOpen.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
				KeyEvent.VK_O, java.awt.event.KeyEvent.CTRL_MASK));
		menuFileOpen.setText("Otev\u0159\u00EDt");
		menuFileOpen
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						menuFileOpenActionPerformed(evt);
					}
				});

		menuFile.add(menuFileOpen);

		menuFileSavePicture.setText("Ulo\u017Eit obr\u00E1zek");
		// Save, close and close-all start disabled because no tab exists yet; the container
		// listener enables them once the first tab is added.
		menuFileSavePicture.setEnabled(false);
		menuFileSavePicture
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						menuFileSavePictureActionPerformed(evt);
					}
				});
		menuFile.add(menuFileSavePicture);

		menuFileClose.setText("Zav\u0159\u00EDt");
		menuFileClose.setEnabled(false);
		menuFileClose
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						menuFileCloseActionPerformed(evt);
					}
				});
		menuFile.add(menuFileClose);
		menuFileCloseAll.setText("Zav\u0159\u00EDt v\u0161echny");
		menuFileCloseAll.setEnabled(false);
		menuFileCloseAll
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						menuFileCloseAllActionPerformed(evt);
					}
				});
		menuFile.add(menuFileCloseAll);
		// The separator keeps exit apart from the file and tab actions above it.
		menuFile.add(jSeparator1);
		menuFileExit.setText("Konec");
		menuFileExit
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						menuFileExitActionPerformed(evt);
					}
				});
		menuFile.add(menuFileExit);
		jMenuBar1.add(menuFile);
		menuPicture.setText("Ilustrace");
		menuPictureFlowers.setText("Rostliny");
		menuPictureFlowersAsteraceae.setText("Hv\u011Bzdnicovit\u00E9");
		menuPictureFlowersAsteraceae
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						menuPictureFlowersAsteraceaeActionPerformed(evt);
					}
				});
		menuPictureFlowers.add(menuPictureFlowersAsteraceae);
		menuPictureFlowersApiaceae.setText("Mi\u0159\u00EDkovit\u00E9");
		menuPictureFlowersApiaceae
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						menuPictureFlowersApiaceaeActionPerformed(evt);
					}
				});
		menuPictureFlowers.add(menuPictureFlowersApiaceae);
		menuPictureFlowersTamarix.setText("Tamary\u0161ek");
		menuPictureFlowersTamarix
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						menuPictureFlowersTamarixActionPerformed(evt);
					}
				});
		menuPictureFlowers.add(menuPictureFlowersTamarix);
		menuPictureFlowersMalus.setText("Jablo\u0148");
		menuPictureFlowersMalus.setToolTipText("Jablo\u0148");
		menuPictureFlowersMalus
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						menuPictureFlowersMalusActionPerformed(evt);
					}
				});
		menuPictureFlowers.add(menuPictureFlowersMalus);
		menuPictureFlowersSorbus.setText("Je\u0159\u00E1b");
		menuPictureFlowersSorbus
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						menuPictureFlowersSorbusActionPerformed(evt);
					}
				});
		menuPictureFlowers.add(menuPictureFlowersSorbus);
		menuPictureFlowersIlex.setText("Cesm\u00EDna ve v\u011Btru");
		menuPictureFlowersIlex
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						menuPictureFlowersIlexActionPerformed(evt);
					}
				});
		menuPictureFlowers.add(menuPictureFlowersIlex);
		menuPicture.add(menuPictureFlowers);

		menuPictureOthers.setText("Zv\u00ED\u0159ata");

		menuPictureOthersPetulantia.setText("housenka Petulantia");
		menuPictureOthersPetulantia
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						menuPictureOthersPetulantiaActionPerformed(evt);
					}
				});
		menuPictureOthers.add(menuPictureOthersPetulantia);

		menuPictureOthersUnobedientSquare.setText("Neposlu\u0161n\u00FD \u010Dtverec");
		menuPictureOthersUnobedientSquare
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						menuPictureOthersUnobedientSquareActionPerformed(evt);
					}
				});
		menuPictureOthers.add(menuPictureOthersUnobedientSquare);

		menuPicture.add(menuPictureOthers);

		menuPictureFlakes.setText("Vlo\u010Dky");
		menuPictureFlakesKoch.setText("Kochova vlo\u010Dka");
		menuPictureFlakesKoch
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						menuPictureFlakesKochActionPerformed(evt);
					}
				});
		menuPictureFlakes.add(menuPictureFlakesKoch);
		menuPictureFlakesQuatro.setText("Vlo\u010Dka Quatro");
		menuPictureFlakesQuatro
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						menuPictureFlakesQuatroActionPerformed(evt);
					}
				});
		menuPictureFlakes.add(menuPictureFlakesQuatro);
		menuPictureFlakesVeronica.setText("Veronika");
		menuPictureFlakesVeronica
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						menuPictureFlakesVeronicaActionPerformed(evt);
					}
				});
		menuPictureFlakes.add(menuPictureFlakesVeronica);
		menuPicture.add(menuPictureFlakes);
		jMenuBar1.add(menuPicture);
		menuHelp.setText("N\u00E1pov\u011Bda");

		menuHelpAboutProgram.setText("O programu");
		menuHelpAboutProgram
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						handlerAboutMenu(evt);
					}
				});

		menuHelp.add(menuHelpAboutProgram);
		jMenuBar1.add(menuHelp);
		// The bar is installed only after every menu and item has been added to it.
		setJMenuBar(jMenuBar1);

		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize();
		// Centres a 640 by 480 window on the primary screen; for example, on a 1920 by 1080 screen
		// the origin is (640, 300).
		setBounds((screenSize.width - 640) / 2, (screenSize.height - 480) / 2,
				640, 480);
	}

	/**
	 * Acts only once the last tab is gone; closing one of several tabs leaves all three items
	 * enabled.
	 */
	private void tabbedPaneComponentRemoved(ContainerEvent evt) {
		if (tabbedPane.getTabCount() == 0) {
			menuFileSavePicture.setEnabled(false);
			menuFileClose.setEnabled(false);
			menuFileCloseAll.setEnabled(false);
		}
	}

	/**
	 * Close and close-all are enabled on every added tab, while save is enabled only when the flag
	 * allows it.
	 */
	private void tabbedPaneComponentAdded(ContainerEvent evt) {
		if (!savingImagesForbidden)
			menuFileSavePicture.setEnabled(true);
		menuFileClose.setEnabled(true);
		menuFileCloseAll.setEnabled(true);
	}

	/**
	 * Renders the selected tab at the requested size rather than at its on-screen size. The whole
	 * image is first filled with the rules' background colour, since a new TYPE_INT_RGB image
	 * starts out black. The drawing component then paints into the full width and height.
	 */
	private void saveImage(File f, String formatName, int width, int height) {

		BufferedImage image = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g2D = image.createGraphics();
		// Casts the selected tab to DrawingPanel; both places in this class that add tabs add
		// DrawingPanel instances, and save is enabled only while a tab exists.
		DrawingComponent drawingComponent = ((DrawingPanel) tabbedPane
				.getSelectedComponent()).getDrawingComponent();
		Color background = drawingComponent.getRules().getBackground();
		g2D.setPaint(background);
		g2D.fill(new java.awt.geom.Rectangle2D.Double(0, 0, width, height));
		drawingComponent.drawPicture(g2D, new java.awt.Dimension(width, height));

		// Appends the format name only when the chosen name has no extension. For example, "tree"
		// would become "tree.png" if the filter's format name were png. A name that already
		// carries an extension is kept unchanged, even if that extension does not match the
		// format.
		if (FileExtensionUtils.getExtension(f) == null) {
			f = new File(f.getAbsolutePath() + "." + formatName);
		}

		// Failures are reported only through an error dialog and the method returns normally.
		// IllegalArgumentException is caught as well, since ImageIO.write throws it for null
		// arguments.
		try {
			javax.imageio.ImageIO.write(image, formatName, f);
		} catch (java.io.IOException ioe) {
			oPane.showMessageDialog(this, "Soubor " + f.getName()
					+ " nelze zapsat.", "Chyba p\ufffdi z\ufffdpisu souboru",
					JOptionPane.ERROR_MESSAGE);

		} catch (java.lang.IllegalArgumentException iae) {
			oPane.showMessageDialog(this, "Soubor " + f.getName()
					+ " nelze zapsat.", "Chyba p\ufffdi z\ufffdpisu souboru",
					JOptionPane.ERROR_MESSAGE);

		}
	}

	/**
	 * Saving takes two steps: first choose a file and format, then confirm the size. Cancelling at
	 * either step writes nothing. The format comes from the filter active when the chooser closes,
	 * not from any extension the user typed.
	 */
	private void menuFileSavePictureActionPerformed(ActionEvent evt) {
		int returnValueSaveDialog = saveImageFileChooser.showSaveDialog(this);
		if (returnValueSaveDialog == JFileChooser.APPROVE_OPTION) {
			File f = saveImageFileChooser.getSelectedFile();
			ImageFileFilter selectedFileFilter = (ImageFileFilter) saveImageFileChooser
					.getFileFilter();
			int returnValueOptionPane = oPane.showConfirmDialog(this,
					saveFilePropertiesPane,
					"Vlastnosti ukl\ufffddan\ufffdho obr\ufffdzku",
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

			if (returnValueOptionPane == JOptionPane.OK_OPTION) {
				// Spinner values are read only after OK, so a size edited and then cancelled still
				// stays in the models for the next save.
				saveImage(f, selectedFileFilter.getFormatName(),
						this.widthImageSpinnerModel.getNumber().intValue(),
						this.heightImageSpinnerModel.getNumber().intValue());

			}
		}
	}

	/**
	 * Each bundled illustration passes the iteration limit and its label, the allowed angle range
	 * and its label, a classpath resource, the tab title, the starting iteration count and the
	 * starting line thickness.
	 */
	private void menuPictureOthersPetulantiaActionPerformed(ActionEvent evt) {
		showLSystemPane(4, "V\u011Bk", 0, 360, "Den v roce",
				"/resources/petulantia.l", "Housenka Petulantia", 2, 1);
	}

	private void menuPictureOthersUnobedientSquareActionPerformed(ActionEvent evt) {
		showLSystemPane(4, "Vysp\u011blost", 0, 360, "M\u00EDra neposlu\u0161nosti",
				"/resources/unobedientSquare.l", "Neposlu\u0161n\u00FD \u010Dtverec", 3, 3);
	}

	private void menuPictureFlakesVeronicaActionPerformed(ActionEvent evt) {
		showLSystemPane(4, "Jemnost", 0, 360, "Bl\u00EDzkost Slunci",
				"/resources/veronika.l", "Veronika", 2, 3);
	}

	/**
	 * The only range here that is centred on zero, running from -20 to 20.
	 */
	private void menuPictureFlowersIlexActionPerformed(ActionEvent evt) {
		showLSystemPane(5, "St\u00E1\u0159\u00ED", -20, 20, "S\u00EDla a sm\u011Br v\u011Btru",
				"/resources/ilex.l", "Cesm\u00EDna ve v\u011Btru", 3, 1);
	}

	private void menuPictureFlowersSorbusActionPerformed(ActionEvent evt) {
		showLSystemPane(6, "St\u00E1\u0159\u00ED", 6, 25, "Sklon v\u011Btv\u00ED",
				"/resources/sorbus.l", "Je\u0159\u00E1b (Sorbus)", 4, 1);
	}

	/**
	 * Allows the most iterations of the bundled illustrations, 8, starting at 5.
	 */
	private void menuPictureFlowersMalusActionPerformed(ActionEvent evt) {
		showLSystemPane(8, "St\u00E1\u0159\u00ED", 6, 25, "Sklon v\u011Btv\u00ED",
				"/resources/malus.l", "Jablo\u0148 (Malus)", 5, 2);
	}

	private void menuPictureFlowersTamarixActionPerformed(ActionEvent evt) {
		showLSystemPane(5, "St\u00E1\u0159\u00ED", 6, 25, "Sklon v\u011Btv\u00ED",
				"/resources/tamarix.l", "Tamary\u0161ek ve v\u011Btru (Tamarix)", 3, 1);
	}

	private void menuPictureFlowersApiaceaeActionPerformed(
			java.awt.event.ActionEvent evt) {
		showLSystemPane(6, "St\u00E1\u0159\u00ED", 6, 25, "Sklon v\u011Btv\u00ED",
				"/resources/apiaceae.l", "Mi\u0159\u00EDkovit\u00E9 (Apiaceae)", 4, 1);
	}

	private void menuPictureFlowersAsteraceaeActionPerformed(
			java.awt.event.ActionEvent evt) {
		showLSystemPane(6, "St\u00E1\u0159\u00ED", 6, 70, "Sklon v\u011Btv\u00ED",
				"/resources/asteraceae.l", "Hv\u011Bzdnicovit\u00E9 (Asteraceae)", 4, 2);
	}

	private void menuPictureFlakesQuatroActionPerformed(
			java.awt.event.ActionEvent evt) {
		// The Quatro range, 90 to 270, spans half a turn.
		showLSystemPane(4, "Jemnost", 90, 270, "Typ krystalizace",
				"/resources/quatro.l", "Vlo\u010Dka Quatro", 2, 4);
	}

	private void menuPictureFlakesKochActionPerformed(
			java.awt.event.ActionEvent evt) {
		// Starts at 3 of 6 possible iterations, with thickness 3.
		showLSystemPane(6, "Jemnost", 60, 300, "Typ krystalizace",
				"/resources/koch.l", "Kochova vlo\u010Dka", 3, 3);

	}

	/**
	 * Removing every tab fires componentRemoved, so the listener disables the tab-dependent items
	 * once the count reaches zero.
	 */
	private void menuFileCloseAllActionPerformed(ActionEvent evt) {
		tabbedPane.removeAll();
	}

	private void menuFileCloseActionPerformed(
			java.awt.event.ActionEvent evt) {
		// Close is enabled only while at least one tab exists, so there is a selected component to
		// remove.
		tabbedPane.remove(tabbedPane.getSelectedComponent());
	}

	private void menuFileOpenActionPerformed(
			java.awt.event.ActionEvent evt) {
		// Files chosen by the user go through the plain DrawingPanel constructor and start with
		// one iteration, thickness 1 and black drawing colour.
		int returnValue = loadRulesFileChooser.showOpenDialog(this);
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			InputStream inputStreamWithRules = null;
			File inputLSystemFile = loadRulesFileChooser.getSelectedFile();

			// The panel is created before the stream is opened; if anything fails it is simply
			// discarded, because addTab runs only after setRules returns.
			DrawingPanel newDPanel = new DrawingPanel();
			try {
				inputStreamWithRules = new FileInputStream(inputLSystemFile);
				String inputLSystemFileName = inputLSystemFile.getName();
				newDPanel.setRules(inputStreamWithRules, inputLSystemFileName,
						1, 1, java.awt.Color.black);
				tabbedPane.addTab(inputLSystemFileName, newDPanel);
				tabbedPane.setSelectedComponent(newDPanel);
			} catch (Exception e) {
				oPane.showMessageDialog(this, e.getMessage(),
						"Chyba p\u0159i otev\u00EDr\u00E1n\u00ED souboru",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private void menuFileExitActionPerformed(
			java.awt.event.ActionEvent evt) {
		// Ends the JVM with status 0, the same outcome as closing the window under EXIT_ON_CLOSE.
		System.exit(0);
	}

	/**
	 * Shows a fixed information dialog and reads no state.
	 */
	private void handlerAboutMenu(java.awt.event.ActionEvent evt) {
		oPane
				.showMessageDialog(
						this,
						"Steve Hawking\nIlustrace b\u00E1sn\u011B Ivana Divi\u0161e \n(c) Petr Svoboda",
						"O ilustraci Steve Hawking",
						JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		// The frame and all its components are built and shown on the event dispatch thread, where
		// Swing expects them to be created.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new SteveHawking().setVisible(true);
			}
		});
	}

	/**
	 * Uses the resource path as the tab title too, with up to 7 iterations, the full 0 to 360
	 * angle range, one starting iteration and thickness 1.
	 */
	private void showLSystemPane(String rulesFileName) {
		showLSystemPane(7, "Po\u010Det iterac\u00ED", 0, 360, "\u00DAhel", rulesFileName,
				rulesFileName, 1, 1, java.awt.Color.black, java.awt.Color.white);
	}

	/**
	 * Fills in the colours for the bundled illustrations: black drawing on a white background.
	 */
	private void showLSystemPane(int maxIterations, String iterationsName,
			int minAngle, int maxAngle, String angleName, String rulesFileName,
			String nameOfRules, int initialNumberOfIterations,
			int initialThickness) {
		showLSystemPane(maxIterations, iterationsName, minAngle, maxAngle,
				angleName, rulesFileName, nameOfRules,
				initialNumberOfIterations, initialThickness,
				java.awt.Color.black, java.awt.Color.white);
	}

	/**
	 * The resource path begins with "/", so it is resolved from the classpath root. Only
	 * SteveHawkingException becomes an error dialog here. The tab is added after setRules
	 * succeeds, so rules it rejects leave no empty tab behind.
	 */
	private void showLSystemPane(int maxIterations, String iterationsName,
			int minAngle, int maxAngle, String angleName, String rulesFileName,
			String nameOfRules, int initialNumberOfIterations,
			int initialThickness, java.awt.Color color,
			java.awt.Color backgroundColor) {

		DrawingPanel newDPanel = new DrawingPanel(maxIterations,
				iterationsName, minAngle, maxAngle, angleName);
		InputStream inputStreamWithRules = null;

		try {
			inputStreamWithRules = SteveHawking.class
					.getResourceAsStream(rulesFileName);
			newDPanel.setRules(inputStreamWithRules, nameOfRules,
					initialNumberOfIterations, initialThickness, color,
					backgroundColor);
			// addTab and select opened panel
			tabbedPane.addTab(nameOfRules, newDPanel);
			// Selecting the new tab makes it the target of the next save or close.
			tabbedPane.setSelectedComponent(newDPanel);
		} catch (SteveHawkingException ve) {
			oPane.showMessageDialog(this, ve.getMessage(),
					"Chyba p\u0159i otev\u00EDr\u00E1n\u00ED souboru",
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
