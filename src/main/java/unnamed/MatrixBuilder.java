/*
 * Fills a width by height byte matrix with the bits of 8-bit codewords, one per character of bits.
 * placeAll walks diagonal zigzags across the grid and, at each anchor cell still unset, calls
 * placeBlock with the next codeword index; four placeCorner methods write fixed corner patterns
 * chosen by the grid size, and placeBit wraps negative coordinates before writing. The index rises
 * by one per block or corner, so bits needs that many characters.
 */
package unnamed;

import java.util.Arrays;

/**
 * Places the codeword bits of a character sequence into a byte matrix.
 */
public class MatrixBuilder {

	public final CharSequence bits;

	public final int height;
	public final int width;
	public final byte[] matrix;

	public MatrixBuilder(CharSequence bits, int width, int height) {
		this.bits = bits;
		this.width = width;
		this.height = height;
		// 0xff is stored as -1, the mark for an unset cell; hasBit tests for 0 or 1 and getBit for
		// 1.
		matrix = new byte[width * height];
		Arrays.fill(matrix, (byte) 0xff);
	}

	/**
	 * Bits 1 to 3 go along the bottom row's first three columns, bits 4 to 8 to the top row's last
	 * two columns and down the right edge to row 3.
	 */
	public final void placeCorner1(int codewordPosition) {
		placeBit(height - 1, 0, codewordPosition, 1);
		placeBit(height - 1, 1, codewordPosition, 2);
		placeBit(height - 1, 2, codewordPosition, 3);
		placeBit(0, width - 2, codewordPosition, 4);
		placeBit(0, width - 1, codewordPosition, 5);
		placeBit(1, width - 1, codewordPosition, 6);
		placeBit(2, width - 1, codewordPosition, 7);
		placeBit(3, width - 1, codewordPosition, 8);
	}

	public final void placeCorner2(int codewordPosition) {
		placeBit(height - 3, 0, codewordPosition, 1);
		placeBit(height - 2, 0, codewordPosition, 2);
		placeBit(height - 1, 0, codewordPosition, 3);
		placeBit(0, width - 4, codewordPosition, 4);
		placeBit(0, width - 3, codewordPosition, 5);
		placeBit(0, width - 2, codewordPosition, 6);
		placeBit(0, width - 1, codewordPosition, 7);
		placeBit(1, width - 1, codewordPosition, 8);
	}

	public final void placeCorner3(int codewordPosition) {
		placeBit(height - 3, 0, codewordPosition, 1);
		placeBit(height - 2, 0, codewordPosition, 2);
		placeBit(height - 1, 0, codewordPosition, 3);
		placeBit(0, width - 2, codewordPosition, 4);
		placeBit(0, width - 1, codewordPosition, 5);
		placeBit(1, width - 1, codewordPosition, 6);
		placeBit(2, width - 1, codewordPosition, 7);
		placeBit(3, width - 1, codewordPosition, 8);
	}

	public final void placeCorner4(int codewordPosition) {
		placeBit(height - 1, 0, codewordPosition, 1);
		placeBit(height - 1, width - 1, codewordPosition, 2);
		placeBit(0, width - 3, codewordPosition, 3);
		placeBit(0, width - 2, codewordPosition, 4);
		placeBit(0, width - 1, codewordPosition, 5);
		placeBit(1, width - 3, codewordPosition, 6);
		placeBit(1, width - 2, codewordPosition, 7);
		placeBit(1, width - 1, codewordPosition, 8);
	}

	public final void placeBit(int row, int col, int codewordPosition, int bitPosition) {
		// A negative row wraps to the bottom and shifts the column by 4 - (height + 4) % 8,
		// checked before the column so a column pushed negative wraps too; for height 10, row -1
		// becomes 9 and col moves by -2.
		if (row < 0) {
			row += height;
			col += 4 - (height + 4) % 8;
		}
		if (col < 0) {
			col += width;
			row += 4 - (width + 4) % 8;
		}
		// bitPosition 1 tests mask 0x80 and 8 tests 0x01; for the char 0xA5, position 1 sets the
		// cell and position 2 clears it.
		if ((bits.charAt(codewordPosition) & (1 << 8 - bitPosition)) != 0) {
			setBit(col, row, true);
		} else {
			setBit(col, row, false);
		}
	}

	public final void placeAll() {
		int codeWordIndex = 0;
		int row = 4;
		int col = 0;
		do {
			if ((row == height) && col == 0) {
				placeCorner1(codeWordIndex++);
			}
			// width % 8 == 4 implies width % 4 == 0, so at most one of corner 2 and corner 3 runs.
			if ((row == height - 2) && col == 0 && (width % 4 != 0)) {
				placeCorner2(codeWordIndex++);
			}
			if ((row == height - 2) && col == 0 && (width % 8 == 4)) {
				placeCorner3(codeWordIndex++);
			}
			if ((row == height + 4) && col == 2 && (width % 8 == 0)) {
				placeCorner4(codeWordIndex++);
			}
			do {
				if ((row < height) && (col >= 0) && !hasBit(col, row)) {
					placeBlock(row, col, codeWordIndex++);
				}
				row -= 2;
				col += 2;
			} while (row >= 0 && (col < width));
			row += 1;
			col += 3;

			do {
				if ((row >= 0) && (col < width) && !hasBit(col, row)) {
					placeBlock(row, col, codeWordIndex++);
				}
				row += 2;
				col -= 2;
			} while ((row < height) && (col >= 0));
			row += 3;
			col += 1;
		} while ((row < height) || (col < width));

		// If the last cell stayed unset, it and the cell diagonally above-left are set to 1.
		if (!hasBit(width - 1, height - 1)) {
			setBit(width - 1, height - 1, true);
			setBit(width - 2, height - 2, true);
		}
	}

	public final void placeBlock(int row, int col, int codewordPosition) {
		placeBit(row - 2, col - 2, codewordPosition, 1);
		placeBit(row - 2, col - 1, codewordPosition, 2);
		placeBit(row - 1, col - 2, codewordPosition, 3);
		placeBit(row - 1, col - 1, codewordPosition, 4);
		placeBit(row - 1, col, codewordPosition, 5);
		placeBit(row, col - 2, codewordPosition, 6);
		placeBit(row, col - 1, codewordPosition, 7);
		placeBit(row, col, codewordPosition, 8);
	}

	public final boolean getBit(int x, int y) {
		return matrix[y * width + x] == 1;
	}

	public final boolean hasBit(int x, int y) {
		return matrix[y * width + x] >= 0;
	}

	public final void setBit(int x, int y, boolean bit) {
		matrix[y * width + x] = (byte) (bit ? 1 : 0);
	}
}
