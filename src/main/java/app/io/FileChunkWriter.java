/*
 * Contract for writing, removing and replacing byte data keyed by block size, and for closing the
 * writer.
 */
package app.io;

public interface FileChunkWriter {
    void writeBytes(int blockSize, byte[] data);

    void writeBytesOffset(int blockSize, byte[] data, int offset);

    void close();

    void remove(int blockSize);

    void replaceBytes(int oldBlockSize, byte[] data);
}
