package beldetia.marvin.view.swing.modules;

import beldetia.marvin.common.swing.DnD;
import beldetia.marvin.common.swing.modules.MolSelection;
import beldetia.marvin.util.CallbackIface;
import beldetia.marvin.view.swing.ViewCanvas;
import beldetia.marvin.view.swing.ViewPanel;
import beldetia.struc.CTransform3D;
import beldetia.struc.MDocument;
import beldetia.struc.Molecule;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * DnD specific module.
 * <DL>
 * <DT><B>Supported callback messages:</B></DT>
 * <DD>init, dragGestureRecognized, dragOver, dragDropEnd, drop.</DD>
 * </DL>
 */
public class ViewDnD implements CallbackIface {
	private DnD dnd;
	private CTransform3D savedTransform = null;
	private Molecule draggedMolecule = null;

	/* for storing some values between dragGestureRecognized..dragDropEnd */
	private DnD dragSourceDnd = null;
	private DnD lastDropDnd = null;
	
	public Object callback(String cmd, Object arg) {
		/* initialization */
		if (cmd.equals("init")) {
			dnd = (DnD)arg;				
		}
		/* drag Across started, check if valid selection */
		else if (cmd.equals("dragGestureRecognized")) {       
			DragGestureEvent dge = (DragGestureEvent)arg;
			ViewCanvas canvas = getCanvas();
			MDocument doc = canvas.getDocument();
			if (doc == null) 
				return null;
			draggedMolecule = doc.getMainMoleculeGraph();
			if (draggedMolecule == null) 
				return null;
			MolSelection selection = new MolSelection(draggedMolecule);
			selection.callback("init",new Object[] {
				draggedMolecule,
				new Integer(dnd.getDebug()),
				getPanel(),
				canvas.getPainter()
			});
			int sz = draggedMolecule.getNodeCount();
			// Cleared on every new gesture so state from an earlier drag cannot mark this one as
			// local.
			lastDropDnd = null;
			dragSourceDnd = null;
			// A drag starts only with at least one node and when the canvas allows it; otherwise
			// dragSourceDnd stays null and later dragOver events never move the molecule.
			if (sz > 0 && canvas.callback("canbeDnDdrag", null) != null) { 
				// Saved so a copy or a cancelled drop can put the molecule back at its orientation
				// from before the drag.
				savedTransform = (CTransform3D)canvas.callback("getSavedTransform", null);
				dnd.log("GESTURE RECOGNIZED, "+sz+" atoms selected");
				dragSourceDnd = dnd;
				dnd.getDragSource().startDrag(dge,
											  DragSource.DefaultCopyDrop,
											  selection,
											  dnd);
			}
		}
		/* drag Over 
		 * the DnD subsystem takes care of the drag cursor, 
		 * we need to paint and accept it
		 */
		else if (cmd.equals("dragOver")) {
			DropTargetDragEvent dtde = (DropTargetDragEvent) arg;
			ViewCanvas canvas = getCanvas();
			// Only the panel that started the drag has dragSourceDnd equal to its own dnd, so only
			// the source canvas replays the pointer as a synthetic mouse drag to move the molecule
			// live; other panels just accept.
			if (dnd == dragSourceDnd) {
				Point loc = dtde.getLocation(); 

				canvas.mouseDragged(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, 0, loc.x, loc.y, 0, false));				
				canvas.repaint();
			}  
			dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
		}
		/* drag finished */
		else if (cmd.equals("dragDropEnd")) {
			DragSourceDropEvent dsde = (DragSourceDropEvent)arg;
			ViewCanvas canvas = getCanvas();
			if (dsde.getDropSuccess()) {
				/* drop in the same ViewPanel */
				if (lastDropDnd == dnd) {
					dnd.log("SUCCESS (local transfer)");
				}
				/* 
				 * drop somewhere elese 
				 */
				else {
					/* move is performed only when drop succeeded */
					if (dsde.getDropAction() == DnDConstants.ACTION_MOVE) {
						dnd.log("SUCCESS (move)");
				}
				/* copy mode, restore original molecule */
				else
					canvas.callback("setTransform", savedTransform);
				}
			}
			/* drag cancelled, restore original molecule */
			else {
				dnd.log("REJECTED "+lastDropDnd+" "+dnd);
				canvas.callback("setTransform", savedTransform);
			}
			// Reset after each drag so the next gesture starts with no source and no target.
			lastDropDnd = null;
			dragSourceDnd = null;
		}
		/* drop over ViewPanel */
		else if (cmd.equals("drop")) {
			DropTargetDropEvent dtde = (DropTargetDropEvent) arg;
			ViewCanvas canvas = getCanvas();
			ViewPanel panel = getPanel();
			int i = getPanelIndex();
			MDocument doc;
			Molecule mol = null;
			
			/* lastDropDnd stores the DnD of the drain which is currently active */
			lastDropDnd = dnd;
			DropTargetContext dtc = dtde.getDropTargetContext();

			/* get the Transferable and accept the DnD */
			Transferable t = dtde.getTransferable();
			dtde.acceptDrop(dtde.getSourceActions());

			/* get the current molecule of the panel */
			if (dnd != dragSourceDnd) {
				doc = panel.getDocument(i);
				mol = (doc != null) ? doc.getPrimaryMolecule() : null;
			}
			/* ask for confirmation to replace ViewPanel molecule */
			if (mol != null) {
				if (mol.isEmpty())
					mol = null;
				else {
					// With import disabled, q is CLOSED_OPTION, so a non-empty molecule is kept
					// and the drop is rejected.
					int q = (panel.isImportEnabled())?JOptionPane.showConfirmDialog(
						panel,
						"Replace molecule?",
						"Replace?",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE):
					JOptionPane.CLOSED_OPTION;
					if (q == JOptionPane.YES_OPTION) 
						mol = null;
				}
			}
			if (mol == null) {
				/* in case of a drop with the same panel */
				if (dnd == dragSourceDnd)
					mol = draggedMolecule;
				else 
					/* create a molecule from Transferable */
					mol = MolSelection.moleculeFromTransferable(
							t, dnd.getDebug(), panel);
				if (mol != null) {
					Point loc = dtde.getLocation(); 
					/* drop in different JVM or ViewPanel */
					if (dnd != dragSourceDnd) {
						mol.valenceCheck();
						/* replace the content of the given ViewPanel */
						panel.molLoaded(new Molecule[] { mol }, i);
						panel.setFile(null);
					}
					canvas.repaint();

					Object files = null;
					// The file list is optional; a transfer without javaFileListFlavor leaves
					// files null and the drop still succeeds.
					try {
						files = t.getTransferData(
							DataFlavor.javaFileListFlavor);
					} catch (IOException e) {
					} catch (UnsupportedFlavorException e) {
					}

					if (files != null) {
						/* add files to User settings */
						for (File file : (List<File>)files) {
							panel.addRecentFileToUserSettings(file);
							panel.setLoadCwdToUserSettings(file);
						}
					}
					
					/* drag is established */
					dtc.dropComplete(true);
					return null;
				}
				else {
					JOptionPane.showMessageDialog(panel, "Cannot import molecule from this object.", "Cannot drop", JOptionPane.ERROR_MESSAGE);
				}
			}
			/* drag is canceled */
			dtc.dropComplete(false);
			dtde.rejectDrop();
		}
		return null;
	}

	private ViewCanvas getCanvas() {
		return (ViewCanvas)dnd.getComponent();
	}

	private ViewPanel getPanel() {
		return (ViewPanel)dnd.getMolPanel();
	}

	private int getPanelIndex() {
		return ((Integer)getCanvas().callback("getIndex",null)).intValue();
	}
}
