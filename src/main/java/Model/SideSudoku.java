/*
 * Builds the side face from the front face. generate copies the front grid, puts the front's own
 * Cell objects into the top-left 3x3 corner so both faces share those squares, and then scrambles
 * only rows, columns and blocks with index 3 or higher, so that corner stays in place. Reads and
 * writes mirror the column: index c maps to stored column 8 - c.
 */
package Model;

import java.util.Random;

public class SideSudoku extends Sudoku {

    int size = 9;

    public SideSudoku (Sudoku frontSudoku){
        try {
            setMatrix(frontSudoku.getMatrix().copy());
        } catch (Exception ignored) {}
    }

    public static SideSudoku generate(FrontSudoku frontSudoku){

        // конструирование
        SideSudoku sideSudoku = new SideSudoku(frontSudoku.copy());
        Cell[][] cells = sideSudoku.getMatrix().getCells();
        Cell[][] frontCells = frontSudoku.getMatrix().getCells();
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++){
                // These are the same Cell instances, not copies, so a value set through one face
                // shows on the other.
                cells[i][j] = frontCells[i][j];
            }
        shakeSideSudoku(sideSudoku);

        return sideSudoku;
    }

    @Override
    public SideSudoku copy() {
        return new SideSudoku(this);
    }

    /* Перемешиваем рэндомно 90 раз:
       рэндомно происходит перемешивание строк и столбцов в валидных границах;
       рэндомно происходит перемешивание строк и столбцов блоков в валидных границах.
     */
    private static void shakeSideSudoku(Sudoku sideSudoku){
        Random random = new Random();

        int iterations = 3 * 30;
        for(int i = 0; i < iterations; i++){

            byte operationSelector = (byte)(1 + random.nextInt(4));
            switch (operationSelector){
                case 1:
                    //перестановка строк в блоке
                    int blockNumber = random.nextInt(2);
                    // (1 + blockNumber) * 3 is 3 or 6, so both indices fall in 3..8, and the
                    // shared corner rows 0..2 are never touched.
                    Generator.swapTwoHorizontalRows((1 + blockNumber) * 3 + random.nextInt(3),
                            (1 + blockNumber) * 3 + random.nextInt(3), sideSudoku.getMatrix());
                    break;
                case 2:
                    //перестановка столбцов в блоке
                    blockNumber = random.nextInt(2);
                    Generator.swapTwoVerticalRows((1 + blockNumber) * 3 + random.nextInt(3),
                            (1 + blockNumber) * 3 + random.nextInt(3),sideSudoku.getMatrix());
                    break;
                // Only block indices 1 or 2 are passed, which leaves block 0, holding the shared
                // corner, where it is.
                case 3:
                    //перестановка блоков в полосах
                    Generator.swapTwoHorizontalRowsOfCubes(1 + random.nextInt(2),
                            1 + random.nextInt(2),sideSudoku.getMatrix());
                    break;
                case 4:
                    //перестановка полос
                    Generator.swapTwoVerticalRowsOfCubes(1 + random.nextInt(2),
                            1 + random.nextInt(2),sideSudoku.getMatrix());
                    break;
            }
        }
    }

    @Override
    public void setValue(int rowInGrid, int columnInGrid,byte value) {
        // The column is mirrored through size - 1: display column 0 writes stored column 8, and
        // column 8 writes stored column 0.
        getMatrix().setValue(rowInGrid,size - 1 - columnInGrid,value);
        isChanged = true;
    }

    @Override
    public Cell getCell(int rowInGrid, int columnInGrid) {
        return getMatrix().getCell(rowInGrid,size - 1 - columnInGrid);
    }

}
