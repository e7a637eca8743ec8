package unnamed;

import java.lang.reflect.Array;

/**
 * The pool is filled with a fixed number of byte blocks and read back as a matrix. Blocks appear
 * in reverse row order. For example, with 2 blocks and width 3, rows 5, 4 and 3 come from block 0,
 * and rows 2, 1 and 0 come from block 1.
 */
public final class BlockBufferPool {

    // 块数组，每个元素保存一行字节数据
    public final ByteBlock[] blocks;

    // 单个块在结果矩阵中的宽度基数
    public final int blockStride;

    // 块总数量
    public final int blockCount;

    // 当前操作的块索引（指针），-1表示初始状态
    public int currentIndex;

    /**
     * 构造函数：初始化所有块
     * @param capacity 块数量
     * @param offset 块尺寸参数
     */
    public BlockBufferPool(int capacity, int offset) {
        // 创建块数组并初始化每个ByteBlock
        blocks = new ByteBlock[capacity];

        // 填充块数组，每个块容量计算：(offset + 4) * 17 + 1
        for (int i = 0, len = blocks.length; i < len; i++) {
            // Each block's capacity is (offset + 4) * 17 + 1. With offset 2 that is 6 * 17 + 1 =
            // 103.
            blocks[i] = new ByteBlock((offset + 4) * 17 + 1);
        }

        // 计算单个块的宽度基数（用于buildBlockMatrix方法）
        this.blockStride = offset * 17;

        // 记录总块数量
        this.blockCount = capacity;

        // 初始化索引指针（首次advance后指向第一个块）
        this.currentIndex = -1;
    }

    /**
     * 构建块数据矩阵
     * @param height 列方向的缩放倍数
     * @param width 每个块重复的行数
     * @return 二维字节数组，维度为 [总块数*width][块宽度*height]
     */
    public byte[][] buildBlockMatrix(int height, int width) {
        // 创建目标矩阵：行数=总块数*每块重复次数，列数=单块宽度*height
        byte[][] result = (byte[][]) Array.newInstance(byte.class,
                blockCount * width,
                blockStride * height);

        // 逆序填充矩阵数据
        for (int i = 0, max = blockCount * width; i < max; i++) {
            // 从对应块获取数据并转换为字节数组，写入矩阵的倒序位置
            result[max - i - 1] = blocks[i / width].toBytes(height);
        }

        return result;
    }

    /**
     * 获取当前操作的块
     * @return 当前索引对应的ByteBlock实例
     */
    public ByteBlock currentBlock() {
        // Throws until advance() has been called at least once, because currentIndex starts at -1.
        return blocks[currentIndex];
    }

    /**
     * 移动到下一个块（指针递增）
     */
    public void advance() {
        // There is no bound check. Advancing past the last block only fails at the next
        // currentBlock().
        currentIndex++;
    }
}
