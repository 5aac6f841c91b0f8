package Model;

import Solver.AlgorithmXSolver;

import java.io.Serializable;

/**
 * One 9x9 sudoku face; FrontSudoku, SideSudoku and UpperSudoku map their views onto its matrix.
 */
public class Sudoku implements Serializable {
    private static final int SIZE = 9;

    /**
     * Set when the face changes; the 3D view redraws the face and clears it.
     */
    public boolean isChanged;

    private Matrix matrix;

    /**
     * Creates a face of empty cells.
     */
    public Sudoku() {
        matrix = new Matrix();
    }

    /**
     * @return the face's matrix
     */
    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * @param matrix the face's new matrix
     */
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    /**
     * @return rows (key) and columns (value)
     */
    public Pair<Integer, Integer> getSize() {
        return new Pair<>(SIZE, SIZE);
    }

    /**
     * @return the cell at the given row and column
     */
    public Cell getCell(int row, int column) {
        return matrix.getCell(row, column);
    }

    /**
     * Sets the value of the cell at the given row and column.
     */
    public void setValue(int row, int column, byte value) {
        matrix.setValue(row, column, value);
    }

    /**
     * @return a sudoku holding a copy of this one's matrix
     */
    public Sudoku copy() {
        Sudoku result = new Sudoku();
        result.setMatrix(matrix.copy());
        return result;
    }

    /**
     * Takes the other sudoku's values and changeable marks into this one's own cells; the other
     * is left as it is.
     */
    public void swap(Sudoku other) {
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                Cell cell = matrix.getCell(i, j);
                Cell otherCell = other.getMatrix().getCell(i, j);
                cell.setValue(otherCell.getValue());
                cell.isChangable = otherCell.isChangable;
            }
        }
    }

    /**
     * Fills the empty cells with a solution, where there is one.
     */
    public void solve() {
        new AlgorithmXSolver().solve(this);
    }

    /**
     * @return true when every cell holds 1 to 9 and no row, column or block repeats a digit
     */
    public boolean isSolved() {
        for (int i = 0; i < SIZE; i++) {
            boolean[] inRow = new boolean[SIZE + 1];
            boolean[] inColumn = new boolean[SIZE + 1];
            boolean[] inBlock = new boolean[SIZE + 1];
            for (int j = 0; j < SIZE; j++) {
                int row = matrix.getCell(i, j).getValue();
                int column = matrix.getCell(j, i).getValue();
                int block = matrix.getCell(i / 3 * 3 + j / 3, i % 3 * 3 + j % 3).getValue();
                if (row == 0 || column == 0 || block == 0
                        || inRow[row] || inColumn[column] || inBlock[block]) {
                    return false;
                }
                inRow[row] = inColumn[column] = inBlock[block] = true;
            }
        }
        return true;
    }

    /**
     * Empties every cell the player may change and clears its selection; the givens stay.
     */
    public void cleanField() {
        for (Cell[] row : matrix.getCells()) {
            for (Cell cell : row) {
                if (cell.isChangable) {
                    cell.setNull();
                    cell.setSelected(false);
                }
            }
        }
    }

    /**
     * @return a new complete and valid grid
     */
    public static Sudoku generateSolvedSudoku() {
        Sudoku result = new Sudoku();
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                result.setValue(i, j, (byte) ((i * 3 + i / 3 + j) % SIZE + 1));
            }
        }
        return result;
    }

    /**
     * @return true when obj is a sudoku holding the same 81 values
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Sudoku && toString().equals(obj.toString());
    }

    /**
     * @return the grid as nine lines of digits
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                result.append(matrix.getCell(i, j).getValue());
            }
            result.append(i < SIZE - 1 ? "\n" : "");
        }
        return result.toString();
    }
}
