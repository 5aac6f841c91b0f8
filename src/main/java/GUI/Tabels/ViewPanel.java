/*
 * Hosts a jME canvas that renders the Sudoku3D through a BoxViewer application, and offers update
 * so the Swing tables can ask for a redraw. The constructor builds and starts the canvas through
 * getCanvas, which also sets canvasApplication, so update relies on the constructor having run.
 */
package GUI.Tabels;

import Model.Sudoku3D;

import com.jme3.app.SimpleApplication;
import com.jme3.system.AppSettings;
import com.jme3.system.JmeCanvasContext;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.JPanel;

public class ViewPanel extends JPanel {

    Sudoku3D sudoku;

    SimpleApplication canvasApplication;

    GridBagConstraints constraints = new GridBagConstraints();

    public GridBagConstraints getConstraints() {
        return constraints;
    }

    /**
     * Initialize object;
     *
     * @param sudoku Sudoku3D for representation in 3d
     */

    public ViewPanel(Sudoku3D sudoku) {
        this.sudoku = sudoku;

        this.add(getCanvas());


        // Column 1 of row 0 places the 3D view beside TablePanel's column-0 constraints when both
        // are added to the same GridBagLayout.
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.weightx = 100;
        constraints.weighty = 100;
        constraints.gridheight = 1;
        constraints.gridwidth = 1;

    }

    /**
     * Update 3D view
     */

    public void update() {
        // Runs the application's per-frame update with a fixed step of 1.8 on jME's render thread.
        canvasApplication.enqueue(() -> {
            canvasApplication.simpleUpdate(1.8f);
            canvasApplication.gainFocus();
        });
    }

    /**
     * Initialize and get canvas object
     *
     * @return Canvas
     */

    public Canvas getCanvas() {

        // The render settings ask for 480 by 480, while the canvas's preferred Swing size is 640
        // by 480. The context's system listener is set before startCanvas, and each call replaces
        // canvasApplication with a new BoxViewer.
        AppSettings settings = new AppSettings(true);
        settings.setWidth(480);
        settings.setHeight(480);

        canvasApplication = new BoxViewer(sudoku);
        canvasApplication.setSettings(settings);
        canvasApplication.createCanvas();

        JmeCanvasContext ctx = (JmeCanvasContext) canvasApplication.getContext();
        ctx.setSystemListener(canvasApplication);
        Dimension dim = new Dimension(640, 480);
        ctx.getCanvas().setPreferredSize(dim);

        canvasApplication.startCanvas();
        return ctx.getCanvas();
    }

}
