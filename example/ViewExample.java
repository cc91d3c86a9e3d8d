import beldetia.marvin.view.swing.ViewPanel;
import beldetia.struc.Molecule;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;

/** Shows the molfiles named as arguments in a viewer of two cells. */
public class ViewExample {
	public static void main(String[] args) throws Exception {
		ViewPanel panel = new ViewPanel(2);
		// Argument i is loaded into cell i of the panel's two cells.
		for (int i = 0; i < args.length; i++)
			panel.molLoaded(new Molecule[] {new Molecule(Files.readString(Path.of(args[i])))}, i);
		JFrame frame = new JFrame("Viewer");
		frame.add(panel);
		frame.setSize(600, 300);
		// Closing the window ends the program.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
