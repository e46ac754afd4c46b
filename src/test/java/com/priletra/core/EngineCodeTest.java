/*
 * Robolectric checks of SoHelper and AssetsHelper. Starting from the launcher copies the built-in
 * engine code and global-metadata.dat into the files directory, and later starts leave both files
 * alone while the code file exists. InitNativeLibrary must put the files directory at the head of
 * the class loader's native library path. The asset helpers must copy and read packaged assets.
 * One test changes the static SoHelper.platformTypeChar and restores it in finally, because other
 * tests expect 'a'.
 */
package com.priletra.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.priletra.sdk_wanneng.MainActivity;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.PathClassLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EngineCodeTest {
    /**
     * CODE_A is the content of asset ab/s60_a and of the copied engine code file; METADATA is the
     * content of asset ab/s70 and of the copied global-metadata.dat.
     */
    private static final byte[] CODE_A = "placeholder engine code, build a\n".getBytes(StandardCharsets.UTF_8);
    private static final byte[] METADATA = "placeholder engine metadata\n".getBytes(StandardCharsets.UTF_8);

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds MainActivity from the package's launch intent, as the launcher would, and runs it
     * through setup, so its onCreate does the copy under test.
     */
    private MainActivity start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * Reads a private field by reflection; owner must be the class that declares the field,
     * because getDeclaredField does not search superclasses.
     */
    private static Object field(Class<?> owner, Object target, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void firstStartCopiesEngineCodeOnce() throws Exception {
        File files = app.getFilesDir();
        File code = new File(files, new String(SoHelper.gameSofilename));
        File metadata = new File(files, "global-metadata.dat");
        MainActivity activity = start();
        assertArrayEquals(CODE_A, Files.readAllBytes(code.toPath()));
        assertArrayEquals(METADATA, Files.readAllBytes(metadata.toPath()));
        assertEquals(files.getAbsolutePath() + "/a", activity.getEngineCodeUpdateFilePath());

        // A second start over changed files must keep their bytes, which shows that existing files
        // are not overwritten.
        byte[] updated = "updated".getBytes(StandardCharsets.UTF_8);
        Files.write(code.toPath(), updated);
        Files.write(metadata.toPath(), updated);
        start();
        assertArrayEquals(updated, Files.readAllBytes(code.toPath()));
        assertArrayEquals(updated, Files.readAllBytes(metadata.toPath()));

        // No code copy, so no metadata copy either.
        assertTrue(metadata.delete());
        start();
        assertFalse(metadata.exists());

        // With the code file gone and platformTypeChar set to 'c', the asset copy must report
        // false.
        assertTrue(code.delete());
        SoHelper.platformTypeChar = 'c';
        try {
            assertFalse(SoHelper.TryCopyBuildInCodeAssets(app));
        } finally {
            SoHelper.platformTypeChar = 'a';
        }
    }

    @Test
    public void filesDirectoryComesFirstOnNativeLibraryPath() throws Exception {
        // A native library folder for a separate loader, so the test can see where the files
        // directory lands relative to it.
        File packaged = new File(app.getCacheDir(), "lib");
        assertTrue(packaged.mkdirs());
        // Empty dex path, with packaged as the only library path given, so this loader's native
        // path elements are known before the call.
        PathClassLoader loader = new PathClassLoader("", packaged.getPath(), getClass().getClassLoader());
        // Wraps the test app but returns the separate loader, so InitNativeLibrary changes that
        // loader and not the test's own.
        Application host = new Application() {
            {
                attachBaseContext(app);
            }

            @Override
            public ClassLoader getClassLoader() {
                return loader;
            }
        };
        // pathList and nativeLibraryPathElements are private members of the platform loader, so
        // they are read by reflection before and after the call to count elements.
        Object pathList = field(BaseDexClassLoader.class, loader, "pathList");
        int before = ((Object[]) field(pathList.getClass(), pathList, "nativeLibraryPathElements")).length;

        SoHelper.InitNativeLibrary(host);

        Object[] elements = (Object[]) field(pathList.getClass(), pathList, "nativeLibraryPathElements");
        // Exactly one element is added, and it comes first, ahead of packaged, so the files
        // directory is searched before the packaged libraries.
        assertEquals(before + 1, elements.length);
        assertEquals("directory \"" + app.getFilesDir() + "\"", elements[0].toString());
        assertEquals("directory \"" + packaged + "\"", elements[1].toString());
        assertEquals('a', SoHelper.platformTypeChar);
    }

    @Test
    public void assetsAreCopiedAndLoaded() throws Exception {
        File target = new File(app.getFilesDir(), "new/folder/s70");
        // The folders new/folder do not exist yet, so CopyAssets must create them before writing.
        assertTrue(AssetsHelper.CopyAssets(app, "ab/s70", target.getPath()));
        assertArrayEquals(METADATA, Files.readAllBytes(target.toPath()));

        // The existing file is longer than the asset, so content equal to METADATA afterwards
        // shows the file was replaced whole and not only overwritten at its start.
        Files.write(target.toPath(), "an older and longer file than the asset".getBytes(StandardCharsets.UTF_8));
        assertTrue(AssetsHelper.CopyAssets(app, "ab/s70", target.getPath()));
        assertArrayEquals(METADATA, Files.readAllBytes(target.toPath()));

        // A bare relative name fails, as does a missing asset; nanoTime keeps the name from
        // matching a file left by an earlier run.
        assertFalse(AssetsHelper.CopyAssets(app, "ab/s70", "bare-name-" + System.nanoTime()));
        assertFalse(AssetsHelper.CopyAssets(app, "ab/missing", target.getPath()));

        assertArrayEquals(CODE_A, AssetsHelper.LoadAssets(app, "ab/s60_a"));
        // LoadAssets gives the asset's bytes, or null when the asset does not exist.
        assertNull(AssetsHelper.LoadAssets(app, "ab/missing"));
    }
}
