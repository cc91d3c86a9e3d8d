/*
 * Connects one component to AWT drag and drop and forwards each event to a single CallbackIface
 * module under a command name. The constructor installs the gesture recognizer and the drop target
 * first, and then passes the object itself to the module as "init". The module can then reach the
 * component, the panel, the drag source and the debug level through the getters.
 */
package beldetia.marvin.common.swing;

import beldetia.marvin.util.CallbackIface;

import java.awt.Component;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/** Drag source and drop target of a component, passing their events to a module. */
public class DnD extends DragSourceAdapter {
	private final Component component;
	private final Component molPanel;
	private final CallbackIface module;
	private final DragSource dragSource = DragSource.getDefaultDragSource();
	/**
	 * Read once from the system property debug; it is 0 when the property is unset or not an
	 * integer, and then log prints nothing.
	 */
	private final int debug = Integer.getInteger("debug", 0);

	public DnD(Component component, Component molPanel, CallbackIface module) {
		this.component = component;
		this.molPanel = molPanel;
		this.module = module;
		dragSource.createDefaultDragGestureRecognizer(component, DnDConstants.ACTION_COPY_OR_MOVE,
			dge -> module.callback("dragGestureRecognized", dge));
		new DropTarget(component, new DropTargetAdapter() {
			public void dragOver(DropTargetDragEvent dtde) {
				module.callback("dragOver", dtde);
			}

			public void drop(DropTargetDropEvent dtde) {
				module.callback("drop", dtde);
			}
		});
		// Sent last, after every field is assigned and both listeners are in place.
		module.callback("init", this);
	}

	public void dragDropEnd(DragSourceDropEvent dsde) {
		module.callback("dragDropEnd", dsde);
	}

	public Component getComponent() {
		return component;
	}

	public Component getMolPanel() {
		return molPanel;
	}

	public int getDebug() {
		return debug;
	}

	public DragSource getDragSource() {
		return dragSource;
	}

	public void log(String s) {
		if (debug > 0)
			System.err.println(s);
	}
}
