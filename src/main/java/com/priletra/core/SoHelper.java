/*
 * Prepares native code loading from the app's files directory. InitNativeLibrary sets
 * platformTypeChar from where the loader finds the main library, then uses reflection to put the
 * files directory first in the loader's native library search list, so a library placed there is
 * found before the packaged one. TryCopyBuildInCode copies two assets into that same directory,
 * each only when its target is missing, writing to a ".part" file and renaming it. The code
 * asset's name uses platformTypeChar, so the copy depends on InitNativeDirectory having run first.
 */
package com.priletra.core;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class SoHelper
{
    /**
     * Bytes of the file name the code asset is stored under; they become a String with the
     * platform default charset when the target path is built.
     */
    public static final byte[] gameSofilename=new byte[]{(byte)108,(byte)105,(byte)98,(byte)105,(byte)108,(byte)50,(byte)99,(byte)112,(byte)112,(byte)46,(byte)115,(byte)111};
    /**
     * Starts as 'a' and becomes 'b' in InitNativeDirectory when the main library path contains
     * "/x86"; it picks the asset "ab/s60_a" or "ab/s60_b".
     */
    public static char platformTypeChar='a';

    public static void InitNativeLibrary(Application _parent)
    {
        InitNativeDirectory(_parent);
    }

    static void TryCopyBuildInCode(Application _parent)
    {
        // The metadata copy runs only when the code copy returns true, which needs a missing
        // target and a successful rename; if the code file already exists, the metadata file is
        // not checked at all.
        if(TryCopyBuildInCodeAssets(_parent))
        {
            TryCopyBuildInGlobalMetadataAssets(_parent);
        }
    }

    public static boolean TryCopyBuildInCodeAssets(Application _parent)
    {
        File dir=GetAddSoSearchPath(_parent);
        try
        {
            File target=new File(dir,new String(gameSofilename));
            // An existing target is kept as is and the method returns false, the same as a
            // failure.
            if(!target.exists())
            {
                Log.d(_parent.getPackageName(),"---------------------###-----------------------1");
                // A missing asset surfaces as an exception from open, which the outer catch logs
                // before returning false.
                try(InputStream is=_parent.getAssets().open("ab/s60_"+platformTypeChar))
                {
                    if(is==null)
                        return false;
                    target.getParentFile().mkdirs();
                    // The copy is written beside the target and renamed at the end, so a copy cut
                    // short never stands under the target's name.
                    File part=new File(dir,target.getName()+".part");
                    // Opening the stream truncates any ".part" file left by an earlier attempt.
                    try(FileOutputStream fos=new FileOutputStream(part))
                    {
                        int len=0;
                        byte[] bs=new byte[1024];
                        while ((len=is.read(bs))!=-1)
                        {
                            fos.write(bs,0,len);
                        }
                        fos.flush();
                    }
                    // If the rename fails, the target is still missing, so a later call copies
                    // again.
                    return part.renameTo(target);
                }
            }
        }
        catch (Exception e)
        {
            Log.e(_parent.getPackageName(),e.getMessage());
        }
        return false;
    }

    public static boolean TryCopyBuildInGlobalMetadataAssets(Application _parent)
    {
        File dir=GetAddSoSearchPath(_parent);
        try
        {
            File target=new File(dir,"global-metadata.dat");
            if(!target.exists())
            {
                Log.d(_parent.getPackageName(),"---------------------###-----------------------2");
                // Unlike the code asset, this name has no platform suffix.
                try(InputStream is=_parent.getAssets().open("ab/s70"))
                {
                    if(is==null)
                        return false;
                    target.getParentFile().mkdirs();
                    // Written beside the target and renamed at the end, as above.
                    File part=new File(dir,target.getName()+".part");
                    try(FileOutputStream fos=new FileOutputStream(part))
                    {
                        int len=0;
                        byte[] bs=new byte[1024];
                        while ((len=is.read(bs))!=-1)
                        {
                            fos.write(bs,0,len);
                        }
                        fos.flush();
                    }
                    return part.renameTo(target);
                }
            }
        }
        catch (Exception e)
        {
            Log.e(_parent.getPackageName(),e.getMessage());
        }
        return false;
    }

    public static File GetAddSoSearchPath(Application _parent)
    {
        // Both copy methods and the search-path injection use this one directory, so copied files
        // land where the loader looks.
        File target=new File(_parent.getFilesDir().getAbsolutePath());
        if(!target.exists())
            target.mkdirs();
        return target;
    }

    public static void InitNativeDirectory(Application _parent)
    {
        // Without BaseDexClassLoader nothing is changed and platformTypeChar stays 'a'.
        if(HasDexClassLoader())
        {
            try
            {
                // The cast throws for a loader that is not a PathClassLoader, which the catch
                // below reports, leaving the search path unchanged. Example: a path ending
                // "/lib/x86_64/libmain.so" contains "/x86", so it also selects 'b'.
                String mainLibraryPath=((PathClassLoader)_parent.getClassLoader()).findLibrary("main");
                if(null!=mainLibraryPath)
                {
                    if(mainLibraryPath.contains("/x86"))
                    {
                        platformTypeChar='b';
                    }
                }

                // Below API 23 the loader keeps plain File directories; from API 23 it keeps
                // element objects, so each case needs its own field.
                if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M)
                {
                    AddNativeLibraryDirectories(_parent);
                }
                else
                {
                    AddNativeLibraryElements(_parent);
                }
            }
            catch (Exception _exception)
            {
                _exception.printStackTrace();
            }
        }
    }

    private static void AddNativeLibraryDirectories(Application _parent)throws Exception
    {
        Object pathList=GetPathList(_parent.getClassLoader());
        Field field=pathList.getClass().getDeclaredField("nativeLibraryDirectories");
        field.setAccessible(true);
        Object directories=field.get(pathList);
        // The field can be a list or an array of File; both cases build a new container with the
        // files directory first, and any other type is only logged.
        if(directories instanceof ArrayList)
        {
            ArrayList<File> directoryList=(ArrayList<File>)directories;
            // A new list replaces the old field value instead of changing the old list in place.
            ArrayList<File> newDirectoryList=new ArrayList<>(directoryList.size()+1);
            newDirectoryList.add(GetAddSoSearchPath(_parent));
            newDirectoryList.addAll(directoryList);
            field.set(pathList,newDirectoryList);
        }
        else if(directories instanceof File[])
        {
            File[] directoryArray=(File[])directories;
            Object newDirectoryArray=Array.newInstance(File.class,directoryArray.length+1);
            Array.set(newDirectoryArray,0,GetAddSoSearchPath(_parent));
            // Old entries shift up by one. Example: old [d0, d1] gives new [filesDir, d0, d1] of
            // length 3.
            for(int i=1;i<directoryArray.length+1;i++)
            {
                Array.set(newDirectoryArray,i,directoryArray[i-1]);
            }
            field.set(pathList,newDirectoryArray);
        }
        else
        {
            Log.d(_parent.getPackageName(),"---------------------###-----------------------error!");
        }
    }

    private static void AddNativeLibraryElements(Application _parent)throws Exception
    {
        Object pathList=GetPathList(_parent.getClassLoader());
        Field field=pathList.getClass().getDeclaredField("nativeLibraryPathElements");
        field.setAccessible(true);
        Object[] elements=(Object[])field.get(pathList);
        // The element type is read from elements[0], so at least one entry must exist. An empty
        // array throws, and InitNativeDirectory catches it.
        Object newElements=Array.newInstance(elements[0].getClass(),elements.length+1);
        // Index 0 stays empty here and is filled only once the new element exists.
        for(int i=1;i<elements.length+1;i++)
        {
            Array.set(newElements,i,elements[i-1]);
        }
        // The new entry is built with the same class as the existing entries so it fits into the
        // array.
        Object element=CreateDexPathListElement(_parent,elements[0].getClass(),GetAddSoSearchPath(_parent));
        // When no element can be built, the field keeps its old array and the new one is dropped.
        if (element != null)
        {
            Array.set(newElements, 0, element);
            field.set(pathList,newElements);
        }
        else
            Log.e(_parent.getPackageName(),"can't create element!");
    }

    private static Object CreateDexPathListElement(Application _parent,Class<?> clazz,File f)
    {
        try
        {
            // getConstructor only finds public constructors. The single-File form is tried first,
            // then the four-argument form with (dir, true, null, null); each failure is logged and
            // falls through, and null means both failed.
            Constructor<?> constructor=clazz.getConstructor(File.class);
            constructor.setAccessible(true);
            return constructor.newInstance(f);
        }
        catch (Exception e)
        {
            Log.d(_parent.getPackageName(),"ee1!");
        }
        try
        {
            Constructor<?> constructor=clazz.getConstructor(File.class,boolean.class,File.class,DexFile.class);
            constructor.setAccessible(true);
            return constructor.newInstance(f,true,null,null);
        }
        catch (Exception e)
        {
            Log.d(_parent.getPackageName(),"ee2!");
        }
        return null;
    }

    private static boolean HasDexClassLoader()
    {
        try
        {
            Class.forName("dalvik.system.BaseDexClassLoader");
        }
        catch (ClassNotFoundException e)
        {
            return false;
        }
        return true;
    }

    private static Object GetPathList(Object obj)throws ClassNotFoundException,NoSuchFieldException,IllegalAccessException
    {
        // The pathList field is declared on BaseDexClassLoader and read from the given loader
        // object.
        return GetField(obj,Class.forName("dalvik.system.BaseDexClassLoader"),"pathList");
    }

    private static Object GetField(Object obj,Class owner,String name)throws NoSuchFieldException, IllegalAccessException
    {
        // The field is looked up on owner rather than obj.getClass(), so it is found when obj is a
        // subclass.
        Field field=owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(obj);
    }
}
