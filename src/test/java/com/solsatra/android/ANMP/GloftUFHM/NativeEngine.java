package com.solsatra.android.ANMP.GloftUFHM;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Loads the built native engine stand-in, as the installer does after the download. */
final class NativeEngine {
    private static boolean loaded;

    static synchronized void load() throws Exception {
        if (loaded)
            return;
        // A copy per class loader: the JVM binds one library file to one class loader
        File copy = File.createTempFile("libgame", ".so");
        copy.deleteOnExit();
        Files.copy(new File("target/native/libgame.so").toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        System.load(copy.getAbsolutePath());
        loaded = true;
    }
}
