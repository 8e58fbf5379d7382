package top.zibin.luban;

// Replacement for Luban (not served): says whether a path is to be compressed. Written from the
// app's callers.
public interface CompressionPredicate {
    boolean apply(String path);
}
