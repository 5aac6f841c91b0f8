package Model;

import java.util.Random;

/**
 * Shuffles that keep a valid grid valid, and the removal of cells that makes a puzzle.
 */
public class Generator {

    /**
     * Swaps rows a and b.
     */
    public static void swapTwoHorizontalRows(int a, int b, Matrix matrix) {
        Cell[][] cells = matrix.getCells();
        Cell[] temp = cells[a];
        cells[a] = cells[b];
        cells[b] = temp;
    }

    /**
     * Swaps columns a and b.
     */
    public static void swapTwoVerticalRows(int a, int b, Matrix matrix) {
        for (Cell[] row : matrix.getCells()) {
            Cell temp = row[a];
            row[a] = row[b];
            row[b] = temp;
        }
    }

    /**
     * Swaps the bands of three rows a and b: rows 3a..3a+2 with 3b..3b+2.
     */
    public static void swapTwoHorizontalRowsOfCubes(int a, int b, Matrix matrix) {
        for (int i = 0; i < 3; i++) {
            swapTwoHorizontalRows(3 * a + i, 3 * b + i, matrix);
        }
    }

    /**
     * Swaps the stacks of three columns a and b: columns 3a..3a+2 with 3b..3b+2.
     */
    public static void swapTwoVerticalRowsOfCubes(int a, int b, Matrix matrix) {
        for (int i = 0; i < 3; i++) {
            swapTwoVerticalRows(3 * a + i, 3 * b + i, matrix);
        }
    }

    /**
     * Empties about half of the face's cells at random and marks each of them changeable; the
     * cells left are the givens.
     */
    public static void deleteCells(Sudoku sudoku) {
        Random random = new Random();
        for (Cell[] row : sudoku.getMatrix().getCells()) {
            for (Cell cell : row) {
                if (random.nextBoolean()) {
                    cell.setNull();
                    cell.isChangable = true;
                }
            }
        }
    }
}
