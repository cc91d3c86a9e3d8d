package beldetia.struc;

/** A rotation kept as angles about the x and the y axis. */
public class CTransform3D {
	private double ax, ay;

	public CTransform3D() {
	}

	public CTransform3D(CTransform3D t) {
		ax = t.ax;
		ay = t.ay;
	}

	public void rotate(double ax, double ay) {
		this.ax += ax;
		this.ay += ay;
	}

	public double[] transform(double[] p) {
		// Turns about x first, then turns the result about y.
		double c = Math.cos(ax), s = Math.sin(ax), y = p[1] * c - p[2] * s, z = p[1] * s + p[2] * c;
		c = Math.cos(ay);
		s = Math.sin(ay);
		return new double[] {p[0] * c + z * s, y, z * c - p[0] * s};
	}
}
