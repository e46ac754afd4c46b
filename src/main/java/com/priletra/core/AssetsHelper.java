/*
 * Copies or reads files bundled in the app's assets through the given Context's AssetManager; each
 * method logs any exception under the package name and reports failure by its return value instead
 * of throwing.
 */
package com.priletra.core;

import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetsHelper
{
    /**
     * Returns true only when the whole asset has been written to _dst; any exception, including a
     * missing asset, is logged and gives false.
     */
    public static boolean CopyAssets(Context _parent,String _src,String _dst)
    {
        try(InputStream is=_parent.getAssets().open(_src))
        {
            File target=new File(_dst);
            if(!target.exists())
            {
                Log.d(_parent.getPackageName(),"Create the file:"+_dst);
                // A _dst with no parent directory makes getParentFile return null, which throws
                // here and ends in the catch.
                target.getParentFile().mkdirs();
                target.createNewFile();
            }
            // An existing file is truncated and overwritten, so repeated calls always leave a full
            // fresh copy.
            try(FileOutputStream fos=new FileOutputStream(target))
            {
                int len=0;
                byte[] bs=new byte[1024];
                while ((len=is.read(bs))!=-1)
                {
                    fos.write(bs,0,len);
                }
                fos.flush();
            }
            return true;
        }
        catch (Exception e)
        {
            Log.e(_parent.getPackageName(),e.getMessage());
        }
        return false;
    }

    /**
     * Reads the whole asset into a buffer sized by available(). Returns null when that reports
     * zero bytes or the asset cannot be opened.
     */
    public static byte[] LoadAssets(Context ctx,String _src)
    {
        try(InputStream is=ctx.getAssets().open(_src))
        {
            int length=is.available();
            if(length>0)
            {
                byte[] bytes=new byte[length];
                // If the stream ends before the available() count is filled, readFully throws and
                // the method returns null.
                new DataInputStream(is).readFully(bytes);
                return bytes;
            }

        }
        catch (Exception e)
        {
            Log.e(ctx.getPackageName(),e.getMessage());
        }
        return null;
    }
}
