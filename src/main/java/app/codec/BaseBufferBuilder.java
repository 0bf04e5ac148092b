/*
 * Holds a little-endian heap ByteBuffer, sized by each subclass's constructor, and a
 * SafeFlatBufferBuilder wrapped around it. Subclasses encode by calling that shared public
 * builder, and finish() hands the same buffer back to it.
 */
package app.codec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 内部缓冲区构造封装
 *
 */
public abstract class BaseBufferBuilder {
    public ByteBuffer buffer;
    public SafeFlatBufferBuilder builder;

    public BaseBufferBuilder(int sz) {
        buffer = ByteBuffer.allocate(sz);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        builder = new SafeFlatBufferBuilder(buffer);
    }


    // 用内部缓冲区重新初始化构造器
    public final BaseBufferBuilder finish() {
        builder.q(buffer);
        return this;
    }
}
