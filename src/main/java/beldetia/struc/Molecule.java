/*
 * Parses atom symbols, coordinates and bonds from fixed-column molfile text and keeps the text for
 * export. Valence flags start all false and change only when valenceCheck runs.
 */
package beldetia.struc;

import java.util.Map;

/** A molecule read from an MDL V2000 molfile. */
public class Molecule {
	private static final Map<String, Integer> VALENCES = Map.of("H", 1, "C", 4, "N", 3, "O", 2, "F", 1, "Cl", 1, "Br", 1, "I", 1);
	private final String molfile;
	private final String[] symbols;
	private final double[][] coordinates;
	private final int[][] bonds;
	private final boolean[] valenceErrors;

	public Molecule(String molfile) {
		this.molfile = molfile;
		String[] lines = molfile.split("\r?\n");
		// The fourth line holds the counts, with atoms in columns 0 to 2 and bonds in columns 3 to
		// 5. Missing lines, short lines or non-numeric fields throw.
		int atoms = (int)field(lines[3], 0, 3);
		symbols = new String[atoms];
		coordinates = new double[atoms][];
		valenceErrors = new boolean[atoms];
		bonds = new int[(int)field(lines[3], 3, 6)][];
		for (int i = 0; i < atoms; i++) {
			String l = lines[4 + i];
			coordinates[i] = new double[] {field(l, 0, 10), field(l, 10, 20), field(l, 20, 30)};
			symbols[i] = l.substring(31, 34).trim();
		}
		for (int i = 0; i < bonds.length; i++) {
			String l = lines[4 + atoms + i];
			// Atom numbers in the file start at 1 and are shifted to start at 0, and the third
			// field is the bond order, so "  1  2  3" becomes {0, 1, 3}.
			bonds[i] = new int[] {(int)field(l, 0, 3) - 1, (int)field(l, 3, 6) - 1, (int)field(l, 6, 9)};
		}
	}

	private static double field(String line, int from, int to) {
		return Double.parseDouble(line.substring(from, to).trim());
	}

	public String getMolfile() {
		return molfile;
	}

	public int getNodeCount() {
		return symbols.length;
	}

	public boolean isEmpty() {
		return symbols.length == 0;
	}

	public String getSymbol(int i) {
		return symbols[i];
	}

	public double[] getCoordinates(int i) {
		return coordinates[i];
	}

	/** Bonds as {first atom, second atom, order}, atoms from 0. */
	public int[][] getBonds() {
		return bonds;
	}

	public boolean isValenceError(int i) {
		return valenceErrors[i];
	}

	/** Marks each atom whose bond orders add up to more than its element's valence. */
	public void valenceCheck() {
		int[] sum = new int[symbols.length];
		for (int[] b : bonds) {
			sum[b[0]] += b[2];
			sum[b[1]] += b[2];
		}
		for (int i = 0; i < sum.length; i++)
			valenceErrors[i] = sum[i] > VALENCES.getOrDefault(symbols[i], Integer.MAX_VALUE);
	}
}
