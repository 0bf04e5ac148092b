/*
 * Reads two lists of records from slots 4 and 6 of a z1_2 record, and writes new records and int
 * lists through an m1_2 builder. Each list getter follows an int offset from the slot to a length
 * word, then reads one 4-byte relative offset per element. It wraps the target in a GpsFixTable
 * that shares this record's b.
 */
package location.codec;

import com.amap.api.col._3sl.m1_2;
import com.amap.api.col._3sl.z1_2;

public final class SampleTable extends z1_2 {

    // 按下标获取点
    public GpsFixTable getPoint(int idx) {
        GpsFixTable obj = new GpsFixTable();
        int o = a(4);
        if (o != 0) {
            int vector = o + a;
            // Example: if vector is 100 and the int there is 20, the length word is at 120 and
            // elements start at 124; idx 2 reads the int at 132, and if that int is 8 the returned
            // table starts at 140.
            int element = idx * 4 + (b.getInt(vector) + vector + 4);
            obj.a = b.getInt(element) + element;
            obj.b = b;
        } else {
            // An absent slot gives null, not an empty table, and idx is never compared with
            // getPointLength(), so callers must keep it in range.
            obj = null;
        }
        return obj;
    }

    // 返回点的数量
    public int getPointLength() {
        int o = a(4);
        if (o != 0) {
            int vector = o + a;
            // Reads the length word that getPoint skips with its +4, which is 120 in the example
            // above.
            return b.getInt(b.getInt(vector) + vector);
        }
        return 0;
    }

    // 返回 cell 条目数量
    public int getCellLength() {
        int o = a(6);
        if (o != 0) {
            int vector = o + a;
            return b.getInt(b.getInt(vector) + vector);
        }
        return 0;
    }

    // 按下标获取 cell 条目
    public GpsFixTable getCell(int idx) {
        GpsFixTable obj = new GpsFixTable();
        int o = a(6);
        if (o != 0) {
            int vector = o + a;
            // Uses the same arithmetic as getPoint, but on slot 6; the result is also typed
            // GpsFixTable.
            int element = idx * 4 + (b.getInt(vector) + vector + 4);
            obj.a = b.getInt(element) + element;
            obj.b = b;
        } else {
            obj = null;
        }
        return obj;
    }

    // 创建int数组
    public static int createIntVector(m1_2 builder, int[] data) {
        int len = data.length;
        builder.x(4, len, 4);
        int i;
        for (i = len - 1; i >= 0; i--) {
            // Ints are passed last to first, as in the byte-vector helper.
            builder.i(data[i]);
        }

        return builder.o();
    }

    public static int createSample(m1_2 builder, long keyIndex, long ts, long unixTime, int cellEntry,
                                   double lon, double lat, double alt, float speed, float bearing,
                                   float precision, long fix, int type) {
        // Slots 0 to 11 are all filled, which matches the 12 passed to w; the longs and doubles go
        // in before the int, the floats and the j value.
        builder.w(12);
        builder.h(10, fix);
        builder.d(6, alt);
        builder.d(5, lat);
        builder.d(4, lon);
        builder.h(2, unixTime);
        builder.h(1, ts);
        builder.h(0, keyIndex);
        builder.g(11, type);
        builder.e(9, precision);
        builder.e(8, bearing);
        builder.e(7, speed);
        builder.j(3, cellEntry);

        return builder.n();
    }
}
