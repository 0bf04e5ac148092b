/*
 * Reads and writes fixed-layout binary records through the z1_2 base class and an m1_2 builder.
 * The two getters read a long at slot 4 and a byte at slot 12 of the current record, and return 0
 * when a(...) gives 0. Each static helper passes its values to the builder and returns the int
 * from builder.n() or builder.o().
 */
package location.codec;

import com.amap.api.col._3sl.m1_2;
import com.amap.api.col._3sl.z1_2;

public final class GpsFixTable extends z1_2 {

    // 时间戳
    public long getTimestamp() {
        // When a(4) gives 0 the getter returns 0 without reading b; otherwise it reads at o plus
        // this record's a.
        int o = a(4);
        return o != 0 ? b.getLong(o + a) : 0;
    }

    // 类型
    public byte getType() {
        int o = a(12);
        return o != 0 ? b.get(o + a) : 0;
    }

    // 自动创建表数据数组
    public static int createGpsFix(
            m1_2 builder,
            byte satelliteCount,
            int time,
            float speed,
            float bearing,
            float altitude,
            int avgSnr,
            byte fixType,
            byte flags,
            float horizontalPrecision) {
        // 开始写表
        builder.w(9);
        // 当前的水平精度
        builder.e(8, horizontalPrecision);
        // 平均信噪比
        builder.g(5, avgSnr);
        // 当前的高度
        builder.e(4, altitude);
        // 当前的角度
        builder.e(3, bearing);
        // 当前的速度
        builder.e(2, speed);
        // 时间
        builder.g(1, time);
        // 标志位
        builder.b(7, flags);
        // 定位类型
        builder.b(6, fixType);
        // 当前的卫星数量
        builder.b(0, satelliteCount);

        // Values are written largest first: the four floats and two ints go in before the three
        // bytes, so the write order differs from the argument order.
        return builder.n();
    }

    // 自动创建表数据数组
    public static int createEntry(m1_2 builder, int xIndex, int yIndex,
                                  long timestamp) {
        // 开始写表
        builder.w(3);
        // The long is written first, then the two int values, so the 8-byte value comes before the
        // 4-byte ones.
        builder.h(2, timestamp);
        builder.j(1, yIndex);
        builder.g(0, xIndex);
        return builder.n();
    }

    // 创建byte数组
    public static int createByteVector(m1_2 builder, byte[] data) {
        int len = data.length;
        builder.x(1, len, 1);
        int i;
        // Bytes are passed from the last index to the first; an empty array calls x with length 0
        // and goes straight to o().
        for (i = len - 1; i >= 0; i--) {
            builder.a((byte) data[i]);
        }
        return builder.o();
    }
}
