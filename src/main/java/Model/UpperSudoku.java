/*
 * Builds the upper face the way the side face is built, but mirrors both axes. generate copies the
 * front grid, puts the front's own top-left 3x3 Cell objects into its corner, marks them special,
 * and scrambles only indices 3..8 and blocks 1..2. getCell and setValue map (r, c) to (8 - r, 8 -
 * c), so the shared corner appears at the bottom right.
 */
package Model;

import java.util.Random;

public class UpperSudoku extends Sudoku{
    int size = 9;

    public UpperSudoku (Sudoku sudoku){
        try {
            setMatrix(sudoku.getMatrix().copy());
        } catch (Exception ignored) {}
    }

    public static UpperSudoku generate(Sudoku frontSudoku){

        // конструирование
        UpperSudoku upperSudoku = new UpperSudoku(frontSudoku.copy());
        Cell[][] cells = upperSudoku.getMatrix().getCells();
        Cell[][] frontCells = frontSudoku.getMatrix().getCells();
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++){
                cells[i][j] = frontCells[i][j];
                // Marking goes through frontCells, which are the same shared instances, so the
                // corner is special on both faces.
                frontCells[i][j].setIsSpecial(true);
            }
        shakeUpperSudoku(upperSudoku);

        return upperSudoku;
    }

    @Override
    public UpperSudoku copy() {
        return new UpperSudoku(this);
    }

    //перемешивание строк, столбцов и блоков в валидных границах
    private static void shakeUpperSudoku(Sudoku upperSudoku){
        Random random = new Random();

        int iterations = 3 * 30;
        for(int i = 0; i < iterations; i++){

            byte operationSelector = (byte)(1 + random.nextInt(4));
            switch (operationSelector){
                case 1:
                    //перестановка строк в блоке
                    int blockNumber = random.nextInt(2);
                    // A starting index of 3 or 6 plus 0..2 keeps both swapped rows in 3..8, away
                    // from the shared corner.
                    Generator.swapTwoHorizontalRows((1 + blockNumber) * 3 + random.nextInt(3),(1 + blockNumber) * 3 + random.nextInt(3),upperSudoku.getMatrix());
                    break;
                case 2:
                    //перестановка столбцов в блоке
                    blockNumber = random.nextInt(2);
                    Generator.swapTwoVerticalRows((1 + blockNumber) * 3 + random.nextInt(3),(1 + blockNumber) * 3 + random.nextInt(3),upperSudoku.getMatrix());
                    break;
                // Only blocks 1 and 2 are swapped, so block 0 stays in place.
                case 3:
                    //перестановка блоков в полосах
                    Generator.swapTwoHorizontalRowsOfCubes(1 + random.nextInt(2),1 + random.nextInt(2),upperSudoku.getMatrix());
                    break;
                case 4:
                    //перестановка полос
                    Generator.swapTwoVerticalRowsOfCubes(1 + random.nextInt(2),1 + random.nextInt(2),upperSudoku.getMatrix());
                    break;
            }
        }
    }

    @Override
    public void setValue(int rowInGrid, int columnInGrid,byte value) {
        // Example: (0, 0) writes stored (8, 8), and (8, 8) writes stored (0, 0), which is one of
        // the shared corner cells.
        getMatrix().setValue(size - 1 - rowInGrid,size - 1 - columnInGrid,value);
        isChanged = true;
    }
    @Override
    public Cell getCell(int rowInGrid, int columnInGrid) {
        return getMatrix().getCell(size - 1 - rowInGrid,size - 1 - columnInGrid);
    }


}
