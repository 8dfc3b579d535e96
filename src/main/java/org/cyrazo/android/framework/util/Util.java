/*
 * Static helpers grouped into nested classes for reflection, files, string encodings, loose type
 * conversion, views and dialogs, image processing and device environment queries. The reflection
 * helpers share the static cacheObjects map: callMethodException stores each Method it resolves
 * there under a key built from the class name, method name and argument class names, so later
 * calls with the same key skip the search. saveInstanceState and restoreInstanceState copy @Retain
 * fields to and from a Bundle, both walking the field list built by getAttributes. The image
 * helpers form a pipeline: getImageBytesForPath yields bytes plus a rotation in degrees as a
 * string, which resize, rotate and createThumbnail take as their orientation argument. The
 * display-size helpers in Env cast their Context to Activity, so the screen-based image sizing
 * also needs an Activity.
 */
package org.cyrazo.android.framework.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RemoteViews;
import android.widget.Toast;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.annotations.Retain;

public class Util {
	/**
	 * Process-wide store shared by every Reflection cache method. Keys made by the varargs
	 * setCacheObject and getCacheObject look like "cache_part1_part2". In the shown code, entries
	 * leave the map only through removeCacheObject.
	 */
	private static HashMap<String, Object> cacheObjects = new HashMap<String, Object>();

	public static class Reflection {
		public static void saveInstanceState(Bundle state, Object src) {
			Field[] attrs;
			
			try {
				// An unknown class gives an empty array, so nothing is saved and no exception
				// reaches the caller.
				attrs = Reflection.getAttributes(src.getClass().getName());
			}
			catch (Exception e) {
				attrs = new Field[0];
			}
			
			for (int i = 0; i < attrs.length; i += 1) {
				Field attr = attrs[i];
				Object value = null;
				
				if (attr.getAnnotation(Retain.class) != null ) {
					Log.e("RETAIN", src.getClass().getName() + " " + attr.getName());
					// setAccessible lets private and protected fields be read; fields without the
					// annotation are skipped before this point.
					attr.setAccessible(true);
				}
				else {
					continue;
				}
			
				try {
					// If reading fails, value stays null and neither branch below stores anything.
					value = attr.get(src);
				}
				catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				}
				catch (IllegalAccessException e1) {
					e1.printStackTrace();
				}
				
				if (value instanceof Parcelable) {
					try {
						Parcelable temp = (Parcelable) value;
						state.putParcelable(attr.getName(), temp);
					}
					catch (ClassCastException e) {
						e.printStackTrace();
					}
				}
				
				else if (value instanceof Serializable) {
					try {
						Serializable temp = (Serializable) value;
						state.putSerializable(attr.getName(), temp);
					}
					catch (ClassCastException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		/**
		 * Mirror of saveInstanceState, but the branch is chosen from the field's declared type
		 * rather than from a stored value. A key missing from the Bundle reads back as null and
		 * that null is written into the field.
		 */
		public static void restoreInstanceState(Bundle state, Object dest) {
			Field[] attrs;
			
			try {
				// As in saveInstanceState, an unknown class leaves the field list empty and the
				// method returns without changes.
				attrs = Reflection.getAttributes(dest.getClass().getName());
			}
			catch (Exception e) {
				attrs = new Field[0];
			}
			
			for (int i = 0; i < attrs.length; i += 1) {
				Field attr = attrs[i];
				
				if (attr.getAnnotation(Retain.class) != null ) {
					Log.e("RESTORE", dest.getClass().getName() + " " + attr.getName());
					attr.setAccessible(true);
				}
				else {
					continue;
				}
				
				try {
					if (Parcelable.class.isAssignableFrom(attr.getType())) {
						Parcelable temp = state.getParcelable(attr.getName());
						attr.set(dest, temp);
					}
					else if (Serializable.class.isAssignableFrom(attr.getType())) {
						Serializable temp = state.getSerializable(attr.getName());
						attr.set(dest, temp);
					}
				}
				catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * Wraps the throwing overload so callers get an empty array instead of an exception; the
		 * stack trace is still printed.
		 */
		public static Field[] getAttributes(String classname, boolean staticOnly) {
			Field[] attributes;
			
			try {
				attributes = Reflection.getAttributes(classname);
			}
			catch (ClassNotFoundException e) {
				e.printStackTrace();
				
				attributes = new Field[0];
			}
			catch (Exception e) {
				e.printStackTrace();
				
				attributes = new Field[0];
			}
			
			return attributes;
		}
		
		/**
		 * Returns null both when the target method returns null or is void and when lookup or
		 * invocation fails, so the two cases can't be told apart here.
		 */
		public static Object callMethod(Object instance,String methodName,Object ... args) {
			try {
				return callMethodException(instance, methodName, args);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
		/**
		 * Looks among the public methods of the instance's class, inherited ones included, for a
		 * name match whose parameter types accept the runtime classes of args. isAssignableFrom
		 * does no unboxing, so a parameter declared int does not accept an Integer argument and
		 * such methods are never matched. A null element in args throws NullPointerException at
		 * getClass.
		 */
		public static Object callMethodException(Object instance,String methodName,Object ... args) throws Exception {
			long startTime = System.currentTimeMillis();
			Class<?> className = instance.getClass();
			Method[] methods = className.getMethods();
			
			Class<?>[] arguments = new Class[args.length];
			
			// Cache key parts: the class name, the method name, then one class name per argument.
			// Example: calling bar("s", 3) on com.x.Foo gives the key
			// "cache_com.x.Foo_bar_java.lang.String_java.lang.Integer".
			String[] cacheName = new String[args.length + 2];
			cacheName[0] = instance.getClass().getName();
			cacheName[1] = methodName;
			
			for(int i = 0; i < args.length ; i++) {
				arguments[i] = args[i].getClass();
				cacheName[i + 2] = arguments[i].getName();
			}
			
			Method methodFound = null;
			String key = "";
			
			// On a hit the stored Method is reused without scanning methods again. Overloads that
			// differ only in declared types share one entry when called with the same runtime
			// argument classes.
			if (Reflection.getCacheObject(cacheName) != null) {
				methodFound = (Method) Reflection.getCacheObject(cacheName);
			}
			else {
				// The last matching method wins
				for(int i = 0 ; i < methods.length ; i++) {
					if(methods[i].getName().equals(methodName)) {
						boolean methodCandidate = true;
						Class<?>[] methodArgs = methods[i].getParameterTypes();
						
						if (methodArgs.length == arguments.length) {
							for(int j = 0 ; j < methodArgs.length ; j++) {
								if(methodArgs[j].isAssignableFrom(arguments[j]) == false ) {
									methodCandidate = false;
									break;
								}
							}
							
							if(methodCandidate) {
								methodFound = methods[i];
								// Every match is written under the same key, so the cached Method
								// ends up being the same last match that methodFound holds.
								key = Reflection.setCacheObject(methodFound, cacheName);
							}
						}
					}
				}
			}
			
			try {
				if (methodFound != null) {
					// invoke passes the args array as the parameter list; an exception thrown by
					// the target method arrives wrapped in InvocationTargetException and is
					// rethrown below.
					Object ret = methodFound.invoke(instance, args);
					
					long endTime = System.currentTimeMillis();
					
					return ret;
				}
				else {
					Reflection.removeCacheObject(key);
					
					throw new Exception("No method " + methodName + " has been found in class " + className.getName());
				}
			} 
			catch (IllegalArgumentException e1) {
				throw e1;
			}
			catch (IllegalAccessException e1) {
				throw e1;
			}
			catch (InvocationTargetException e1) {
				throw e1;
			}
		}
		
		/**
		 * Class.newInstance needs an accessible no-argument constructor; otherwise it throws
		 * InstantiationException or IllegalAccessException, which the catch passes on unchanged.
		 */
		public static Object getInstance(String instanceName,boolean hasEmptyConstructor) throws Exception {
			try {
				return  Class.forName(instanceName).newInstance();
			}
			catch (Exception e) {
				throw e;
			}
		}
		
		public static Object getInstance(String instanceName) throws Exception {
			return Reflection.getInstance(instanceName, true);
		}
		
		/**
		 * Key is "cache" followed by "_" and each value in order. Example: ("a", "b") gives
		 * "cache_a_b". getCacheObject must get the same parts in the same order to find the entry.
		 */
		public static String setCacheObject(Object obj, String ... values) {
			String key = "cache";
			
			for (int i = 0; i < values.length; i += 1) {
				key += "_" + values[i];
			}
			
			
			Util.cacheObjects.put(key, obj);
			
			return key;
		}
		
		/**
		 * Builds the key exactly as the varargs setCacheObject does. Returns null both for an
		 * absent key and for a key stored with a null value.
		 */
		public static Object getCacheObject(String ... values) {
			String key = "cache";
			
			for (int i = 0; i < values.length; i += 1) {
				key += "_" + values[i];
			}
			
			if (Util.cacheObjects.containsKey(key) == false) {
				return null;
			}
			
			return Util.cacheObjects.get(key);
		}
		
		/**
		 * Takes the full key as returned by setCacheObject, not the parts it was built from.
		 */
		public static void removeCacheObject(String key) {
			if (Util.cacheObjects.containsKey(key) == false) {
				// Ignore
			}
			else {
				Util.cacheObjects.remove(key);
			}
		}
		
		/**
		 * A call with exactly one String after obj resolves to this overload rather than the
		 * varargs one, because Java prefers non-varargs matches. So setCacheObject(obj, "x")
		 * stores under "x" itself, not "cache_x".
		 */
		public static String setCacheObject(Object obj, String key) {
			Util.cacheObjects.put(key, obj);
			
			return key;
		}
		
		/**
		 * Returns the class that declares the named class, which is null for a top-level class.
		 * Also null when the name can't be loaded.
		 */
		public static Class getClass(String instanceName) {
			try {
				Class c = Class.forName(instanceName);
				
				return c.getDeclaringClass();
			}
			catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
		/**
		 * Tries every declared constructor, in the order reflection returns them, with the given
		 * arguments and ignores each failure. Each success replaces classInstance, so the result
		 * comes from the last constructor that accepted the arguments, and earlier successful
		 * constructors have also run. Null when none accept. A null argument throws
		 * NullPointerException at getClass.
		 */
		public static Object getInstance(String instanceName, Object ... arguments) throws Exception {
			Object classInstance; 
			Class<?>[] argList = new Class[arguments.length];
			
			for (int i = 0; i < arguments.length; i += 1) {
				argList[i] = arguments[i].getClass();
			}
			
			Class<?> c = Class.forName("" + instanceName);
		
			Constructor[] cons = c.getDeclaredConstructors();
			
			// Classes with no declared constructors, such as interfaces, are rejected here.
			if (cons.length == 0) {
				throw new Exception("Exception in getInstance, type:" + instanceName + ". Class type not supported.");			
			}
			
			classInstance = null;
			
			for (int i = 0; i < cons.length; i += 1) {
				try {
					classInstance = cons[i].newInstance(arguments);
				}
				catch (Exception e) {
				}
			}
		
			return classInstance;
		}
		
		/**
		 * Name is package, extension, then className with its first letter upper-cased:
		 * ("org.app", "ext", "foo") loads org.app.ext.Foo.
		 */
		public static Object getInstance(String packageName, String extensionName,String className) throws Exception {
			try {
				return  Class.forName(packageName + "." + extensionName + "." + Util.Strings.toUC(className)).newInstance();
			}
			catch (Exception e) {
				throw e;
			}
		}
		
		/**
		 * Segment order differs from the getInstance overload above, and className is not
		 * upper-cased: ("org.app", "ext", "Foo") reads fields of org.app.Foo.ext. The result is
		 * the Field[] typed as Object.
		 */
		public static Object getAttributes(String packageName, String extensionName,String className) throws Exception {
			try {
				return  Reflection.getAttributes(packageName + "." + className + "." + extensionName);
			}
			catch (Exception e) {
				throw e;
			}
		}
		
		/**
		 * ("org.app", "foo") instantiates org.app.Foo through its no-argument constructor.
		 */
		public static Object getInstance(String packageName,String className) throws Exception {
			try {
				return  Class.forName(packageName + "." + Util.Strings.toUC(className)).newInstance();
			}
			catch (Exception e) {
				throw e;
			}
		}
		
		/**
		 * getField finds only public fields, inherited ones included, and get(null) reads them
		 * without an instance. Null arguments, a missing field or an access failure give
		 * defaultValue.
		 */
		public static Object getAttributeValue(Class targetClassObject,String attributeName,Object defaultValue) {
			Field field = null;

			if (targetClassObject != null && attributeName != null) {
				try {
					field = targetClassObject.getField(attributeName);

					try {
						return field.get(null);
					}
					catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
				catch (NoSuchFieldException e) {
					e.printStackTrace();
				}
			}

			return defaultValue;
		}
		
		/**
		 * Collects declared fields of every access level, static and instance, first from the
		 * class itself and then from each superclass in turn. The loop ends when getSuperclass
		 * returns null after Object. Callers that use field names as keys depend on this
		 * subclass-first order.
		 */
		public static Field[] getAttributes(String className) throws Exception {
			ArrayList<Field> exits = new ArrayList<Field>();

			Class classz;
			try {
				classz = Class.forName(className);
			} catch (Exception e){
				// Re-throw.
				throw e;
			}

			Field[] fields = null;

			try {
				fields = classz.getDeclaredFields();

				while (classz != null) {
					Field[] temp = classz.getDeclaredFields();
					exits.addAll(Arrays.asList(temp));

					classz = classz.getSuperclass();
				}
			} catch (Exception e) {
				// Re-throw.
				throw e;
			}

			// toArray reuses fields when the list has exactly its length, otherwise it allocates a
			// new array of the list's size.
			return exits.toArray(fields);
		}

		/**
		 * Looks the name up in the whole hierarchy and does not stop at the first hit, so when a
		 * subclass and a superclass both declare the name, the superclass value is returned. Any
		 * exception leaves defValue, or the value already read.
		 */
		public static Object getAttribute(Object obj, String name, Object defValue) {
			Object value = defValue;

			try {
				Field[] fields = Reflection.getAttributes(obj.getClass().getName());

				for (int i = 0; i < fields.length; i += 1) {
					if (fields[i].getName().equals(name)) {
						fields[i].setAccessible(true);
						value = fields[i].get(obj);
					}
				}
			} catch (Exception e) {
			}

			return value;
		}
	}

	public static class FS{
	  /**
	   * Looks only in the app's private file directory, where openFileOutput writes.
	   */
	  public static boolean fileExists(Context context, String fileName) {
	    File file = context.getFileStreamPath(fileName);

	    return file != null && file.exists();
	  }

    /**
     * Reads in 10,240-byte chunks until read returns zero or less. The stream is not closed here,
     * so the caller keeps ownership of it.
     */
    public static byte[] convertStreamToByteArray( InputStream stream ) throws IOException {

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024 * 10];

      while(true) {

        int rsz = stream.read( buffer, 0, buffer.length );

        if (rsz <= 0) {
          break;
        }

        out.write( buffer, 0, rsz );
      }

      return out.toByteArray();

    }

	  public static byte[] readFile(String path) {
	    File file = new File(path);
	    // The array is sized from File.length(), which is zero for a missing path, so a missing
	    // file logs the error and returns an empty array.
	    byte[] data = new byte[(int)file.length()];


	    BufferedInputStream in = null;

	    try {
	      in = new BufferedInputStream(new FileInputStream(file));
	      in.read(data, 0, data.length);
	      in.close();
	    } catch(FileNotFoundException ex) {
	      Log.e("EXCEPTION", ex.getMessage());
	      ex.printStackTrace();
	    } catch(IOException ex) {
	      Log.e("EXCEPTION", ex.getMessage());
	    } finally {
	      try {
	        if (in != null) {
	          in.close();
	        }
	      } catch(IOException ex) {
	        Log.e("EXCEPTION", ex.getMessage());
	      }
	    }

	    return data;
	  }

	  /**
	   * FileOutputStream truncates any existing file. Returns true only when write, flush and
	   * close all succeed; any exception is logged and gives false.
	   */
	  public static boolean writeFile(byte[] data, String path) {
	    BufferedOutputStream out = null;

	    try {
	      out = new BufferedOutputStream(new FileOutputStream(path));
	      out.write(data);
	      out.flush();
	      out.close();
	      return true;
	    } catch(Exception ex) {
	      Log.e("EXCEPTION", ex.getMessage());
	    } finally {
	      try {
	        if (out != null) {
	          out.close();
	        }
	      } catch(IOException ex) {
	        Log.e("EXCEPTION", ex.getMessage());
	      }
	    }

	    return false;
	  }

	  /**
	   * Both directories sit under the public external directory of the given type, with suffixes
	   * from the sd_path and sd_path_tmp string resources. When the main directory already exists,
	   * true is returned without checking the tmp one. Otherwise mkdir, which creates no missing
	   * parents, must create the main directory and the tmp one must be a directory afterwards.
	   */
	  public static boolean checkOrCreateAppDir(Context context, String dirStorageType) {
	    String storagePath = Environment.getExternalStoragePublicDirectory(dirStorageType).getAbsolutePath() + context.getString(R.string.sd_path);
	    String tmpPath = Environment.getExternalStoragePublicDirectory(dirStorageType).getAbsolutePath() + context.getString(R.string.sd_path_tmp);
	    File dirStorage = new File(storagePath);
	    File dirTmp = new File(tmpPath);

	    if(!dirStorage.exists() || !dirStorage.isDirectory())
	    {
	      try {
	        boolean created = dirStorage.mkdir();
	        dirTmp.mkdir();
	        return created && dirTmp.isDirectory();
	      }
	      catch(Exception ex)
	      {
	        //Folder can not be created
	        return false;
	      }
	    }

	    return true;
	  }

	  /**
	   * Only a mounted, writable medium counts; read-only and every other state give false.
	   */
	  public static boolean checkExternalStorage() {
	    String state = Environment.getExternalStorageState();

	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	      // We can read and write the media
	      return true;
	    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	      // We can only read the media
	      return false;
	    } else {
	      // Something else is wrong. It may be one of many other states, but all we need
	      //  to know is we can neither read nor write
	      return false;
	    }
	  }

    /**
     * Example with bytes 1536 and si false: unit 1024, exp is the whole part of
     * log(1536)/log(1024), which is 1, the prefix is "K" plus "i", and 1536/1024 gives "1.5 KiB".
     * With si true, 1500 gives "1.5 kB". Anything below the unit, negatives included, prints as
     * plain bytes like "999 B".
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
      int unit = si ? 1000 : 1024;

      if (bytes < unit) return bytes + " B";

      int exp = (int) (Math.log(bytes) / Math.log(unit));
      String pre = ( si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");

      // String.format uses the default locale, so some locales print a comma as the decimal
      // separator.
      return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
	}

	public static class Strings {
		/**
		 * Escapes six characters as percent sequences: "a.b/c" becomes "a%2Eb%2Fc". A literal "%"
		 * is left alone, so a round trip through fromFirebaseEncoding returns the input only if it
		 * contained none of the six sequences already.
		 */
		public static String toFirebaseEncoding(String path) {
			path = path.replace(".", "%2E");
			path = path.replace("#", "%23");
			path = path.replace("$", "%24");
			path = path.replace("/", "%2F");
			path = path.replace("[", "%5B");
			path = path.replace("]", "%5D");

			return path;
		}

		public static String fromFirebaseEncoding(String path) {
			path = path.replace("%2E", ".");
			path = path.replace("%23", "#");
			path = path.replace("%24", "$");
			path = path.replace("%2F", "/");
			path = path.replace("%5B", "[");
			path = path.replace("%5D", "]");

			return path;
		}

		/**
		 * XORs each character of val with the key character at the same position modulo the key
		 * length, cycling the key. Applying it twice with the same key returns the original val.
		 * Example: key "ab", val "abc" gives characters with codes 0, 0 and 'c'^'a' = 2.
		 */
		public static String xorKeyVal(String key, String val) {
			StringBuilder sb = new StringBuilder();

			for (int i = 0; i < val.length(); i += 1) {
				sb.append((char) (val.charAt(i) ^ key.charAt(i % key.length())));
			}

			return sb.toString();
		}

		/**
		 * The UTF-8 bytes read as one positive BigInteger lose their leading zero digits in %x, so
		 * the result is left-padded to two hex digits per byte. Example: "\n" is byte 0x0a, %x
		 * gives "a", padding gives "0a".
		 */
		public static String toHex(String arg) {
			StringBuilder sb = new StringBuilder();

			try {
				String temp = String.format("%x", new BigInteger(1, arg.getBytes("UTF-8")));


				while (sb.length() + temp.length() < arg.getBytes("UTF-8").length * 2) {
					sb.append("0");
				}

				sb.append(temp);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return sb.toString();
		}

		/**
		 * Turns each pair of hex digits into one char with code 0 to 255. This undoes toHex only
		 * for single-byte characters: "é" encodes to "c3a9" but decodes to two characters. An
		 * odd-length input throws StringIndexOutOfBoundsException on the last pair.
		 */
		public static String hex2String(String hex) {
			StringBuilder sb = new StringBuilder();

			for (int i = 0; i < hex.length() ; i += 2) {
				sb.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
			}

			return sb.toString();
		}

		/**
		 * Only the first character changes: "fooBar" becomes "FooBar".
		 */
		public static String toUC(String arg) {
			if(arg.length() == 0){
				return arg;
			}

			char[] c = arg.toCharArray();
			c[0] = Character.toUpperCase(c[0]);

			return new String(c);
		}
	}

	public static class Convert {
		/**
		 * Zero maps to false and any other value to true; a null Integer throws
		 * NullPointerException from intValue.
		 */
		public static Boolean intToBoolean(Integer val) {
			if (val.intValue() == 0) {
				return false;
			}

			return true;
		}

		/**
		 * Same logic as intToBoolean, including the NullPointerException on null.
		 */
		public static Boolean intToBooleanSafe(Integer val) {
			if (val.intValue() == 0) {
				return false;
			}

			return true;
		}

		/**
		 * Any parse failure, null included, gives defaultValue. "12" gives 12, while "1.5" and "
		 * 7" give the default because parseInt neither accepts decimals nor trims.
		 */
		public static Integer toInteger(String arg, Integer defaultValue) {
			Integer result;

			try {
				result = Integer.parseInt(arg);
			} catch (Exception ex) {
				result = defaultValue;
			}

			return result;
		}

		/**
		 * Numeric zero, and the strings "", "0" and "false", map to false; the string test is
		 * case-sensitive, so "False" is true. Only Boolean, Integer, Float, Double and String are
		 * inspected: null and any other type, such as a Long 5, give false.
		 */
		public static Boolean toBoolean(Object val) {
			if (val instanceof Boolean) {
				return (Boolean) val;
			}
			else if (val instanceof Integer) {
				if (((Integer) val).intValue() == 0) {
					return false;
				}

				return true;
			}
			else if (val instanceof Float) {
				if (((Float) val).floatValue() == 0.0f) {
					return false;
				}

				return true;
			}
			else if (val instanceof Double) {
				if (((Double) val).doubleValue() == 0.0) {
					return false;
				}

				return true;
			}
			else if (val instanceof String) {
				if (val.equals("")) {
					return false;
				}
				else if (val.equals("0")) {
					return false;
				}
				else if (val.equals("false")) {
					return false;
				}

				return true;
			}

			return false;
		}

		/**
		 * Boolean maps to 1 or 0. Positive Float and Double values are floored, while zero and
		 * negatives give 0: 2.9 gives 2 and -2.9 gives 0. Strings other than "" and "0" go through
		 * parseInt, which throws NumberFormatException on non-numeric text. Any other type is cast
		 * to Integer, so null returns null and a Long throws ClassCastException.
		 */
		public static Integer toInteger(Object val) {
			if (val instanceof Boolean) {
				if (((Boolean) val).booleanValue() == true) {
					return 1;
				}

				return 0;
			}
			else if (val instanceof Integer) {
				return (Integer) val;
			}
			else if (val instanceof Float) {
				if (((Float) val).floatValue() > 0) {
					return (int) Math.floor(((Float) val));
				}

				return 0;
			}
			else if (val instanceof Double) {
				if (((Double) val).doubleValue() > 0) {
					return (int) Math.floor(((Double) val));
				}

				return 0;
			}
			else if (val instanceof String) {
				if (val.equals("")) {
					return 0;
				}
				else if (val.equals("0")) {
					return 0;
				}

				Integer temp = Integer.parseInt((String) val);

				if (temp == null) {
					return 0;
				}

				return temp;
			}

			return (Integer) val;
		}

		/**
		 * These overloads box the primitive and return its toString. The toStringSafe overloads
		 * below give the same results for primitives.
		 */
		public static String toString(boolean val) {
			return (new Boolean(val)).toString();
		}

		public static String toString(char val) {
			return (new Character(val)).toString();
		}

		public static String toString(double val) {
			return (new Double(val)).toString();
		}

		public static String toString(float val) {
			return (new Float(val)).toString();
		}

		public static String toString(int val) {
			return (new Integer(val)).toString();
		}

		/**
		 * A null obj throws NullPointerException here; toStringSafe(Object) returns null instead.
		 */
		public static String toString(Object obj) {
			return obj.toString();
		}

		public static String toStringSafe(boolean val) {
			return (new Boolean(val)).toString();
		}

		public static String toStringSafe(char val) {
			return (new Character(val)).toString();
		}

		public static String toStringSafe(double val) {
			return (new Double(val)).toString();
		}

		public static String toStringSafe(float val) {
			return (new Float(val)).toString();
		}

		public static String toStringSafe(int val) {
			return (new Integer(val)).toString();
		}

		public static String toStringSafe(Object obj) {
			if (obj == null) {
				return null;
			}

			return obj.toString();
		}

		/**
		 * Each primitive overload returns its autoboxed wrapper, such as an Integer for an int.
		 */
		public static Object toObject(boolean val) {
			return (Object) val;
		}

		public static Object toObject(char val) {
			return (Object) val;
		}

		public static Object toObject(double val) {
			return (Object) val;
		}

		public static Object toObject(float val) {
			return (Object) val;
		}

		public static Object toObject(int val) {
			return (Object) val;
		}

		public static Object toObject(Object obj) {
			return obj;
		}
	}

	/**
	 * The default replaces any null result: a missing segment, a stored null value or a lookup
	 * that reaches the root map again.
	 */
	public static Object hashGetValue(Object hash, String strPath, Object defaultValue) {
		Object res = Util.hashGetValue(hash, strPath);

		return res == null ? defaultValue : res;
	}

	/**
	 * Walks nested HashMaps along a dot-separated path: {"a": {"b": 5}} with "a.b" gives 5.
	 * Reaching an ArrayList returns that list at once, ignoring the remaining segments. An unknown
	 * segment returns null. Any other non-map value met before the last segment throws
	 * ClassCastException.
	 */
	public static Object hashGetValue(Object hash, String strPath) throws NumberFormatException {
		Object res = hash;
		ArrayList<String> paths = new ArrayList<String>();

		try {
			// A null strPath makes split throw; the exception is swallowed and paths stays empty,
			// so the loop is skipped and hash itself is returned.
			String[] temp = strPath.split("\\.");

			for (String s: temp) {
				paths.add(s);
			}
		} catch (Exception ex) {
		}

		for (int j = 0; j < paths.size(); j += 1) {
			if (res instanceof ArrayList) {
				return res;
			} else {
				if (((HashMap<String, Object>) res).containsKey(paths.get(j))) {
					res = ((HashMap<String, Object>) res).get(paths.get(j));
				} else {
					return null;
				}

				// A map that contains itself under the looked-up key yields null rather than
				// looping back to the root.
				if (res == hash) {
					return null;
				}
			}
		}

		return res;
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the chooser. The message/rfc822
	 * type limits the chooser to apps that handle email messages.
	 */
	public static void contact(Context context, String email, String subject) {
		Intent intent = new Intent(Intent.ACTION_SEND);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.setType("message/rfc822");

		context.startActivity(Intent.createChooser(intent, "Send mail..."));
	}

	public static String getYoutubeId(String url) {
		Matcher urlMatcher = Pattern.compile("\\(?\\b(http://|www[.])[-A-Za-z0-9+&amp;@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&amp;@#/%=~_()|]").matcher(url);

		// When no URL-like substring is found, the whole input is processed as given.
		if (urlMatcher.find()) {
			url = urlMatcher.group();
		}

		// Strip the scheme and the "www." prefix
		if (url.startsWith("https://www.")) {
			url = url.replace("https://www.", "");
		} else if (url.startsWith("http://www.")) {
			url = url.replace("http://www.", "");
		} else if (url.startsWith("https://")) {
			url = url.replace("https://", "");
		} else if (url.startsWith("http://")) {
			url = url.replace("http://", "");
		}

		Matcher idMatcher = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*").matcher(url);

		if (url.startsWith("youtu.be/")) {
			if (url.length() >= 20) {
				return url.substring(9, 20);
			}
		} else if (url.startsWith("youtube.com/v/")) {
			if (url.length() >= 25) {
				return url.substring(14, 25);
			}
		} else if (url.startsWith("youtube.com/embed/")) {
			if (url.length() >= 29) {
				return url.substring(18, 29);
			}
		} else if (idMatcher.find()) {
			return idMatcher.group();
		}

		return null;
	}

	/**
	 * Millisecond durations: 120,000 and 86,400,000. Both are computed in int arithmetic and fit
	 * below Integer.MAX_VALUE before widening to long.
	 */
	public static final long TWO_MINUTES = 1000 * 60 * 2;
	public static final long ONE_DAY = 1000 * 60 * 60 * 24;

	public static class Views {
		/**
		 * From API 21 the resource id is handed to the RemoteViews directly; below that, the
		 * drawable is first drawn into a bitmap by vectorToBitmap and that bitmap is sent instead.
		 */
		public static void setImageRemoteCompat(Context context, RemoteViews remoteView, @IdRes int id, @DrawableRes int resId) {
			if (Build.VERSION.SDK_INT >= 21) {
				remoteView.setImageViewResource(id, resId);
			} else {
				Bitmap bitmap = Util.Views.vectorToBitmap(context, resId);
				remoteView.setImageViewBitmap(id, bitmap);
			}
		}

		/**
		 * The bitmap takes the drawable's intrinsic size. A drawable with no intrinsic size
		 * reports -1, and createBitmap then throws IllegalArgumentException.
		 */
		public static Bitmap vectorToBitmap(Context context, @DrawableRes int id) {
			AppCompatDrawableManager manager = AppCompatDrawableManager.get();
			Drawable vectorDrawable = manager.getDrawable(context, id);
			Bitmap bitmap = Bitmap.createBitmap(
					vectorDrawable.getIntrinsicWidth(),
					vectorDrawable.getIntrinsicHeight(),
					Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(bitmap);
			vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			vectorDrawable.draw(canvas);

			return bitmap;
		}

		/**
		 * Shrinks the layout height linearly from the measured height to zero and sets the view
		 * GONE on the final frame. The duration is the height in dp taken as milliseconds: 300 px
		 * at density 2 gives 150 ms. The layout height keeps its last animated value, which is why
		 * expand resets it before growing.
		 */
		public static Animation collapse(final View view) {
			final int initialHeight = view.getMeasuredHeight();

			Animation a = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					if (interpolatedTime == 1) {
						view.setVisibility(View.GONE);
					} else {
						view.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
						view.requestLayout();
					}
				}

				@Override
				public boolean willChangeBounds() {
					return true;
				}

			};

			a.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
			view.startAnimation(a);

			return a;
		}

		/**
		 * Measures the view at its parent's exact width with unbounded height to get its natural
		 * height, so the view must already have a parent. Starting from height zero and VISIBLE
		 * makes it grow from nothing. The final frame sets WRAP_CONTENT so later content changes
		 * can still resize it. The duration follows the same dp-as-milliseconds rule as collapse.
		 */
		public static Animation expand(final View view) {
			view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			final int targetHeight = view.getMeasuredHeight();

			view.getLayoutParams().height = 0;
			view.setVisibility(View.VISIBLE);

			Animation a = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					view.getLayoutParams().height = interpolatedTime == 1
							? ViewGroup.LayoutParams.WRAP_CONTENT
							: (int)(targetHeight * interpolatedTime);
					view.requestLayout();
				}

				@Override
				public boolean willChangeBounds() {
					return true;
				}
			};

			a.setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density));
			view.startAnimation(a);

			return a;
		}

		/**
		 * Without setFillAfter the view returns to its normal appearance when the animation ends,
		 * and visibility is never changed.
		 */
		public static Animation fadeIn(View view, int duration) {
			AlphaAnimation a = new AlphaAnimation(0, 1);

			a.setDuration(duration);
			view.startAnimation(a);

			return a;
		}

		/**
		 * Likewise, the view is visible again after the fade ends unless the caller hides it.
		 */
		public static Animation fadeOut(View view, int duration) {
			AlphaAnimation a = new AlphaAnimation(1, 0);

			a.setDuration(duration);
			view.startAnimation(a);

			return a;
		}

		/**
		 * Scales by the physical horizontal dpi divided by 160 rather than by the logical density:
		 * with xdpi 320, 10 dp gives 20 px.
		 */
		public static int dpToPx(int dp, Context context) {
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));

			return px;
		}

		/**
		 * Inverse of dpToPx with the same xdpi ratio: with xdpi 320, 20 px gives 10 dp, rounded to
		 * the nearest integer.
		 */
		public static int pxToDp(int px, Context context) {
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));

			return dp;
		}

		/**
		 * The dialog is themed through a ContextThemeWrapper around AlertDialogStyle. A null
		 * listener on the single "OK" button just dismisses it.
		 */
		public static void alert(Context context, String text) {
			ContextThemeWrapper termsCtw = new ContextThemeWrapper(context, R.style.AlertDialogStyle);
			AlertDialog.Builder builder = new AlertDialog.Builder(termsCtw);

			builder.setMessage(text);
			builder.setNeutralButton("OK", null);
			builder.create().show();
		}

		/**
		 * check is called when "OK" is pressed, before the dialog is dismissed.
		 */
		public static void alert(Context context, String text, DialogInterface.OnClickListener check) {
			ContextThemeWrapper termsCtw = new ContextThemeWrapper(context, R.style.AlertDialogStyle);
			AlertDialog.Builder builder = new AlertDialog.Builder(termsCtw);

			builder.setMessage(text);
			builder.setNeutralButton("OK", check);
			builder.create().show();
		}

		/**
		 * The button listener does nothing; monitor runs before the condition check, and context
		 * is cast to Activity, so any other Context throws ClassCastException.
		 */
		public static void rate(final Context context) {
			AppRate.with(context).setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
				@Override
				public void onClickButton(int which) {
				}
			}).monitor();

			// Show a dialog if meets conditions
			AppRate.showRateDialogIfMeetsConditions((Activity) context);
		}
	}

	public static class Image {
		/**
		 * Produces a square JPEG thumbnail. A first pass decodes only the bounds; an image smaller
		 * than both limits, strictly, is returned as the original bytes, neither squared nor
		 * rotated.
		 */
		public static byte[] createThumbnail(byte[] image, Integer maxWidth, Integer maxHeight, String orientation) {
			if (image == null || image.length == 0) {
				return new byte[] {};
			}

			BitmapFactory.Options o = new BitmapFactory.Options();

			o.inJustDecodeBounds = true;

			BitmapFactory.decodeByteArray(image, 0, image.length, o);

			int width = o.outWidth;
			int height = o.outHeight;

			if (maxWidth > width && maxHeight > height) {
				return image;
			}

			// Sample size is the width divided by 1200, rounded up, with 3 raised to 4 and 5 to 7
			// raised to 8. Width 3000 gives 3 and then 4; width 7000 gives 6 and then 8; width
			// 1000 gives 1.
			int sc = Double.valueOf(Math.ceil(width / 1200.0f)).intValue();

			if (sc == 3) {
				sc = 4;
			}
			else if (sc > 4 && sc < 8) {
				sc = 8;
			}

			o.inSampleSize = sc;
			o.inJustDecodeBounds = false;

			Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, o);

			int sourceWidth = bitmap.getWidth();
			int sourceHeight = bitmap.getHeight();

			int targetX = 0;
			int targetY = 0;
			float scale = 1.0f;
			int size = 0;

			// When the decoded bitmap fits the limits, the centered square of its shorter side is
			// kept at scale 1. Otherwise the scale comes from the longer side and the crop is the
			// centered square of the shorter side. Example: a 1000x1500 decode with limits 200x200
			// is portrait, scale 200/1500 ≈ 0.133, square 1000x1000 taken from y 250, output about
			// 133x133.
			if (sourceWidth <= maxWidth && sourceHeight <= maxHeight) {
				size = Math.min(sourceWidth, sourceHeight);
				targetX = (sourceWidth - size) / 2;
				targetY = (sourceHeight - size) / 2;
			} else {
				if (sourceWidth < sourceHeight) {
					scale = (float) maxHeight / sourceHeight;
					targetX = 0;
					// The difference is divided as integers before Math.round, so an odd
					// difference loses its half pixel.
					targetY = Math.round((sourceHeight - sourceWidth) / 2);
					size = sourceWidth;
				}
				else {
					scale = (float) maxWidth / sourceWidth;
					targetX = Math.round((sourceWidth - sourceHeight) / 2);
					targetY = 0;
					size = sourceHeight;
				}
			}

			Matrix matrix = new Matrix();

			matrix.postScale(scale, scale);

			// Only the exact strings "90", "180" and "270" rotate; null, "0" and anything else
			// leave the orientation unchanged.
			if (orientation != null && (orientation.equals("90") || orientation.equals("180") || orientation.equals("270"))) {
				matrix.postRotate(Integer.valueOf(orientation).intValue());
			}

			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, targetX, targetY, size, size, matrix, true);

			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);

			// Both bitmaps are recycled once compression is done, as neither is used again;
			// System.gc only requests a collection.
			bitmap.recycle();
			resizedBitmap.recycle();

			System.gc();

			image = stream.toByteArray();

			return image;
		}

		/**
		 * Keeps the centered square whose side is the shorter dimension: 400x300 gives x 50, y 0
		 * and a 300x300 square. A null input gives a 1x1 blank ARGB_8888 bitmap.
		 */
		public static Bitmap cropSquareBitmap(Bitmap bitmap) {
			Bitmap resizedBitmap = null;

			if (bitmap == null) {
				resizedBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			} else {
				if (bitmap.getWidth() >= bitmap.getHeight()) {
					resizedBitmap = Bitmap.createBitmap(
                        bitmap,
                        bitmap.getWidth() / 2 - bitmap.getHeight() / 2,
                        0,
                        bitmap.getHeight(),
                        bitmap.getHeight()
					);
				}
				else {
					resizedBitmap = Bitmap.createBitmap(
						bitmap,
						0,
						bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
						bitmap.getWidth(),
						bitmap.getWidth()
					);
				}
			}

			return resizedBitmap;
		}

		/**
		 * Only builds a path under the public Pictures directory plus the sd_path_tmp suffix; no
		 * file or directory is created. The File is turned into a string by concatenation.
		 */
		public static String generateRandomPngPath(Context context) {
			String path = null;

			String fileName = String.format("%s", UUID.randomUUID().toString());

			path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + context.getString(R.string.sd_path_tmp) + "/" + fileName + ".png";

			return path;
		}

		/**
		 * Returns path whether or not writing succeeded; failures are only printed. PNG is
		 * lossless, so quality 100 has no effect on the output.
		 */
		public static String saveBitmap(String path, Bitmap bitmap) {
			FileOutputStream out = null;

			try {
				out = new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

			return path;
		}

		/**
		 * Maps EXIF orientation values 1, 3, 6 and 8 to the rotations "0", "180", "90" and "270".
		 * Other values keep the orientation passed in, while a missing tag or any reflection
		 * failure gives "0". If the platform SDK string can't be parsed, SDK_INT stays 3 and the
		 * input orientation is returned unchanged.
		 */
		public static String getExifOrientation(String path, String orientation) {
			// Get exif flag. If SDK >= 5, we will read the bytes and decode them to see if needed another extra rotation
			int SDK_INT = 3;

			try {
				SDK_INT = Integer.valueOf(android.os.Build.VERSION.SDK);
			} catch (Exception e) {
			}

			if (SDK_INT >= 5) {
				try {
					// ExifInterface is reached through reflection; an IOException from its
					// constructor arrives wrapped in InvocationTargetException and ends as "0".
					Object exif = ExifInterface.class.getConstructor(String.class) .newInstance(path);
					Method method= ExifInterface.class.getMethod("getAttribute", String.class);

					try {
						String exifOrientation = (String) method.invoke(exif, ExifInterface.TAG_ORIENTATION);

						if (exifOrientation != null) {
							if (exifOrientation.equals("1")) {
								orientation = "0";
							} else if (exifOrientation.equals("3")) {
								orientation = "180";
							} else if (exifOrientation.equals("6")) {
								orientation = "90";
							} else if (exifOrientation.equals("8")) {
								orientation = "270";
							}
						}
						else {
							orientation = "0";
						}
					} catch (InvocationTargetException e) {
						orientation = "0";
					} catch (IllegalAccessException e) {
						System.err.println("unexpected " + e);
						orientation = "0";
					}
				} catch (NoSuchMethodException e1) {
					orientation = "0";
				} catch (IllegalArgumentException e1) {
					orientation = "0";
				} catch (InstantiationException e1) {
					orientation = "0";
				} catch (IllegalAccessException e1) {
					orientation = "0";
				} catch (InvocationTargetException e1) {
					orientation = "0";
				}
			}

			return orientation;
		}

		public static HashMap<String, Object> getImageBytesForPath(String currentPhotoPath, Context context) {
			HashMap<String, Object> res = new HashMap<String, Object>();
			String orientation = "";
			byte[] bArray = null;
			String fileName = "";
			Uri imageUri = null;

			// If no complete uri, one is made
			if (currentPhotoPath != null) {
				if (currentPhotoPath.contains("content://")) {
					imageUri = Uri.parse(currentPhotoPath);
				} else {
					imageUri = Uri.fromFile(new File(currentPhotoPath));
				}
			}

			if (imageUri != null) {
				// Any path containing "video" is handled as video. Its last path segment must be a
				// numeric media id, otherwise parseInt throws. The result is a mini thumbnail as
				// PNG, titled "Video", with orientation left at its initial value.
				if (currentPhotoPath.contains("video")) {
					// Using thumbnail for video
					int videoId = Integer.parseInt(imageUri.getLastPathSegment());
					String[] filePathColumn = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
					ContentResolver crThumb = context.getContentResolver();
					BitmapFactory.Options options = new BitmapFactory.Options();

					options.inSampleSize = 1;

					Bitmap videoThumb = MediaStore.Video.Thumbnails.getThumbnail(crThumb, videoId, MediaStore.Video.Thumbnails.MINI_KIND, options);

					// Convert to bytes
					ByteArrayOutputStream stream = new ByteArrayOutputStream();

					try {
						videoThumb.compress(Bitmap.CompressFormat.PNG, 100, stream);

						bArray = stream.toByteArray();
						fileName = "Video";
					} catch (Exception exception) {
						return null;
					}
				} else {
					String[] filePathColumn = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.ORIENTATION};

					// Call cursor to get ID of resource selected
					Cursor cursor = context.getContentResolver().query(imageUri, filePathColumn, null, null, null);
					String filePath = "";
					File file = null;

					// If there is a cursor, try the colum images
					if (cursor != null) {
						// Move to the first row, this normally should only be one result :)
						if (cursor.moveToFirst()) {
							int columnIndex = cursor.getColumnIndex(filePathColumn[1]);

							filePath = cursor.getString(columnIndex);
							columnIndex = cursor.getColumnIndex(filePathColumn[2]);
							orientation = cursor.getString(columnIndex);
						}

						cursor.close();

						if (filePath == null) {
							return null;
						}

						file = new File(filePath);
					} else {
						filePath = currentPhotoPath.toString().replace("file://", "");
						file = new File(filePath);
					}

					fileName = file.getName();

					// Save the bytes
					// Size of image file
					int size = (int) file.length();
					DataInputStream dis;

					// The whole file is loaded into memory, with its length cast to int to size
					// the array.
					bArray = new byte[size];

					try {
						dis = new DataInputStream(new FileInputStream(file));
					} catch (FileNotFoundException exception) {
						exception.printStackTrace();
						return null;
					}

					try {
						dis.readFully(bArray);
					} catch (IOException exception) {
						exception.printStackTrace();

						try {
							dis.close();
						} catch (IOException closeException) {
							closeException.printStackTrace();
						}

						return null;
					}

					try {
						dis.close();
					} catch (IOException exception) {
						exception.printStackTrace();
						return null;
					}

					fileName = file.getName();

					// The identity check holds only while orientation still has its initial value,
					// so EXIF is read only when no cursor row supplied an orientation.
					if (orientation == "") {
						orientation = getExifOrientation(filePath, orientation);
					}
				}

				res.put("bytes", bArray);
				res.put("title", fileName);
				res.put("orientation", orientation);

				return res;
			}

			return null;
		}

		/**
		 * Decodes at full resolution with no sampling. Returns null when the URI can't be opened
		 * or decoded.
		 */
		public static Bitmap getBitmapFromUri(Uri uri, Context context) {
			Bitmap image = null;

			try {
				ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
				FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

				image = BitmapFactory.decodeFileDescriptor(fileDescriptor);

				parcelFileDescriptor.close();

				return image;
			} catch (Exception exception) {
				exception.printStackTrace();
			}

			return image;
		}

		public static String getImagePathFromUri(Uri imageUri, Context context) {
			String res = imageUri.toString();
			String scheme = imageUri.getScheme();

			// Remote or content uris are copied into a local file first
			if (imageUri.toString().startsWith("content://com.google.android.gallery3d.provider/picasa") == true || imageUri.toString().startsWith("content://") == true) {
				InputStream input = null;
				OutputStream output = null;

				try {
					// Make sure the Pictures directory exists.
					if (FS.checkOrCreateAppDir(context, Environment.DIRECTORY_PICTURES) == false) {
						Toast.makeText(context, context.getString(R.string.xml_rpc_client_error_connection), Toast.LENGTH_LONG).show();

						return null;
					}

					input = context.getContentResolver().openInputStream(imageUri);
					String fileName = String.format("%s", UUID.randomUUID().toString());
					File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + context.getString(R.string.sd_path), fileName + ".png");
					output = new FileOutputStream(file);
					byte[] bytes = new byte[1024];
					int read;

					while ((read = input.read(bytes)) != -1) {
						output.write(bytes, 0, read);
					}

					output.flush();
					output.close();

					res = file.getAbsolutePath();
				} catch (Exception exception) {
					exception.printStackTrace();
				} finally {
					try {
						if (input != null) {
							input.close();
						}
					} catch (IOException exception) {
						exception.printStackTrace();
					}

					try {
						if (output != null) {
							output.close();
						}
					} catch (IOException exception) {
						exception.printStackTrace();
					}
				}

				return res;
			}

			if (scheme != null && scheme.equals(ContentResolver.SCHEME_CONTENT)) {
				String[] proj = {MediaStore.Images.Media.DATA};
				Cursor cursor = context.getContentResolver().query(imageUri, proj, null, null, null);

				cursor.moveToFirst();

				int column_index = cursor.getColumnIndex(proj[0]);
				res = cursor.getString(column_index);

				cursor.close();
			} else if (scheme != null && scheme.equals(ContentResolver.SCHEME_FILE)) {
				res = imageUri.getPath();
			}

			return res;
		}

		/**
		 * The reference width is the display width, or the display height in double landscape.
		 * Widths over 800 get 80 percent of it, widths from 200 to 800 scale linearly up to that,
		 * and widths under 200 get 20 percent; height keeps the aspect ratio. Example: display
		 * 1080 and image 400x300 give 864*400/800 = 432 and 300*432/400 = 324. Null dimensions
		 * give {1, 1}.
		 */
		public static int[] getImageSizeByScreen(Context context, Integer width, Integer height) {
			if (width == null || height == null) {
				return new int[]{1, 1};
			}

			float displayWidth_metrics = Env.getDisplayWidth(context);
			double displayWidth_target = 0.8 * (Env.isDoubleLandscape(context) ? Env.getDisplayHeight(context) : displayWidth_metrics);
			double displayWidth_limit = 0.2 * (Env.isDoubleLandscape(context) ? Env.getDisplayHeight(context) : displayWidth_metrics);
			int newWidth = (int)displayWidth_target;

			if (width <= 800) {
				if (width < 200) {
					newWidth = (int)displayWidth_limit;
				}
				else {
					newWidth = (int)(displayWidth_target * width / 800.0);
				}
			}

			// A zero width has already taken the 20 percent branch; setting it to 1 only avoids
			// dividing by zero.
			if (width == 0) {
				width = 1;
			}

			return new int[]{newWidth, (height * newWidth) / width};
		}

		/**
		 * Stretches to the full reference width with the aspect ratio kept: a 1080 display and a
		 * 500x250 image give {1080, 540}. A zero width throws ArithmeticException and a null one
		 * NullPointerException.
		 */
		public static int[] getImageSizeFillScreen(Context context, Integer width, Integer height) {
			int displayWidth_metrics = Env.getDisplayWidth(context);
			int displayWidth_target = Env.isDoubleLandscape(context) ? Env.getDisplayHeight(context) : displayWidth_metrics;

			return new int[]{displayWidth_target, (height * displayWidth_target) / width};
		}

		/**
		 * Decodes bounds only; bytes that can't be decoded leave both values at -1.
		 */
		public static int[] getSize(byte[] bytes) {
			BitmapFactory.Options o = new BitmapFactory.Options();

			o.inJustDecodeBounds = true;

			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);

			return new int[]{o.outWidth, o.outHeight};
		}

		/**
		 * Re-encodes as JPEG at the quality stored in the app preferences, 95 by default. For "90"
		 * and "270" the limits are swapped, because rotation after scaling exchanges the axes. The
		 * scale is the smaller of the two ratios, so the result fits both limits. forceResize also
		 * applies that scale to images already within the limits, which can enlarge them.
		 */
		public static byte[] resize(Context context, byte[] image, Integer maxWidth, Integer maxHeight, String orientation, boolean forceResize) {
			if (image == null || image.length == 0) {
				return new byte[] {};
			}

			BitmapFactory.Options o = new BitmapFactory.Options();

			o.inJustDecodeBounds = true;

			BitmapFactory.decodeByteArray(image, 0, image.length, o);

			int width = o.outWidth;
			int height = o.outHeight;
			// Example: a 4000x3000 source gives sample size 4 and a 1000x750 decode. With limits
			// 1024x768 and "90", the limits become 768x1024 and the scale is min(0.768, 1.365) =
			// 0.768, giving 768x576, which rotates to 576x768.
			int sc = Double.valueOf(Math.ceil(width / 1000.0f)).intValue();

			if (sc == 3) {
				sc = 4;
			}
			else if (sc > 4 && sc < 8) {
				sc = 8;
			}

			o.inSampleSize = sc;
			o.inJustDecodeBounds = false;

			Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, o);

			int sourceWidth = bitmap.getWidth();
			int sourceHeight = bitmap.getHeight();
			Integer finalMaxWidth = maxWidth;
			Integer finalMaxHeight = maxHeight;

			if (orientation != null && (orientation.equals("90") || orientation.equals("270"))) {
				finalMaxWidth = maxHeight;
				finalMaxHeight = maxWidth;
			}

			float scale = 1.0f;

			if (sourceWidth <= finalMaxWidth && sourceHeight <= finalMaxHeight && forceResize == false) {
				scale = 1.0f;
			} else {
				float scaleWidth = (float) finalMaxWidth / sourceWidth;
				float scaleHeight = (float) finalMaxHeight / sourceHeight;

				scale = Math.min(scaleWidth, scaleHeight);
			}

			Matrix matrix = new Matrix();

			matrix.postScale(scale, scale);

			if (orientation != null && (orientation.equals("90") || orientation.equals("180") || orientation.equals("270"))) {
				matrix.postRotate(Integer.valueOf(orientation).intValue());
			}

			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, sourceWidth, sourceHeight, matrix, true);

			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			SharedPreferences settings = context.getSharedPreferences(Constants.PREFERENCES_FILE, Context.MODE_PRIVATE);
			Integer compressionLevel = settings.getInt(Constants.PREFERENCES_MEDIA_COMPRESSION, 95);

			resizedBitmap.compress(Bitmap.CompressFormat.JPEG, compressionLevel, stream);

			bitmap.recycle();
			resizedBitmap.recycle();

			System.gc();

			return stream.toByteArray();
		}

		/**
		 * Applies only the rotation, but the same sampling as resize still shrinks large images:
		 * width 2500 gives sample size 3, raised to 4, so the output is a quarter of each
		 * dimension. The result is always re-encoded as JPEG at quality 95, even when there is no
		 * rotation.
		 */
		public static byte[] rotate(byte[] image, String orientation) {
			BitmapFactory.Options o = new BitmapFactory.Options();

			o.inJustDecodeBounds = true;

			BitmapFactory.decodeByteArray(image, 0, image.length, o);

			int width = o.outWidth;
			int height = o.outHeight;
			int sc = Double.valueOf(Math.ceil(width / 1000.0f)).intValue();

			if (sc == 3) {
				sc = 4;
			}
			else if (sc > 4 && sc < 8) {
				sc = 8;
			}

			o.inSampleSize = sc;
			o.inJustDecodeBounds = false;

			Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, o);

			int sourceWidth = bitmap.getWidth();
			int sourceHeight = bitmap.getHeight();

			Matrix matrix = new Matrix();

			if (orientation != null && (orientation.equals("90") || orientation.equals("180") || orientation.equals("270"))) {
				matrix.postRotate(Integer.valueOf(orientation).intValue());
			}

			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, sourceWidth, sourceHeight, matrix, true);

			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
			bitmap.recycle();
			resizedBitmap.recycle();
			System.gc();

			return stream.toByteArray();
		}
	}

	public static class Env {
		/**
		 * Wraps the accounts AccountManager reports into a modifiable list.
		 */
		public static ArrayList<Account> getAccounts(Context context) {
			AccountManager manager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
			Account[] list = manager.getAccounts();
			ArrayList<Account> accounts = new ArrayList<>(Arrays.asList(list));

			return accounts;
		}

		/**
		 * Keeps only accounts whose type equals the literal type string; the list is empty if none
		 * match.
		 */
		public static ArrayList<Account> getGoogleAccounts(Context context) {
			AccountManager manager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
			Account[] list = manager.getAccounts();
			ArrayList<Account> gmailAccounts = new ArrayList<>();

			for(Account account: list) {
				if(account.type.equals("com.google")) {
					gmailAccounts.add(account);
				}
			}

			return gmailAccounts;
		}

		/**
		 * Maps the five named density buckets to their scale factors; any other densityDpi gives
		 * 1.0.
		 */
		public static float getDensityMultiplier(Context context) {
			switch(context.getResources().getDisplayMetrics().densityDpi) {
				case DisplayMetrics.DENSITY_HIGH:
					return 1.5f;
				case DisplayMetrics.DENSITY_MEDIUM:
					return 1.0f;
				case DisplayMetrics.DENSITY_XHIGH:
					return 2.0f;
				case DisplayMetrics.DENSITY_XXHIGH:
					return 3.0f;
				case DisplayMetrics.DENSITY_LOW:
					return 0.75f;
				default:
					return 1.0f;
			}
		}

		public static boolean isOnline(Context context) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();

			if (networkInfo != null && networkInfo.isConnected()) {
				return true;
			}

			return false;
		}

		/**
		 * Same connectivity test as isOnline, and also shows a short toast when there is no
		 * connection.
		 */
		public static boolean checkConnection(Context context) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();

			// Without a connection, show a notice
			if (networkInfo != null && networkInfo.isConnected()) {
			} else {
				Toast.makeText(context, context.getString(R.string.main_no_internet), Toast.LENGTH_SHORT).show();

				return false;
			}

			return true;
		}

		public static boolean isLandscape(Context context) {
			return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		}

		public static boolean isPortrait(Context context) {
			return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		}

		public static boolean isSmall(Context context) {
			return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
		}

		public static boolean isNormal(Context context) {
			return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL;
		}

		public static boolean isLarge(Context context) {
			return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
		}

		public static boolean isDualPanel(Context context) {
			return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4;
		}

		/**
		 * Used by the image sizing helpers to measure against the display height instead of the
		 * width.
		 */
		public static boolean isDoubleLandscape(Context context) {
			return (Env.isDualPanel(context) || Env.isLarge(context)) && Env.isLandscape(context);
		}

		/**
		 * Resolves the theme's actionBarSize to pixels; returns 0 when the theme doesn't define
		 * that attribute.
		 */
		public static int getActionbarSize(Context context) {
				TypedValue tv = new TypedValue();

				if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
					int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());

					return actionBarHeight;
				}

			return 0;
		}

		/**
		 * Casts context to Activity, so any other Context throws ClassCastException; the same
		 * holds for getDisplayWidth and getDisplaySize.
		 */
		public static int getDisplayHeight(Context context) {
			DisplayMetrics displaymetrics = new DisplayMetrics();

			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

			int height = displaymetrics.heightPixels;

			return height;
		}

		public static int getDisplayWidth(Context context) {
			DisplayMetrics displaymetrics = new DisplayMetrics();

			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

			return displaymetrics.widthPixels;
		}

		/**
		 * Fills the Point with the default display's size in pixels, x for width and y for height.
		 */
		public static Point getDisplaySize(Context context) {
			Point point = new Point();

			((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);

			return point;
		}
	}
}
