/*
 * Stores data on external storage and in strings: Java serialization to and from files, serialized
 * objects Base64-encoded into strings, and a file cache under ROOT_FOLDER_SAVE. Cached files live
 * in a folder named by the package name's hashCode, each named by its URL's hashCode plus an
 * extension, so the writing methods and the matching getFile methods must build identical paths.
 * The load and download methods fetch through HTTPClientUtil only when the cached file is absent,
 * and the icon loaders fall back to a default icon copied from assets or a raw resource. The
 * getFile methods rebuild a path and throw FileNotFoundException when nothing is there.
 */
package com.calnorix.templateproject.utils;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;
import android.util.Log;

import com.calnorix.templateproject.common.ConfigManager;
import com.calnorix.templateproject.http.RestClient;
import com.dg.libs.rest.client.BaseRestClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.Serializable;

public class FileSerializeUtil {

  public static final String ROOT_FOLDER_SAVE = "/ems";
  public static final String PATH_ICON_DEFAULT = "icon.png";
  public static final String file_extension_png = ".png";
  /**
   * Non-final and read by both objectToString and stringToObject, so a string decodes only with
   * the same flag it was encoded with.
   */
  public static int SERIALIZABLE_FLAG = Base64.URL_SAFE;


  /**
   * Returns false when the folder or file cannot be made or written.
   */
  @Deprecated
  public static boolean serializeObjectToFile(Serializable serializable, String filename, String pathSaved) {
    // pathSaved is relative to the external storage root; mkdirs creates any missing parent
    // folders, and if that fails the later file creation throws and the method returns false.
    File sdCard = Environment.getExternalStorageDirectory();
    File dir = new File(sdCard, pathSaved);
    try {
      if (!dir.exists()) {
        dir.mkdirs();
      }

      File file = new File(dir, filename);
      if (!file.exists()) {
        file.createNewFile();
      }
      // Opening the stream truncates an existing file, so the file holds only the most recently
      // written object.
      FileOutputStream fOut = new FileOutputStream(file);
      try {
        ObjectOutputStream os = new ObjectOutputStream(fOut);
        os.writeObject(serializable);
        os.close();
      } finally {
        // Runs even when writeObject throws; after os.close has already closed the file stream,
        // this second close has no effect.
        fOut.close();
      }
      return true;
    } catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }

  }

  @Deprecated
  public static Serializable deserializeFileToObject(String savedPathName) {
    File sdCard = Environment.getExternalStorageDirectory();
    Serializable ret = null;
    File file = new File(sdCard, savedPathName);
    try {
      FileInputStream fIn = new FileInputStream(file);
      try {
        // The file is on shared storage that other apps can write, so only java.lang, java.util
        // and java.math classes, the app's own classes and primitive arrays are read back.
        ObjectInputStream readlist = new ObjectInputStream(fIn) {
          @Override
          protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            // The prefix strip turns array names into element names before matching:
            // "[Ljava.lang.String;" becomes "java.lang.String;", matched by the first branch, and
            // "[I" becomes "I", matched by the single-character branch. A name such as
            // "java.io.File" matches no branch and throws, and so does "java.lang.reflect.Method",
            // because java.lang is allowed only without further dots.
            if (!desc.getName().replaceFirst("^\\[+L?", "").matches("java\\.lang\\.[^.]+|(java\\.util|java\\.math|com\\.calnorix|com\\.ems)\\..+|.")) {
              throw new InvalidClassException(desc.getName(), "not allowed from shared storage");
            }
            return super.resolveClass(desc);
          }
        };
        ret = (Serializable) readlist.readObject();
        readlist.close();
      } finally {
        fIn.close();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return ret;

  }


  /**
   * Serializes into one buffer, then Base64-encodes those bytes into a second buffer and returns
   * the result as a string. An object with a non-serializable field makes writeObject throw
   * NotSerializableException, an IOException, so the method returns null.
   */
  public static String objectToString(Serializable object) {
    ByteArrayOutputStream outbyte = new ByteArrayOutputStream();
    String sOut = null;
    try {
      ObjectOutputStream objectOut = new ObjectOutputStream(outbyte);
      objectOut.writeObject(object);
      byte[] byteArrOut = outbyte.toByteArray();
      outbyte.close();

      outbyte = new ByteArrayOutputStream();
      Base64OutputStream out64 = new Base64OutputStream(outbyte, SERIALIZABLE_FLAG);
      out64.write(byteArrOut);
      // Closing the encoder writes out the last bytes it still holds, so the buffer must be read
      // only after this.
      out64.close();
      outbyte.close();


      // Base64 output is ASCII, so the platform default charset decodes it the same way.
      sOut = new String(outbyte.toByteArray());


    } catch (IOException e) {
      e.printStackTrace();
    }
    

    return sOut;
  }

  /**
   * Reverses objectToString with the same flag. A null input makes getBytes throw, which the catch
   * absorbs, so the result is null, as it is for any malformed or truncated string.
   */
  public static Object stringToObject(String sIn) {
    Object objectOut = null;
    try {
      Base64InputStream inbase64 = new Base64InputStream(new ByteArrayInputStream(sIn.getBytes()), SERIALIZABLE_FLAG);
      ObjectInputStream is = new ObjectInputStream(inbase64);
      objectOut = is.readObject();

    } catch (Exception e) {
      e.printStackTrace();
    }
   
    return objectOut;
  }

  /**
   * Whatever prefs returns is decoded as an objectToString result; a null value reaches
   * stringToObject and comes back as null.
   */
  public static Object getDataFromSharedPreferences(String name, ConfigManager prefs) {
    String serial = prefs.getString(name, null);
    return stringToObject(serial);

  }

  /**
   * Blank means null, empty or whitespace only: "  " counts as null and " a " does not.
   */
  public static boolean isNull(String str) {
    return str == null || str.trim().length() <= 0;
  }

  /**
   * Read File to byte
   */
  public static byte[] fileToByteArray(File file) throws Exception {
    if(file == null || !file.exists()){
      throw new FileNotFoundException();
    }
    // Java arrays are indexed by int, so a longer file cannot fit in one byte array.
    if (file.length() > Integer.MAX_VALUE) {
      throw new RuntimeException("Unsupported operation, file " + file.getAbsolutePath() + " is too big");
    }

    byte[] data = new byte[(int) file.length()];

    Exception exception = null;
    FileInputStream fileInputStream = null;

    try {

      fileInputStream = new FileInputStream(file);
      fileInputStream.read(data);
    } catch (Exception e) {
      exception = new RuntimeException("Exception occured on reading file " + file.getAbsolutePath(), e);
    } finally {
      if (fileInputStream != null) {
        try {
          fileInputStream.close();
        } catch (Exception e) {
          if (exception == null) {
            // A close error is recorded only when the read succeeded, so the first failure is the
            // one reported.
            exception = new RuntimeException("Exception occured on closing file" + file.getAbsolutePath(), e);
          }
        }
      }
    }

    if (exception != null) {
      // Every failure leaves as a RuntimeException wrapping the RuntimeException built above.
      throw new RuntimeException(exception);
    }

    return data;
  }

  /**
   * For a non-blank URL the path is "<external>/ems/<package hash>/<url hash>.png", the same path
   * loadIconFileToSDCard writes; a negative hash gives a name that starts with a minus sign. A
   * blank URL selects the default icon in that folder instead, and a missing file throws.
   */
  public static File getFileFromSDCard(String urlFile,String packageName) throws Exception{
	String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
    File file ;
    if(!isNull(urlFile)){
    file = new File(extStorageDirectory + ROOT_FOLDER_SAVE +  File.separator  + packageName.hashCode() + File.separator + urlFile.hashCode() + file_extension_png);
    }else {
    	file = new File(extStorageDirectory + ROOT_FOLDER_SAVE+  File.separator  + packageName.hashCode() + File.separator + PATH_ICON_DEFAULT);
    }
    if(!file.exists()){
      throw new FileNotFoundException();
    }
    return file;
  }

  /**
   * load file icon to SDcard
   */
  public static void loadIconFileToSDCard(String urlFile, String packageName,AssetManager assetManager) throws Exception{
	  File sdCard = Environment.getExternalStorageDirectory();
	  File dir = new File (sdCard.getPath(),ROOT_FOLDER_SAVE + File.separator +  packageName.hashCode() );
	  if(!dir.isDirectory()){
		  dir.mkdirs();
	  }

	  String pathDownload;
	  if(!isNull(urlFile)){
		  pathDownload = dir.getPath() + File.separator + urlFile.hashCode() + file_extension_png;
		  File icon = new File(pathDownload);
		  if(!icon.exists()){
			  byte[] b = HTTPClientUtil.getBytes(urlFile);
			  if(b!=null){
				  InputStream stream = new ByteArrayInputStream(b);
				  saveFile(pathDownload, stream);
				  return;
			  }
		  }
	  }
	  pathDownload =  dir.getPath() + File.separator + PATH_ICON_DEFAULT;
	  File icon = new File(pathDownload);
	  if(!icon.exists()){
		  loadDefaultIconToSDCard(pathDownload,assetManager);
	  }
  }

  /**
   * Same flow as the asset-based overload, except the default icon comes from the raw resource
   * with the given id.
   */
  public static void loadIconFileToSDCard(String urlFile, String packageName,Activity activity,int id) throws Exception{
	  File sdCard = Environment.getExternalStorageDirectory();
	  File dir = new File (sdCard.getPath(),ROOT_FOLDER_SAVE + File.separator +  packageName.hashCode() );
	  if(!dir.isDirectory()){
		  dir.mkdirs();
	  }

	  String pathDownload;
	  if(!isNull(urlFile)){
		  pathDownload = dir.getPath() + File.separator + urlFile.hashCode() + file_extension_png;
		  File icon = new File(pathDownload);
		  if(!icon.exists()){
			  byte[] b = HTTPClientUtil.getBytes(urlFile);
			  if(b!=null){
				  InputStream stream = new ByteArrayInputStream(b);
				  saveFile(pathDownload, stream);
				  return;
			  }
		  }
	  }
	  pathDownload =  dir.getPath() + File.separator + PATH_ICON_DEFAULT;
	  File icon = new File(pathDownload);
	  if(!icon.exists()){
		  loadDefaultIconToSDCard(pathDownload,activity,id);
	  }
  }
  /**
   * Has no default fallback. The format is appended verbatim, so it must include its dot, such as
   * ".jpg"; null gives a name with no extension. A blank URL does nothing.
   */
  public static void downloadFileFromUrl(String urlFile, String packageName,String format) throws Exception{
	  File sdCard = Environment.getExternalStorageDirectory();
	  File dir = new File (sdCard.getPath(),ROOT_FOLDER_SAVE + File.separator +  packageName.hashCode() );
	  String format_extension= format != null? format:"";
	  if(!dir.isDirectory()){
		  dir.mkdirs();
	  }

	  String pathDownload;
	  if(!isNull(urlFile)){
		  pathDownload = dir.getPath() + File.separator + urlFile.hashCode() + format_extension;
		  File icon = new File(pathDownload);
		  if(!icon.exists()){
			  byte[] b = HTTPClientUtil.getBytes(urlFile);
			  if(b!=null){
				  InputStream stream = new ByteArrayInputStream(b);
				  saveFile(pathDownload, stream);
				  return;
			  }
		  }
	  }
  }

 
  /**
   * Must get the same format as downloadFileFromUrl to find the file. A blank URL leaves file
   * null, which also throws FileNotFoundException.
   */
  public static File getFileLoadedFromUrl(String urlFile,String packageName, String format) throws Exception{
	  String format_extension= format != null? format:"";
	  String extStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
	  File file = null;
	  if(!isNull(urlFile)){
		    file = new File(extStorageDirectory + ROOT_FOLDER_SAVE +  File.separator + packageName.hashCode() + File.separator + urlFile.hashCode() + format_extension);
		    }
		    if(file == null || !file.exists()){
		      throw new FileNotFoundException();
		    }
	  return file;
  }


  /**
   * this is method help save file to path
   */
  public static void saveFile(String filename, InputStream is) throws Exception {
    File file = new File(filename);
    if (!file.exists()) {
      file.createNewFile();
      FileOutputStream fos = new FileOutputStream(new File(filename));
      copyStream(is, fos);
      is.close();
      fos.close();
    }
  }

  public static void loadDefaultIconToSDCard(String filename,AssetManager assetManager) throws Exception{
	  // Copies the asset named by PATH_ICON_DEFAULT to the given path.
	  InputStream is = assetManager.open(PATH_ICON_DEFAULT);
	  if (is != null) {saveFile(filename, is);}


  }

  public static void loadDefaultIconToSDCard(String filename,Activity activity,int id) throws Exception{
	  InputStream is = activity.getResources().openRawResource(id);
	  if (is != null) {saveFile(filename, is);}

  }

  @Deprecated
  public static void saveFileDownloadToSDCard(String url, String pathFolder) throws Exception {
    File sdCard = Environment.getExternalStorageDirectory();
    File dir = new File(sdCard.getPath(), pathFolder);
    if (!dir.isDirectory()) {
      dir.mkdirs();
    }

    String json = getJsonByUrl(url);
    if (json != null) {
      InputStream is = new ByteArrayInputStream(json.getBytes());
      // json.getBytes uses the platform default charset.
      FileOutputStream fos = new FileOutputStream(new File(dir.getPath() + "/" + url.hashCode()));
      copyStream(is, fos);
      is.close();
      fos.flush();
      fos.close();

    }

  }

  @Deprecated
  public static File getFileIcon(String url,String pathFolder) {
    String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
    return new File(extStorageDirectory + "/" + pathFolder+"/" + url.hashCode());
  }

  /**
   * Copies in 64 KB chunks until read returns -1 and leaves both streams open, so the caller must
   * close them.
   */
  public static void copyStream(InputStream is, OutputStream os) throws IOException {
    final int buffer_size = 1024 * 64;
    byte[] bytes = new byte[buffer_size];
    while (true) {
      int count = is.read(bytes, 0, buffer_size);
      if (count == -1)
        break;
      os.write(bytes, 0, count);
    }
  }

  @Deprecated
  public static String getJsonByUrl(String url) throws Exception {
    RestClient cl = new RestClient(url);
    cl.Execute(BaseRestClient.RequestMethod.GET);
    String dataContent = cl.getResponse();
    Log.i("FileSerializeUtil.getJsonByUrl()", "----> " + dataContent);
    return dataContent;
  }

  @Deprecated
  public static byte[] getByteFromBitmap(String urlImage, String pathFolder) {
    File file = getFileIcon(urlImage,pathFolder);
    if (file == null) {
      return null;
    }

    if (file.length() > Integer.MAX_VALUE) {
      throw new RuntimeException("Unsupported operation, file " + file.getAbsolutePath() + " is too big");
    }

    byte[] data = new byte[(int) file.length()];

    Exception exception = null;
    FileInputStream fileInputStream = null;

    try {

      fileInputStream = new FileInputStream(file);
      fileInputStream.read(data);
    } catch (Exception e) {
      exception = new RuntimeException("Exception occured on reading file " + file.getAbsolutePath(), e);
    } finally {
      if (fileInputStream != null) {
        try {
          fileInputStream.close();
        } catch (Exception e) {
          if (exception == null) {
            exception = new RuntimeException("Exception occured on closing file" + file.getAbsolutePath(), e);
          }
        }
      }
    }

    if (exception != null) {
      throw new RuntimeException(exception);
    }

    return data;
  }

}
