/*
 * Adds extra dex or zip files to an existing ClassLoader through reflection, so that their classes
 * can be loaded through it. installBundleDexs picks one of four installers by SDK_INT. Each
 * installer reads the loader's internal fields: pathList and its dexElements from API 14, or the
 * path string and its parallel arrays before that. It builds entries for the new files, and
 * expandFieldArray splices them in before or after the existing ones. findField and findMethod
 * walk the class hierarchy and make the member accessible, and every installer depends on them.
 */
package com.sp.sdk.core;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import dalvik.system.DexFile;

public class BundlePathLoader {
    static final String TAG = "BundlePathLoader";

    private BundlePathLoader() {
    }

    public static void installBundleDexs(ClassLoader loader, File optimizedDirectory, List<File> files, boolean append) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InstantiationException, InvocationTargetException, NoSuchMethodException, IOException {
        // An empty list returns at once, so no reflection runs and the loader is left untouched.
        if (!files.isEmpty()) {
            // pick the dex injection strategy matching the platform's DexPathList layout
            if (Build.VERSION.SDK_INT >= 23) {
                V23.install(loader, files, optimizedDirectory, append);
            } else if (Build.VERSION.SDK_INT >= 19) {
                V19.install(loader, files, optimizedDirectory, append);
            } else if (Build.VERSION.SDK_INT >= 14) {
                V14.install(loader, files, optimizedDirectory, append);
            } else {
                // This oldest path takes no optimized directory; the V4 installer writes each
                // optimized dex beside its source as path + ".dex".
                V4.install(loader, files, append);
            }
        }
    }

    /**
     * Replaces the array field with a longer one: the extra elements after the old ones when
     * append is set, else before them.
     */
    private static void expandFieldArray(Object instance, String fieldName, Object[] extraElements, boolean append) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field field = findField(instance, fieldName);
        Object[] original = (Object[]) field.get(instance);
        // The new array uses the old array's component type, not Object, so field.set accepts it.
        // For example, 3 old and 2 extra elements make a length of 5: append gives
        // [o0,o1,o2,e0,e1], otherwise [e0,e1,o0,o1,o2]. Elements earlier in the array are searched
        // first when a class is resolved.
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(), original.length + extraElements.length);
        Object[] first = append ? original : extraElements;
        Object[] second = append ? extraElements : original;
        System.arraycopy(first, 0, combined, 0, first.length);
        System.arraycopy(second, 0, combined, first.length, second.length);
        field.set(instance, combined);
    }

    /**
     * Searches the instance's class, then its superclasses.
     */
    private static Field findField(Object instance, String name) throws NoSuchFieldException {
        // The first declaring class wins, so a subclass field hides a same-named superclass field;
        // the loop ends when getSuperclass returns null above Object.
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // 在父类中继续查找
            }
        }
        // The message names the runtime class of the instance, not the last class searched.
        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    /**
     * Searches the same way as findField, but parameterTypes must match the declared types
     * exactly, so a method taking List is not found by passing ArrayList.class.
     */
    private static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // 在父类中继续查找
            }
        }
        throw new NoSuchMethodException("Method " + name + " not found in " + instance.getClass());
    }

    private static final class V4 {
        private V4() {
        }

        /**
         * Before API 14 the PathClassLoader keeps parallel path, file, zip and dex arrays.
         */
        private static void install(ClassLoader loader, List<File> additionalClassPathEntries, boolean append) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, IOException {
            // The four arrays are filled in list order, so index i of each one refers to the same
            // file.
            int extraSize = additionalClassPathEntries.size();
            Field pathField = BundlePathLoader.findField(loader, "path");
            // Entries are joined to the existing path string with ':' separators.
            StringBuilder path = new StringBuilder((String) pathField.get(loader));
            String[] extraPaths = new String[extraSize];
            File[] extraFiles = new File[extraSize];
            ZipFile[] extraZips = new ZipFile[extraSize];
            DexFile[] extraDexs = new DexFile[extraSize];
            for (int i = 0; i < extraSize; i++) {
                File file = additionalClassPathEntries.get(i);
                String entryPath = file.getAbsolutePath();
                path.append(':').append(entryPath);
                extraPaths[i] = entryPath;
                extraFiles[i] = file;
                // If the zip cannot be opened, or loadDex fails, the exception leaves before any
                // field is written, so the loader's fields keep their old values.
                extraZips[i] = new ZipFile(file);
                extraDexs[i] = DexFile.loadDex(entryPath, entryPath + ".dex", 0);
            }
            pathField.set(loader, path.toString());
            BundlePathLoader.expandFieldArray(loader, "mPaths", extraPaths, append);
            BundlePathLoader.expandFieldArray(loader, "mFiles", extraFiles, append);
            BundlePathLoader.expandFieldArray(loader, "mZips", extraZips, append);
            BundlePathLoader.expandFieldArray(loader, "mDexs", extraDexs, append);
        }
    }

    private static final class V19 {
        private V19() {
        }

        private static void install(ClassLoader loader, List<File> additionalClassPathEntries, File optimizedDirectory, boolean append) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException, IOException {
            // pathList is the DexPathList held by the loader, and all later reflection works on
            // that object.
            Field pathListField = BundlePathLoader.findField(loader, "pathList");
            Object dexPathList = pathListField.get(loader);
            ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
            // The files are copied into an ArrayList because makeDexElements is looked up with
            // ArrayList.class and must receive one.
            BundlePathLoader.expandFieldArray(dexPathList, "dexElements", V19.makeDexElements(dexPathList,
                    new ArrayList<File>(additionalClassPathEntries), optimizedDirectory, suppressedExceptions), append);
            // makeDexElements collects per-file errors instead of throwing them, so the elements
            // it did build are already spliced in when the first collected IOException is rethrown
            // here.
            if (!suppressedExceptions.isEmpty()) {
                throw suppressedExceptions.get(0);
            }
        }

        private static Object[] makeDexElements(Object dexPathList, ArrayList<File> files, File optimizedDirectory, ArrayList<IOException> suppressedExceptions) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            Method makeDexElements = BundlePathLoader.findMethod(dexPathList, "makeDexElements", ArrayList.class, File.class, ArrayList.class);
            return (Object[]) makeDexElements.invoke(dexPathList, files, optimizedDirectory, suppressedExceptions);
        }
    }

    private static final class V14 {
        private V14() {
        }

        private static void install(ClassLoader loader, List<File> additionalClassPathEntries, File optimizedDirectory, boolean append) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException {
            Field pathListField = BundlePathLoader.findField(loader, "pathList");
            Object dexPathList = pathListField.get(loader);
            // A copy is made into an ArrayList to match the exact makeDexElements(ArrayList, File)
            // signature found by findMethod.
            ArrayList<File> legacyClassPath = new ArrayList<File>(additionalClassPathEntries);
            BundlePathLoader.expandFieldArray(dexPathList, "dexElements", V14.makeDexElements(dexPathList, legacyClassPath, optimizedDirectory), append);
        }

        private static Object[] makeDexElements(Object dexPathList, ArrayList<File> files, File optimizedDirectory) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            Method makeDexElements = BundlePathLoader.findMethod(dexPathList, "makeDexElements", ArrayList.class, File.class);
            return (Object[]) makeDexElements.invoke(dexPathList, files, optimizedDirectory);
        }
    }

    private static final class V23 {
        private V23() {
        }

        /**
         * From API 23 makePathElements(List, File, List) builds the dex elements.
         */
        private static void install(ClassLoader loader, List<File> additionalClassPathEntries, File optimizedDirectory, boolean append) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException, InstantiationException {
            Field pathListField = BundlePathLoader.findField(loader, "pathList");
            Object dexPathList = pathListField.get(loader);
            ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
            // This lookup uses List.class because makePathElements declares List parameters; an
            // ArrayList copy of the entries is passed to it.
            Method makePathElements = BundlePathLoader.findMethod(dexPathList, "makePathElements", List.class, File.class, List.class);
            Object[] elements = (Object[]) makePathElements.invoke(dexPathList,
                    new ArrayList<File>(additionalClassPathEntries), optimizedDirectory, suppressedExceptions);
            BundlePathLoader.expandFieldArray(dexPathList, "dexElements", elements, append);
        }
    }
}
