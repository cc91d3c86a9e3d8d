/*
 * Lays out one row of ViewCanvas cells and keeps, for each cell index, the document that cell
 * shows; the entry is null until molLoaded fills it. The recent-file list and the load directory
 * are stored in user preferences for this package.
 */
package beldetia.marvin.view.swing;

import beldetia.struc.MDocument;
import beldetia.struc.Molecule;

import java.awt.GridLayout;
import java.io.File;
import java.util.Arrays;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JPanel;

/** A row of cells, each showing a molecule. */
public class ViewPanel extends JPanel {
	private static final Preferences SETTINGS = Preferences.userNodeForPackage(ViewPanel.class);
	private final MDocument[] documents;
	private boolean importEnabled = true;
	private File file;

	public ViewPanel(int cells) {
		super(new GridLayout(1, cells));
		documents = new MDocument[cells];
		for (int i = 0; i < cells; i++)
			add(new ViewCanvas(this, i));
	}

	public MDocument getDocument(int i) {
		return documents[i];
	}

	public boolean isImportEnabled() {
		return importEnabled;
	}

	public void setImportEnabled(boolean importEnabled) {
		this.importEnabled = importEnabled;
	}

	/** Shows the molecules in the cells from i on. */
	public void molLoaded(Molecule[] mols, int i) {
		for (Molecule mol : mols)
			documents[i++] = new MDocument(mol);
		repaint();
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void addRecentFileToUserSettings(File file) {
		// The new path goes first, empty entries from an unset value are dropped, distinct keeps
		// the first copy so a repeated path moves to the front, and at most ten remain; adding b
		// to a list of a then b gives b then a.
		SETTINGS.put("recentFiles", Stream.concat(Stream.of(file.getPath()),
			Arrays.stream(SETTINGS.get("recentFiles", "").split(File.pathSeparator)))
			.filter(s -> !s.isEmpty()).distinct().limit(10).collect(Collectors.joining(File.pathSeparator)));
	}

	public void setLoadCwdToUserSettings(File file) {
		SETTINGS.put("loadCwd", file.getParent());
	}
}
