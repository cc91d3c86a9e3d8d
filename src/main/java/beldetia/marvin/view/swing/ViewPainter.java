/*
 * Rotates every atom, centres the atoms on their centroid and scales them so the farthest atom
 * sits 15 pixels inside the shorter side. It then draws bonds as lines and atoms as their symbols.
 */
package beldetia.marvin.view.swing;

import beldetia.struc.CTransform3D;
import beldetia.struc.Molecule;

import java.awt.Color;
import java.awt.Graphics;

/** Draws a molecule centred and scaled to fit. */
public class ViewPainter {
	public void paint(Graphics g, Molecule mol, CTransform3D t, int width, int height) {
		int n = mol.getNodeCount();
		double[][] p = new double[n][];
		double[] c = new double[3];
		for (int i = 0; i < n; i++) {
			p[i] = t.transform(mol.getCoordinates(i));
			for (int k = 0; k < 3; k++)
				c[k] += p[i][k] / n;
		}
		// The radius is floored at 1, which avoids dividing by zero for a lone atom. For two atoms
		// 1.2 apart, r stays 1 and a 300 by 300 cell gives s = 135.
		double r = 1;
		for (double[] q : p)
			r = Math.max(r, Math.hypot(Math.hypot(q[0] - c[0], q[1] - c[1]), q[2] - c[2]));
		double s = (Math.min(width, height) / 2 - 15) / r;
		int[] x = new int[n], y = new int[n];
		for (int i = 0; i < n; i++) {
			x[i] = (int)(width / 2 + (p[i][0] - c[0]) * s);
			// Subtracted because screen y grows downward.
			y[i] = (int)(height / 2 - (p[i][1] - c[1]) * s);
		}
		for (int[] b : mol.getBonds()) {
			double dx = x[b[1]] - x[b[0]], dy = y[b[1]] - y[b[0]], l = Math.max(1, Math.hypot(dx, dy));
			for (int j = 0; j < b[2]; j++) {
				// Strokes are 4 pixels apart and centred on the bond: order 3 gives offsets -4, 0
				// and 4, and order 2 gives -2 and 2.
				double o = (j - (b[2] - 1) / 2.0) * 4;
				int ox = (int)(-dy / l * o), oy = (int)(dx / l * o);
				g.drawLine(x[b[0]] + ox, y[b[0]] + oy, x[b[1]] + ox, y[b[1]] + oy);
			}
		}
		for (int i = 0; i < n; i++) {
			g.setColor(mol.isValenceError(i) ? Color.RED : Color.BLACK);
			g.drawString(mol.getSymbol(i), x[i] - 4, y[i] + 5);
		}
	}
}
