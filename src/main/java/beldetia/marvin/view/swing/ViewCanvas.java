/*
 * Paints the document that the owning panel holds at this cell's index, fetched again on every
 * paint, and turns it as the user drags. A press saves a copy of the rotation and the pointer
 * position, and each drag step adds to the rotation and repaints. The drag-and-drop module talks
 * to the cell through callback to get the document, the index and the saved rotation, and to set a
 * new rotation.
 */
package beldetia.marvin.view.swing;

import beldetia.marvin.common.swing.DnD;
import beldetia.marvin.util.CallbackIface;
import beldetia.marvin.view.swing.modules.ViewDnD;
import beldetia.struc.CTransform3D;
import beldetia.struc.MDocument;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/** One cell of a ViewPanel: shows its document and turns it with the mouse. */
public class ViewCanvas extends JComponent implements CallbackIface {
	private final ViewPanel panel;
	private final int index;
	private final ViewPainter painter = new ViewPainter();
	private CTransform3D transform = new CTransform3D();
	private CTransform3D savedTransform;
	private Point last;

	ViewCanvas(ViewPanel panel, int index) {
		this.panel = panel;
		this.index = index;
		new DnD(this, panel, new ViewDnD());
		MouseAdapter m = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Copied because rotate changes the transform in place, so a saved reference would
				// follow later drags.
				savedTransform = new CTransform3D(transform);
				last = e.getPoint();
			}

			public void mouseDragged(MouseEvent e) {
				ViewCanvas.this.mouseDragged(e);
			}
		};
		addMouseListener(m);
		addMouseMotionListener(m);
	}

	public void mouseDragged(MouseEvent e) {
		// The rotation is 0.01 radian per pixel, with vertical motion turning about x and
		// horizontal motion about y; a 100-pixel drag to the right adds 1 radian about y. The code
		// relies on a press having set last first.
		transform.rotate((e.getY() - last.y) * .01, (e.getX() - last.x) * .01);
		last = e.getPoint();
		repaint();
	}

	public MDocument getDocument() {
		return panel.getDocument(index);
	}

	public ViewPainter getPainter() {
		return painter;
	}

	protected void paintComponent(Graphics g) {
		MDocument doc = getDocument();
		if (doc != null)
			painter.paint(g, doc.getPrimaryMolecule(), transform, getWidth(), getHeight());
	}

	public Object callback(String cmd, Object arg) {
		if (cmd.equals("canbeDnDdrag"))
			return getDocument();
		else if (cmd.equals("getSavedTransform"))
			return savedTransform;
		else if (cmd.equals("setTransform")) {
			// Copied so that later drags in this cell leave the caller's object unchanged.
			transform = new CTransform3D((CTransform3D)arg);
			repaint();
		}
		return cmd.equals("getIndex") ? index : null;
	}
}
