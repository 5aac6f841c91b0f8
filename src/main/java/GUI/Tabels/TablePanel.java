/*
 * Lays out the three face tables of one Sudoku3D (front, side and upper) in rows 0, 1 and 2 of a
 * GridBagLayout and coordinates them. Each table receives this panel and calls update after an
 * edit or a click. update flags every face as changed, refreshes all three grids from their models
 * and asks the ViewPanel to redraw the 3D view.
 */
package GUI.Tabels;

import Model.Sudoku3D;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * This class is representation of sudoku 3d model
 */

public class TablePanel extends JPanel {
    Sudoku3D sudoku3D;

    public GridBagConstraints getConstraints() {
        return constraints;
    }

    /**
     * Constraints for placing this panel in its parent: column 0, row 0, filling both directions.
     * ViewPanel's constraints use column 1 of the same row.
     */
    GridBagConstraints constraints;
    ViewPanel panel;
    SudokuShowerTable frontSudokuShowerTable;
    SudokuShowerTable sideSudokuShowerTable;
    SudokuShowerTable upperSudokuShowerTable;

    /**
     * Update all grids
     *
     * @param isSudokuNew boolean
     */
    public void updateGrids(boolean isSudokuNew) {
        // isSudokuNew is passed on so that each table decides whether to swap its starting copy
        // before refilling.
        frontSudokuShowerTable.update(isSudokuNew);
        sideSudokuShowerTable.update(isSudokuNew);
        upperSudokuShowerTable.update(isSudokuNew);
    }

    /**
     * clear all grids
     */
    public void clearField() {
        // Selection is cleared first, so the table listeners fired by the setValueAt(null) calls
        // that follow find no selected cell and return at once.
        loseSelection();
        frontSudokuShowerTable.clearField();
        sideSudokuShowerTable.clearField();
        upperSudokuShowerTable.clearField();
    }

    /**
     * Initialize object
     *
     * @param sudoku3D Sudoku3D
     */
    public TablePanel(Sudoku3D sudoku3D, ViewPanel panel) {
        constraints = new GridBagConstraints();
        this.sudoku3D = sudoku3D;
        this.setLayout(new GridBagLayout());

        this.panel = panel;

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        constraints.weightx = 100;
        constraints.weighty = 100;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.BOTH;

        initComponents();

        // Clicks on the panel itself, outside the tables, also trigger a full refresh.
        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                update();
            }
        });

        // Padding of 10 pixels on the top, left and bottom, and none on the right.
        Border padding = BorderFactory.createEmptyBorder(10, 10, 10, 0);
        this.setBorder(padding);

    }

    /**
     * Assign to each grid selection model clear selection
     */
    public void loseSelection() {
        frontSudokuShowerTable.getSelectionModel().clearSelection();
        sideSudokuShowerTable.getSelectionModel().clearSelection();
        upperSudokuShowerTable.getSelectionModel().clearSelection();
    }

    /**
     * Update grids and 3D view
     */
    public void update() {
        sudoku3D.getSideSudoku().isChanged = true;
        sudoku3D.getFrontSudoku().isChanged = true;
        sudoku3D.getUpperSudoku().isChanged = true;
        // Passing false keeps each table's starting copy; only the displayed values are rewritten.
        frontSudokuShowerTable.update(false);
        sideSudokuShowerTable.update(false);
        upperSudokuShowerTable.update(false);
        panel.update();
    }

    /**
     * Initialize all components
     */
    private void initComponents() {
        // The second argument becomes the grid row, so the faces stack top to bottom as front,
        // side and upper.
        frontSudokuShowerTable = new SudokuShowerTable(sudoku3D.getFrontSudoku(), 0, this, sudoku3D);
        sideSudokuShowerTable = new SudokuShowerTable(sudoku3D.getSideSudoku(), 1, this, sudoku3D);
        upperSudokuShowerTable = new SudokuShowerTable(sudoku3D.getUpperSudoku(), 2, this, sudoku3D);

        this.add(frontSudokuShowerTable, frontSudokuShowerTable.getConstraints());
        this.add(sideSudokuShowerTable, sideSudokuShowerTable.getConstraints());
        this.add(upperSudokuShowerTable, upperSudokuShowerTable.getConstraints());
    }

}
