/*
 * Turns a module matrix into codeword bytes. The constructor rejects a matrix whose o() value is
 * below 8, above 144 or odd, then builds a bv2 from it. It copies each data region into dataMatrix
 * without the one-module border around it and allocates visitedMatrix. readCodewords walks
 * dataMatrix along diagonals and builds each byte from eight modules, through readModuleBlock or
 * one of four fixed corner layouts. Every module goes through readModule, which folds out-of-range
 * coordinates back in and marks the position in visitedMatrix, so the walk skips blocks already
 * taken.
 */
package unnamed;

import com.google.zxing.FormatException;

public final class QrMatrixParser {

    /**
     * Built from the full matrix; its g() sizes the codeword array and is the exact count
     * readCodewords must reach.
     */
    public final bv2 version;
    // 去掉分隔图案后的数据区矩阵
    public final de dataMatrix;
    // 标记已读取的模块
    public final de visitedMatrix;

    /**
     * @param bitMatrix matrix to parse
     * @throws FormatException if dimension is not >= 8 and <= 144 or is odd
     */
    public QrMatrixParser(de bitMatrix) throws FormatException {
        int dimension = bitMatrix.o();
        // E.g. 10 and 144 pass, while 6, 9 and 146 throw FormatException.
        if (dimension < 8 || dimension > 144 || (dimension & 0x01) != 0) {
            throw FormatException.getFormatInstance();
        }
        // Order matters: readModules reads this.version, and visitedMatrix is sized from
        // dataMatrix, so each line needs the one before it.
        version = buildVersion(bitMatrix);
        dataMatrix = readModules(bitMatrix);
        visitedMatrix = new de(dataMatrix.r(), dataMatrix.o());
    }
    public static bv2 buildVersion(de bitMatrix) throws FormatException {
        int dimension = bitMatrix.o();
        int widthWrap = bitMatrix.r();
        return bv2.h(dimension, widthWrap);
    }
    /**
     * Reads the modules of the data matrix in placement order and assembles
     * them into codeword bytes.
     *
     * @return the codeword bytes
     * @throws FormatException if the exact number of bytes expected is not read
     */
    public byte[] readCodewords() throws FormatException {
        byte[] result = new byte[version.g()];
        int resultOffset = 0;
        int height = dataMatrix.o();
        int width = dataMatrix.r();
        int row = 4;
        int column = 0;
        boolean cornerOneRead = false, cornerTwoRead = false,
                cornerThreeRead = false, cornerFourRead = false;
        do {
            // Each of the four corner cases is read at most once
            if (row == height && column == 0 && !cornerOneRead) {
                result[resultOffset++] = (byte) readCornerOne(height, width);
                row += -2;
                column += +2;
                cornerOneRead = true;
                continue;
            }
            // Corners two and four share the start (height - 2, 0): width 10 gives corner two (10
            // % 4 != 0), width 12 gives corner four (12 % 8 == 4), and width 16 gives neither, so
            // at most one of them applies.
            if (row == height - 2 && column == 0
                    && width % 4 != 0 && !cornerTwoRead) {
                result[resultOffset++] = (byte) readCornerTwo(height, width);
                row += -2;
                column += +2;
                cornerTwoRead = true;
                continue;
            }
            // Corner three applies only when width is a multiple of 8, e.g. 16, and only at
            // (height + 4, 2), a row outside the matrix.
            if (row == height + 4 && column == 2
                    && width % 8 == 0 && !cornerThreeRead) {
                result[resultOffset++] = (byte) readCornerThree(height, width);
                row += -2;
                column += +2;
                cornerThreeRead = true;
                continue;
            }
            if (row == height - 2 && column == 0
                    && width % 8 == 4 && !cornerFourRead) {
                result[resultOffset++] = (byte) readCornerFour(height, width);
                row += -2;
                column += +2;
                cornerFourRead = true;
                continue;
            }

            // Sweep diagonally up and to the right
            do {
                // Positions outside the matrix or already marked in visitedMatrix are stepped over
                // without reading, but the diagonal still advances.
                if (row < height && column >= 0 && !visitedMatrix.l(column, row)) {
                    result[resultOffset++] = (byte) readModuleBlock(row, column, height, width);
                }
                row += -2;
                column += +2;
            } while (row >= 0 && column < width);
            // Turning point, e.g. leaving the up-right sweep at (-2, 6) the walk resumes at (-1,
            // 9) for the down-left sweep.
            row++;
            column += 3;
            // Sweep diagonally down and to the left
            do {
                if (row >= 0 && column < width && !visitedMatrix.l(column, row)) {
                    result[resultOffset++] = (byte) readModuleBlock(row, column, height, width);
                }
                row += +2;
                column += -2;
            } while (row < height && column >= 0);
            // Second turning point, e.g. leaving the down-left sweep at (9, -1) the walk resumes
            // at (12, 0).
            row += 3;
            column++;
        } while (row < height || column < width);
        // A count short of version.g() fails the parse with FormatException instead of returning
        // an array with trailing zero bytes.
        if (resultOffset != version.g()) {
            throw FormatException.getFormatInstance();
        }
        return result;
    }
    public bv2 getVersion() {
        return version;
    }
    /**
     * 读取矩阵中各数据区的模块，拼成不含分隔图案的矩阵
     */
    public de readModules(de matrix) {
        int dimension = this.version.f();
        int width = this.version.e();
        if (matrix.o() != dimension) {
            throw new IllegalArgumentException("Dimension of bitMarix must match the version size");
        }
        int heightWrap = this.version.c();
        int widthWrap = this.version.b();
        // Region counts use integer division, e.g. width 20 with widthWrap 8 gives 2 regions, so
        // widthWrap * 2 = 16 is the first size passed to the new de.
        int dimInWidthWrap = width / widthWrap;
        int dimInHeightWrap = dimension / heightWrap;
        de newMatrix = new de((widthWrap * dimInWidthWrap), (heightWrap * dimInHeightWrap));
        for (int rowCnt = 0; rowCnt < dimInHeightWrap; ++rowCnt) {
            int divisionRow = rowCnt * heightWrap;
            // Source offsets skip one border module before each region and two between regions;
            // with heightWrap 8, region 0 copies source rows 1 to 8 to rows 0 to 7, and region 1
            // copies rows 11 to 18 to rows 8 to 15.
            int iRowOff = rowCnt * (heightWrap + 2) + 1;
            for (int colCnt = 0; colCnt < dimInWidthWrap; ++colCnt) {
                int divisionCol = (colCnt * widthWrap);
                int divisionColOrg = (colCnt * (widthWrap + 2) + 1);
                for (int i = 0; i < heightWrap; i++) {
                    int iRow = iRowOff + i;
                    for (int j = 0; j < widthWrap; j++) {
                        if (matrix.l(divisionColOrg + j, iRow)) {
                            newMatrix.t(divisionCol + j, divisionRow + i);
                        }
                    }
                }
            }
        }
        return newMatrix;
    }
    /**
     * Reads the eight modules of the codeword whose last module is at (row, column).
     */
    public int readModuleBlock(int row, int column, int numRows, int numColumns) {
        // Bits enter most significant first, so the module at (row - 2, column - 2) becomes bit 7
        // and the one at (row, column) becomes bit 0; if only those two are set, the result is
        // 129.
        int currentByte = 0;
        if (readModule(row - 2, column - 2, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(row - 2, column - 1, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(row - 1, column - 2, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(row - 1, column - 1, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(row - 1, column, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(row, column -2, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(row, column - 1, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(row, column, numRows, numColumns)) {
            currentByte |= 1;
        }
        return currentByte;
    }

    /**
     * Reads the module at (row, column), wrapping negative coordinates around
     * the symbol, and marks it as read.
     */
    public boolean readModule(int row, int column, int numRows, int numColumns) {
        // Wrapping example: with numRows 10, row -1 becomes 9 and the column moves by 4 - (14 & 7)
        // = -2; with numRows 12 it moves by 4 - (16 & 7) = 4.
        if (row < 0) {
            row += numRows;
            column += 4 - ((numRows + 4) & 0x07);
        }
        // Negative columns wrap the same way with the roles swapped, which can push row to numRows
        // or beyond; the next check folds it back.
        if (column < 0) {
            column += numColumns;
            row += 4 - ((numColumns + 4) & 0x07);
        }
        if (row >= numRows) {
            row -= numRows;
        }
        // The position is marked before its value is read, so it counts as taken even when l
        // returns false for it.
        visitedMatrix.t(column, row);
        return dataMatrix.l(column, row);
    }

    /**
     * Fixed layout with no anchor: three modules from row numRows - 1 at columns 0 to 2, then five
     * from the right edge, e.g. with numColumns 10 at (0, 8), (0, 9), (1, 9), (2, 9) and (3, 9).
     */
    public int readCornerOne(int numRows, int numColumns) {
        int currentByte = 0;

        if (readModule(numRows - 1, 0, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(numRows - 1, 1, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(numRows - 1, 2, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(0, numColumns - 2, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(0, numColumns - 1, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(1, numColumns - 1, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(2, numColumns - 1, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(3, numColumns - 1, numRows, numColumns)) {
            currentByte |= 1;
        }

        return currentByte;
    }
    /**
     * Three modules from column 0 in the last three rows, then (0, numColumns - 4) through (0,
     * numColumns - 1), then (1, numColumns - 1).
     */
    public int readCornerTwo(int numRows, int numColumns) {
        int currentByte = 0;
        if (readModule(numRows - 3, 0, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(numRows - 2, 0, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(numRows - 1, 0, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(0, numColumns - 4, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(0, numColumns - 3, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(0, numColumns - 2, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(0, numColumns - 1, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(1, numColumns - 1, numRows, numColumns)) {
            currentByte |= 1;
        }
        return currentByte;
    }
    /**
     * The only corner that reads (numRows - 1, numColumns - 1); the other modules come from rows 0
     * and 1 in the last three columns.
     */
    public int readCornerThree(int numRows, int numColumns) {
        int currentByte = 0;

        if (readModule(numRows - 1, 0, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(numRows - 1, numColumns - 1, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(0, numColumns - 3, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(0, numColumns - 2, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(0, numColumns - 1, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(1, numColumns - 3, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(1, numColumns - 2, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(1, numColumns - 1, numRows, numColumns)) {
            currentByte |= 1;
        }
        return currentByte;
    }
    /**
     * Same first three modules as readCornerTwo, then the same last five as readCornerOne.
     */
    public int readCornerFour(int numRows, int numColumns) {
        int currentByte = 0;

        if (readModule(numRows - 3, 0, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(numRows - 2, 0, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(numRows - 1, 0, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(0, numColumns - 2, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(0, numColumns - 1, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(1, numColumns - 1, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(2, numColumns - 1, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (readModule(3, numColumns - 1, numRows, numColumns)) {
            currentByte |= 1;
        }

        return currentByte;
    }
}
