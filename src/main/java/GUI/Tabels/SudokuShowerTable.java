/*
 * Shows one face of a Sudoku3D as an editable grid and keeps it in step with that face's Sudoku
 * model. The constructor copies the model into startSudoku, fills the table, and adds two
 * listeners. A model listener checks each typed entry before writing it to the model and calling
 * back TablePanel.update. A mouse listener moves the highlighted cell across all three faces.
 * TablePanel refreshes the grid through update, which rewrites every table cell from the model,
 * and the renderer colours cells from both the live model and startSudoku.
 */
package GUI.Tabels;

import Model.Cell;
import Model.Pair;
import Model.Sudoku;
import Model.Sudoku3D;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *This class is representation of one sudoku face
 */

public class SudokuShowerTable extends JTable {

    Sudoku sudoku;
    /**
     * Copy taken at construction: a non-zero cell here marks a given, which isCellEditable locks
     * and the renderer paints grey.
     */
    Sudoku startSudoku;
    final Sudoku3D sud;
    GridBagConstraints constraints;
    Pair<Integer, Integer> size;
    TablePanel panel;


    /**
     * Intialize object
     * @param sudoku Sudoku -
     * @param gridY int - the table's row in TablePanel's grid
     * @param panel TablePanel
     */
    public SudokuShowerTable(Sudoku sudoku, int gridY, TablePanel panel, Sudoku3D sud) {

        // The table takes its rows from the size pair's key and its columns from its value, so a
        // pair of 9 and 9 gives a 9 by 9 grid.
        super(sudoku.getSize().getKey(), sudoku.getSize().getValue());

        final JTable table = this;

        this.sud = sud;

        this.sudoku = sudoku;

        startSudoku = sudoku.copy();

        this.setDefaultRenderer(Object.class, new MyRenderer());

        this.size = sudoku.getSize();

        this.panel = panel;

        this.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        // Only non-zero model values are copied in; a zero leaves the table cell null, which shows
        // as blank.
        for (int i = 0; i < size.getKey(); i++) {
            for (int j = 0; j < size.getValue(); j++) {
                int value = getValue(i, j);
                if (value != 0) {
                    setValueAt(value, i, j);
                }
            }
        }

        ListSelectionModel cellSelectionModel = this.getSelectionModel();
        cellSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


        this.getModel().addTableModelListener(
                new TableModelListener() {
                    public void tableChanged(TableModelEvent e) {

                        // This fires for every model change, including the setValueAt calls made
                        // by update, clearField and this listener itself, but it only ever looks
                        // at the currently selected cell.
                        int selectedRow = table.getSelectedRow();
                        int selectedColumns = table.getSelectedColumn();

                        if (selectedRow < 0 || selectedColumns < 0) return;

                        // Emptying a cell with setValueAt(null) fires this listener again, and
                        // this check ends that nested call.
                        if (table.getValueAt(selectedRow, selectedColumns) == null) return;

                        int value;

                        // Text that is not a number, such as "a", fails to parse, so the cell is
                        // emptied and the panel repainted.
                        try {
                            value = Integer.parseInt(table.getValueAt(selectedRow, selectedColumns).toString());
                        } catch (Exception excep) {
                            table.setValueAt(null, selectedRow, selectedColumns);
                            panel.repaint();
                            return;
                        }

                        // When update rewrites the selected cell with the model's own value, this
                        // returns early, so the model is not written again and panel.update is not
                        // re-entered.
                        if (sudoku.getCell(selectedRow, selectedColumns).getValue() == value) return;

                        // Values below 1 or above 9 are cleared and never reach the model.
                        if (value < 1 || value > 9) {
                            table.setValueAt(null, selectedRow, selectedColumns);
                            return;
                        }

                        // An entry that repeats a value in its row or column stays in the table
                        // but is not written to the model, and the renderer can then show it in
                        // dark red while it has focus.
                        if (isCorrect(selectedRow, selectedColumns, value)) {
                            setValue(selectedRow, selectedColumns, value);
                            sudoku.isChanged = true;
                            panel.update();
                        }
                    }
                }
        );

        // A click first clears the selected flag on every cell of all three faces, then sets it on
        // the clicked cell only if that model cell is changeable, so after this handler only the
        // clicked cell can carry the flag.
        this.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {

                int selectedRow = table.getSelectedRow();
                int selectedColumns = table.getSelectedColumn();
                if (selectedRow < 0 || selectedColumns < 0) return;

                // The loops use this face's size as the bounds for every face's cell array.
                Cell matrix[][] = sud.getFrontSudoku().getMatrix().getCells();

                for (int i = 0; i < sudoku.getSize().getKey(); i++) {
                    for (int j = 0; j < sudoku.getSize().getValue(); j++) {
                        matrix[i][j].setSelected(false);

                    }
                }

                matrix = sud.getUpperSudoku().getMatrix().getCells();

                for (int i = 0; i < sudoku.getSize().getKey(); i++) {
                    for (int j = 0; j < sudoku.getSize().getValue(); j++) {
                        matrix[i][j].setSelected(false);

                    }
                }

                matrix = sud.getSideSudoku().getMatrix().getCells();

                for (int i = 0; i < sudoku.getSize().getKey(); i++) {
                    for (int j = 0; j < sudoku.getSize().getValue(); j++) {
                        matrix[i][j].setSelected(false);

                    }
                }


                if (sudoku.getCell(selectedRow, selectedColumns).isChangable) {

                    sudoku.getCell(selectedRow, selectedColumns).setSelected(true);
                    // All three faces are flagged as changed because the highlights just cleared
                    // may lie on any of them.
                    sud.getSideSudoku().isChanged = true;
                    sud.getFrontSudoku().isChanged = true;
                    sud.getUpperSudoku().isChanged = true;
                }
                panel.update();
            }
        });

        this.setGridColor(Color.BLACK);
        this.setVisible(true);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With row selection off and single selection on, a click selects one cell rather than a
        // whole row.
        this.setRowSelectionAllowed(false);
        initConstraints(gridY);
    }

    /**
     * Rewrites every table cell from the model and sets zeros to null so that old entries
     * disappear. When isSudokuNew is true, startSudoku is first passed through Sudoku.swap with
     * the live model, and startSudoku decides what isCellEditable and the renderer treat as
     * givens.
     */
    public void update(boolean isSudokuNew) {
        this.size = sudoku.getSize();
        if (isSudokuNew) {
            startSudoku.swap(this.sudoku);
        }

        for (int i = 0; i < size.getKey(); i++) {
            for (int j = 0; j < size.getValue(); j++) {
                int value = getValue(i, j);
                if (value != 0) {
                    setValueAt(value, i, j);
                } else {
                    setValueAt(null, i, j);
                }
            }
        }
    }

    /**
     * initialize grid bag constraints
     * @param gridY constraint for y position
     */
    private void initConstraints(int gridY) {
        // No fill is set here, unlike TablePanel's own constraints, so each table keeps its
        // preferred size within its grid cell.
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        // The gridY passed to the constructor becomes the row, so the faces stack in column 0 of
        // TablePanel's grid.
        constraints.gridy = gridY;
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        constraints.weightx = 100;
        constraints.weighty = 100;
        constraints.anchor = GridBagConstraints.WEST;
    }

    private void setValue(int row, int column, int value) {
        sudoku.setValue(row, column, (byte) value);
    }

    private int getValue(int row, int column) {
        return sudoku.getCell(row, column).getValue();
    }

    public void solve() {
        sudoku.solve();
    }

    /**
     * A cell is editable only where the starting copy holds 0, so givens stay locked even after
     * the live model changes.
     */
    public boolean isCellEditable(int row, int column) {

        if (startSudoku.getCell(row, column).getValue() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Empties the table view only and leaves the model unchanged; each setValueAt fires the model
     * listener, which returns early for a null or unselected cell.
     */
    public void clearField() {
        for (int i = 0; i < size.getKey(); i++) {
            for (int j = 0; j < size.getValue(); j++) {
                setValueAt(null, i, j);
            }
        }
    }

    /**
     * Checks the value against the other cells of the same column, then of the same row, reading
     * the table rather than the model. Blank or non-numeric cells are skipped through the parse
     * exception, and the cell at (row, column) itself is ignored. Only the row and the column are
     * checked. Example: 5 at (2, 3) is rejected if (7, 3) shows 5, but accepted if the only other
     * 5 is at (4, 5).
     */
    public boolean isCorrect(int row, int column, int value) {
        boolean result = true;

        int sub = -1;

        for (int i = 0; i < size.getValue(); i++) {
            try {
                sub = Integer.parseInt(getValueAt(i, column).toString());
            } catch (Exception e) {
                continue;
            }
            if (i != row) {
                if (sub == value) {
                    return false;
                }
            }
        }

        for (int i = 0; i < size.getKey(); i++) {
            try {
                sub = Integer.parseInt(getValueAt(row, i).toString());
            } catch (Exception e) {
                continue;
            }
            if (i != column) {
                if (sub == value) {
                    return false;
                }
            }
        }

        return result;
    }

    public GridBagConstraints getConstraints() {
        return constraints;
    }

    /**
     * Custom render class for JTable
     */
    private class MyRenderer extends DefaultTableCellRenderer {

        /**
         * Background priority: grey for givens, then yellow for the highlighted cell, then a fixed
         * custom colour for cells the model marks special, and otherwise the table's normal
         * background.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            this.setHorizontalAlignment(SwingConstants.CENTER);
            this.setVerticalAlignment(SwingConstants.CENTER);

            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            Cell cell = sudoku.getCell(row, column);

            if (startSudoku.getCell(row, column).getValue() != 0) {
                c.setBackground(Color.gray);
            } else if (cell.isSelected()) {
                c.setBackground(Color.YELLOW);
            } else if (cell.isIsSpecial()) {
                c.setBackground(new Color(125, 117, 255));
            } else {
                c.setBackground(table.getBackground());
            }

            // For an editable, focused, non-empty cell, the value is checked again at the table's
            // selected position. A clash turns the cell dark red, and otherwise the normal
            // background replaces any colour chosen above.
            if (isCellEditable(row, column) && hasFocus && value != null) {
                if (!isCorrect(table.getSelectedRow(), table.getSelectedColumn(), Integer.parseInt(value.toString()))) {
                    c.setBackground(new Color(134, 29, 34));
                } else {
                    c.setBackground(table.getBackground());
                }
            }

            return this;
        }
    }
}
