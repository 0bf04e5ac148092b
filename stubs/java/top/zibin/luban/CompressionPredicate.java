// Stands in for Luban (top.zibin:Luban, no longer served): which paths to compress.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
