package com.sp.sdk.core;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BundlePathLoader {
    static final String TAG = "BundlePathLoader";

    private BundlePathLoader() {
    }

    public static void installBundleDexs(ClassLoader loader, File optimizedDirectory, List<File> files, boolean append) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InstantiationException, InvocationTargetException, NoSuchMethodException, IOException {
        if (!files.isEmpty()) {
            // pick the dex injection strategy matching the platform's DexPathList layout
            if (Build.VERSION.SDK_INT >= 23) {
                V23.install(loader, files, optimizedDirectory, append);
            } else if (Build.VERSION.SDK_INT >= 19) {
                V19.install(loader, files, optimizedDirectory, append);
            } else if (Build.VERSION.SDK_INT >= 14) {
                V14.install(loader, files, optimizedDirectory, append);
            } else {
                V4.install(loader, files, append);
            }
        }
    }

    private static native void expandFieldArray(Object instance, String fieldName, Object[] extraElements, boolean append) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException;

    private static native Field findField(Object instance, String name) throws NoSuchFieldException;

    private static native Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException;

    private static final class V4 {
        private V4() {
        }

        private static native void install(ClassLoader loader, List<File> additionalClassPathEntries, boolean append) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, IOException;
    }

    private static final class V19 {
        private V19() {
        }

        private static native void install(ClassLoader loader, List<File> additionalClassPathEntries, File optimizedDirectory, boolean append) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException, IOException;

        private static Object[] makeDexElements(Object dexPathList, ArrayList<File> files, File optimizedDirectory, ArrayList<IOException> suppressedExceptions) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            Method makeDexElements = BundlePathLoader.findMethod(dexPathList, "makeDexElements", new Class[]{ArrayList.class, File.class, ArrayList.class});
            return (Object[])makeDexElements.invoke(dexPathList, new Object[]{files, optimizedDirectory, suppressedExceptions});
        }
    }

    private static final class V14 {
        private V14() {
        }

        private static void install(ClassLoader loader, List<File> additionalClassPathEntries, File optimizedDirectory, boolean append) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException {
            Field pathListField = BundlePathLoader.findField(loader, "pathList");
            Object dexPathList = pathListField.get(loader);
            ArrayList<File> legacyClassPath = new ArrayList<File>(additionalClassPathEntries);
            BundlePathLoader.expandFieldArray(dexPathList, "dexElements", V14.makeDexElements(dexPathList, legacyClassPath, optimizedDirectory), append);
        }

        private static Object[] makeDexElements(Object dexPathList, ArrayList<File> files, File optimizedDirectory) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            Method makeDexElements = BundlePathLoader.findMethod(dexPathList, "makeDexElements", new Class[]{ArrayList.class, File.class});
            return (Object[])makeDexElements.invoke(dexPathList, new Object[]{files, optimizedDirectory});
        }
    }

    private static final class V23 {
        private V23() {
        }

        private static native void install(ClassLoader loader, List<File> additionalClassPathEntries, File optimizedDirectory, boolean append) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException, InstantiationException;
    }
}
