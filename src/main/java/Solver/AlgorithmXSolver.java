package Solver;

import Model.Cell;
import Model.Sudoku;

import java.util.Arrays;

/**
 * Knuth's Algorithm X on the sudoku's exact-cover problem. Each candidate (cell, digit) covers
 * four constraints: its cell, the digit in its row, in its column and in its block.
 */
public class AlgorithmXSolver {
    private static final int SIZE = 9;
    private static final int CANDIDATES = SIZE * SIZE * SIZE;
    private static final int CONSTRAINTS = 4 * SIZE * SIZE;

    private final int[][] constraintsOf = new int[CANDIDATES][];
    private final int[][] candidatesOf = new int[CONSTRAINTS][SIZE];
    /** The depth at which a candidate was removed, 0 while it is available. */
    private final int[] removedAt = new int[CANDIDATES];
    private final boolean[] covered = new boolean[CONSTRAINTS];
    private final int[] chosen = new int[SIZE * SIZE];

    /**
     * Builds the exact-cover matrix.
     */
    public AlgorithmXSolver() {
        int[] filled = new int[CONSTRAINTS];
        for (int candidate = 0; candidate < CANDIDATES; candidate++) {
            int row = candidate / (SIZE * SIZE);
            int column = candidate / SIZE % SIZE;
            int digit = candidate % SIZE;
            int[] constraints = {
                    row * SIZE + column,
                    SIZE * SIZE + row * SIZE + digit,
                    2 * SIZE * SIZE + column * SIZE + digit,
                    3 * SIZE * SIZE + (row / 3 * 3 + column / 3) * SIZE + digit};
            constraintsOf[candidate] = constraints;
            for (int constraint : constraints) {
                candidatesOf[constraint][filled[constraint]++] = candidate;
            }
        }
    }

    /**
     * Fills the empty cells of the sudoku's matrix, keeping the filled ones.
     *
     * @param sudoku the face to solve
     * @return true when a solution was written, false when there is none and the face is as it was
     */
    public boolean solve(Sudoku sudoku) {
        Arrays.fill(removedAt, 0);
        Arrays.fill(covered, false);
        int depth = 0;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                int value = sudoku.getMatrix().getCell(row, column).getValue();
                if (value != 0) {
                    int candidate = (row * SIZE + column) * SIZE + value - 1;
                    if (removedAt[candidate] != 0) {
                        return false;
                    }
                    chosen[depth] = candidate;
                    select(candidate, ++depth);
                }
            }
        }
        if (!search(depth)) {
            return false;
        }
        for (int candidate : chosen) {
            Cell cell = sudoku.getMatrix().getCell(candidate / (SIZE * SIZE), candidate / SIZE % SIZE);
            if (cell.isNull()) {
                cell.setValue((byte) (candidate % SIZE + 1));
            }
        }
        return true;
    }

    private boolean search(int depth) {
        int best = -1;
        int bestCount = SIZE + 1;
        for (int constraint = 0; constraint < CONSTRAINTS; constraint++) {
            if (!covered[constraint]) {
                int count = 0;
                for (int candidate : candidatesOf[constraint]) {
                    if (removedAt[candidate] == 0) {
                        count++;
                    }
                }
                if (count < bestCount) {
                    best = constraint;
                    bestCount = count;
                }
            }
        }
        if (best < 0) {
            return true;
        }
        for (int candidate : candidatesOf[best]) {
            if (removedAt[candidate] == 0) {
                chosen[depth] = candidate;
                select(candidate, depth + 1);
                if (search(depth + 1)) {
                    return true;
                }
                deselect(candidate, depth + 1);
            }
        }
        return false;
    }

    /**
     * Covers the candidate's constraints and removes every candidate that clashes with it.
     */
    private void select(int candidate, int depth) {
        for (int constraint : constraintsOf[candidate]) {
            covered[constraint] = true;
            for (int other : candidatesOf[constraint]) {
                if (removedAt[other] == 0) {
                    removedAt[other] = depth;
                }
            }
        }
    }

    private void deselect(int candidate, int depth) {
        for (int constraint : constraintsOf[candidate]) {
            covered[constraint] = false;
            for (int other : candidatesOf[constraint]) {
                if (removedAt[other] == depth) {
                    removedAt[other] = 0;
                }
            }
        }
    }
}
