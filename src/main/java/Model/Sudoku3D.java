/*
 * Keeps the three faces of a 3D puzzle and drives their lifecycle. The constructor builds a solved
 * front face, derives the upper and side faces that share its corner cells, and then removes cells
 * from each through Generator.deleteCells. generate repeats construction until a clone solved by
 * AlgorithmXSolver reports every face solved, then returns the unsolved original. reGenerate swaps
 * a fresh puzzle into this instance, so existing references see the new grids.
 */
package Model;

import Solver.AlgorithmXSolver;

import java.io.Serializable;

public class Sudoku3D implements Serializable {
    private FrontSudoku frontSudoku;
    private UpperSudoku upperSudoku;
    private SideSudoku sideSudoku;
    private boolean updated = false;

    public FrontSudoku getFrontSudoku(){
        return frontSudoku;
    }

    public UpperSudoku getUpperSudoku(){
        return upperSudoku;
    }

    public SideSudoku getSideSudoku(){
        return sideSudoku;
    }

    public Sudoku3D(){
        frontSudoku = FrontSudoku.generate();
        upperSudoku = UpperSudoku.generate(frontSudoku);
        sideSudoku = SideSudoku.generate(frontSudoku);
        // Cells are removed only after the upper and side faces have copied the full front grid,
        // so all three faces start from filled grids.
        Generator.deleteCells(frontSudoku);
        Generator.deleteCells(upperSudoku);
        Generator.deleteCells(sideSudoku);
    }

    @Override
    public boolean equals(Object obj){

        Sudoku3D sudoku3D = (Sudoku3D)obj;
        return sudoku3D.getSideSudoku().equals(getSideSudoku()) &&
                sudoku3D.getUpperSudoku().equals(getUpperSudoku()) &&
                sudoku3D.getFrontSudoku().equals(getFrontSudoku());
    }

    @Override
    public Sudoku3D clone(){


        // The faces generated here are replaced below by copies of this puzzle's faces. The loops
        // then put the copied front's 3x3 corner cells into the copied upper and side grids, so
        // the clone's faces share cells the way the original's do.
        Sudoku3D result = new Sudoku3D();
        result.frontSudoku = frontSudoku.copy();
        result.upperSudoku = upperSudoku.copy();
        result.sideSudoku = sideSudoku.copy();
        Cell[][] cells = result.upperSudoku.getMatrix().getCells();
        Cell[][] frontCells = result.frontSudoku.getMatrix().getCells();
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++){
                cells[i][j] = frontCells[i][j];
                cells[i][j].setIsSpecial(true);
            }
        cells = result.sideSudoku.getMatrix().getCells();
        frontCells = result.frontSudoku.getMatrix().getCells();
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++){
                cells[i][j] = frontCells[i][j];
           }

        return result;
    }

    public void swap(Sudoku3D sudoku3D){
        frontSudoku.swap(sudoku3D.frontSudoku);
        upperSudoku.swap(sudoku3D.upperSudoku);
        sideSudoku.swap(sudoku3D.sideSudoku);
    }

    public static Sudoku3D generate(){
        Sudoku3D sudoku3D, copy;
        // The clone is the one that gets solved, so the returned puzzle keeps its empty cells.
        do {
            sudoku3D = new Sudoku3D();
            copy = sudoku3D.clone();
            copy.solve();
        }
        while (!copy.isSolved());
        return sudoku3D;
    }

    @Override
    public String toString() {
        String result = "";
        result += "front Model.Sudoku: \n";
        result += frontSudoku.toString() + "\n";
        result += "side Model.Sudoku: \n";
        result += sideSudoku.toString() + "\n";
        result += "upper Model.Sudoku: \n";
        result += upperSudoku.toString();
        return result;
    }

    public void solve(){
        // updated stays true while the solver runs, and isUpdated reports it.
        updated = true;
        AlgorithmXSolver solver = new AlgorithmXSolver();
        getFrontSudoku().isChanged = true;
        getSideSudoku().isChanged = true;
        getUpperSudoku().isChanged = true;
        solver.solve(getFrontSudoku());
        solver.solve(getSideSudoku());
        solver.solve(getUpperSudoku());
        updated = false;
    }



    public boolean isSolved(){
        return upperSudoku.isSolved() && frontSudoku.isSolved() && sideSudoku.isSolved();
    }

    public void cleanField(){
        upperSudoku.cleanField();
        frontSudoku.cleanField();
        sideSudoku.cleanField();
    }

    public void reGenerate(){
        Sudoku3D sudoku3D = generate();
        // This puzzle's fields are cleared before the fresh faces are swapped in, and the
        // isChanged flags are set only after the swap.
        cleanField();
        swap(sudoku3D);
        getFrontSudoku().isChanged = true;
        getSideSudoku().isChanged = true;
        getUpperSudoku().isChanged = true;
    }

    public boolean isUpdated() {
        return updated;
    }
}
