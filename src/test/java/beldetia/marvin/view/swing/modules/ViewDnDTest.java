/*
 * Sends a synthetic drop to the drop target installed on a panel's second cell and checks what the
 * panel keeps. With import enabled, the test expects the drop to be accepted and the molecule to
 * be stored only in cell 1, already valence checked. With import disabled, it expects the drop to
 * be rejected and the earlier molecule instance to stay in place.
 */
package beldetia.marvin.view.swing.modules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import beldetia.marvin.common.swing.modules.MolSelection;
import beldetia.marvin.view.swing.ViewPanel;
import beldetia.struc.Molecule;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;

import org.junit.Test;

public class ViewDnDTest {
	/**
	 * Carbon triple-bonded to oxygen: C sums 3 against 4 and O sums 3 against 2, so only atom 1
	 * should be flagged.
	 */
	private static final String CO = "\n\n\n  2  1  0  0  0  0  0  0  0  0999 V2000\n"
		+ "    0.0000    0.0000    0.0000 C   0\n    1.2000    0.0000    0.0000 O   0\n  1  2  3\nM  END\n";

	private boolean rejected;

	private void dropOnCell1(ViewPanel panel) {
		DropTarget target = panel.getComponent(1).getDropTarget();
		rejected = false;
		// The overrides supply a fresh MolSelection and record rejectDrop without a real drag
		// session.
		target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(),
			DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			public Transferable getTransferable() {
				return new MolSelection(new Molecule(CO));
			}

			public void rejectDrop() {
				rejected = true;
			}
		});
	}

	@Test
	public void dropLoadsEmptyCellValenceCheckedAndDisabledImportKeepsIt() {
		ViewPanel panel = new ViewPanel(2);
		dropOnCell1(panel);
		Molecule shown = panel.getDocument(1).getPrimaryMolecule();
		assertFalse(rejected || shown.isValenceError(0));
		assertTrue(shown.isValenceError(1));
		assertNull(panel.getDocument(0));
		panel.setImportEnabled(false);
		dropOnCell1(panel);
		assertTrue(rejected);
		assertSame(shown, panel.getDocument(1).getPrimaryMolecule());
	}
}
