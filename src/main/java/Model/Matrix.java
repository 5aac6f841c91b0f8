package Model;

import java.io.Serializable;

/**
 * The 9x9 cells of one sudoku face.
 */
public class Matrix implements Serializable {
    private static final int SIZE = 9;
    private final Cell[][] cells = new Cell[SIZE][SIZE];

    /**
     * Creates a matrix of empty cells (value 0).
     */
    public Matrix() {
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                cells[i][j] = new Cell((byte) 0);
            }
        }
    }

    /**
     * @return the cell array itself, so that faces can share Cell objects
     */
    public Cell[][] getCells() {
        return cells;
    }

    /**
     * @return the cell at the given row and column
     */
    public Cell getCell(int row, int column) {
        return cells[row][column];
    }

    /**
     * Sets the value of the cell at the given row and column.
     */
    public void setValue(int row, int column, byte value) {
        cells[row][column].setValue(value);
    }

    /**
     * @return a new matrix holding a copy of each cell
     */
    public Matrix copy() {
        Matrix result = new Matrix();
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                result.cells[i][j] = cells[i][j].copy();
            }
        }
        return result;
    }

    /**
     * Transposes the matrix in place.
     */
    public static void transposition(Matrix matrix) {
        Cell[][] cells = matrix.cells;
        for (int i = 0; i < SIZE; i++) {
            for (int j = i + 1; j < SIZE; j++) {
                Cell temp = cells[i][j];
                cells[i][j] = cells[j][i];
                cells[j][i] = temp;
            }
        }
    }
}
