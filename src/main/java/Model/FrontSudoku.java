/*
 * Produces the front face of the 3D puzzle. generate takes a solved grid from the base class and
 * scrambles it with 90 random moves, each chosen by nextInt(5) from five kinds, then wraps the
 * result. This face reads and writes cells at their stored coordinates unchanged, and every write
 * sets isChanged.
 */
package Model;

import java.util.Random;

public class FrontSudoku extends Sudoku{

    //генерация начального судоку


    public FrontSudoku (Sudoku sudoku){
        try {
            // Any exception during the copy is swallowed, so construction never fails, but the
            // matrix is then whatever the base class left.
            setMatrix(sudoku.getMatrix().copy());
        } catch (Exception ignored) {}
    }

    @Override
    public FrontSudoku copy() {
        return new FrontSudoku(this);
    }

    public static FrontSudoku generate(){

        //генерация
        Random random = new Random();
        Sudoku baseSudoku = Sudoku.generateSolvedSudoku();


        int iterations = 3 * 30;
        for(int i = 0;i < iterations; i++){

            byte operationSelector = (byte)random.nextInt(5);
            switch (operationSelector){
                case 0:
                    //транспонирование
                    Matrix.transposition(baseSudoku.getMatrix());
                    break;
                case 1:
                    //перестановка строк в блоке
                    int blockNumber = random.nextInt(3);
                    // 3 * blockNumber is the first index of a band of three (0, 3 or 6), and
                    // adding 0..2 keeps both indices inside that band; for block 2 they fall in
                    // 6..8, and the two may be equal.
                    Generator.swapTwoHorizontalRows(3 * blockNumber + random.nextInt(3),3 * blockNumber + random.nextInt(3), baseSudoku.getMatrix());
                    break;
                case 2:
                    //перестановка столбцов в блоке
                    blockNumber = random.nextInt(3);
                    Generator.swapTwoVerticalRows(3 * blockNumber + random.nextInt(3),3 * blockNumber + random.nextInt(3),baseSudoku.getMatrix());
                    break;
                case 3:
                    //перестановка блоков в полосах
                    Generator.swapTwoHorizontalRowsOfCubes(random.nextInt(3),random.nextInt(3),baseSudoku.getMatrix());
                    break;
                case 4:
                    //перестановка полос
                    Generator.swapTwoVerticalRowsOfCubes(random.nextInt(3),random.nextInt(3),baseSudoku.getMatrix());
                    break;
            }
        }
        return new FrontSudoku(baseSudoku);
    }

    @Override
    public void setValue(int rowInGrid, int columnInGrid,byte value) {
        getMatrix().setValue(rowInGrid,columnInGrid,value);
        isChanged = true;
    }

    @Override
    public Cell getCell(int rowInGrid, int columnInGrid) {
        return getMatrix().getCell(rowInGrid,columnInGrid);
    }


}
