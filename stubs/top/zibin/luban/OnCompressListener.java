package top.zibin.luban;

import java.io.File;

// Replacement for Luban (not served): hears how a compression went. Written from the app's
// callers.
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
