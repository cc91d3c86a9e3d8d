/*
 * Carries a molecule through drag and drop as plain molfile text and turns a dropped Transferable
 * back into a molecule. Export offers only the string flavor, while import prefers a dropped file
 * list to text.
 */
package beldetia.marvin.common.swing.modules;

import beldetia.marvin.util.CallbackIface;
import beldetia.struc.Molecule;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** A molecule carried as its molfile text. */
public class MolSelection implements Transferable, CallbackIface {
	private Molecule molecule;

	public MolSelection(Molecule molecule) {
		this.molecule = molecule;
	}

	public Object callback(String cmd, Object arg) {
		// Only "init" acts, and it expects an Object[] whose first element becomes the molecule;
		// every other command is ignored.
		if (cmd.equals("init"))
			molecule = (Molecule)((Object[])arg)[0];
		return null;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] {DataFlavor.stringFlavor};
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DataFlavor.stringFlavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		return molecule.getMolfile();
	}

	/** The molecule in the first file of t, else in its text; null where there is none. */
	public static Molecule moleculeFromTransferable(Transferable t, int debug, Component parent) {
		// Only the first file of a list is read. Any failure ends in null: an empty list, an
		// unsupported flavor, an unreadable file or text the parser rejects.
		try {
			return new Molecule(t.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
				? Files.readString(((List<File>)t.getTransferData(DataFlavor.javaFileListFlavor)).get(0).toPath())
				: (String)t.getTransferData(DataFlavor.stringFlavor));
		} catch (Exception e) {
			if (debug > 0)
				e.printStackTrace();
			return null;
		}
	}
}
