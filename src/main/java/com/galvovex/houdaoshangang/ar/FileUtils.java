/*
 * Static helpers that read text from the app's assets or from files on disk, and that check
 * whether a File or a path names an existing file or directory. The asset reader returns an empty
 * string and shows a toast on failure. The file readers return null for an empty path or a missing
 * file, and leave the decoding to StreamUtils.readStream.
 */
package com.galvovex.houdaoshangang.ar;

import android.content.Context;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Copies the asset into memory one byte at a time and decodes all of it as UTF-8; any
     * exception, such as a missing asset, leaves the result as the empty string.
     */
    public static String readAssetText(Context context,String fileName)
	{
        String jsonText="";
        try{
            InputStream is = context.getResources().getAssets().open(fileName);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();

            // 把 InputStream 转换为一串 byte 数组
            int data;
            while ((data = is.read()) != -1) {
                outStream.write(data);
            }
            byte[] dataBytes = outStream.toByteArray();
            outStream.close();
            is.close();
            jsonText = new String(dataBytes, "UTF-8");
        }catch (Exception e){
            ToastUtils.show("对不起，没有找到指定文件！");
            e.printStackTrace();
        }
        return jsonText;
	}
	
    public static boolean isExistingFile(File file)
    {
        if(file!=null && file.exists() && file.isFile())
        {
            return (true);
        }
        return (false);
    }

    public static boolean isExistingDirectory(File file)
    {
        if (file!=null && file.exists() && file.isDirectory())
        {
            return (true);           
        }
        return (false);
    }
    
    /**
     * A null or empty path returns false without touching the file system.
     */
    public static boolean isExistingDirectoryPath(String path)
    {
        if (TextUtils.isEmpty(path))
        {
            return (false);         
        }
        return (isExistingDirectory(new File(path)));
    }

    
    /**
     * Returns null for a null or non-regular file, or when reading throws an IOException.
     * Otherwise the text is decoded with the charset that readStream chooses, and the stream is
     * closed once reading ends.
     */
    public static String readFileText(File file)
    {
        String str = null;
        if ((file == null) || (!isExistingFile(file)))
        {
            return (str);
        }
        FileInputStream in = null;
        try
        {
            in = new FileInputStream(file);
            str = StreamUtils.readStream(in);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        if (null != in)
        {
            StreamUtils.closeQuietly(in);
            try
            {
                in.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            in = null;
        }
        return (str);
    }
    
    /**
     * Returns null for an empty path; otherwise it behaves like readFileText on a File for that
     * path.
     */
    public static String readFileTextByPath(String path)
    {
        String json = null;
        if (TextUtils.isEmpty(path))
        {
            return (null);      
        }
        json = readFileText(new File(path));
        return (json);
    }
}
