/*
 * Wraps one molecule, and both getters return that same molecule.
 */
package beldetia.struc;

/** A document holding one molecule. */
public class MDocument {
	private Molecule molecule;

	public MDocument(Molecule molecule) {
		this.molecule = molecule;
	}

	public Molecule getMainMoleculeGraph() {
		return molecule;
	}

	public Molecule getPrimaryMolecule() {
		return molecule;
	}
}
