/*
 * Acts as one of several helpers chosen by the kind field, with the untyped value field
 * reinterpreted to match each role. When used for location data, store lazily creates an
 * OfflineLocationCache in value and hands each fix to it. Other roles read value as a nested float
 * map (getFloat), as a byte-array pool (encode) or as a String (toString for kind 5). The caller
 * must match the method to the kind, because each method casts value without checking it.
 */
package offline.location;

import android.util.Log;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import options.Encoder;
import options.Options;
import pool.ArrayPool;

public final class FileStreamEncoder implements Encoder {
   /**
    * Shared static slot; nothing in this class assigns it, and volatile makes a write by one
    * thread visible to readers on others.
    */
   public static volatile FileStreamEncoder instance = null;
   // Its type depends on kind: a cache, a float table, an array pool or a string.
   public Object value;
   public final int kind;

   public FileStreamEncoder(Object value, int kind) {
      this.kind = kind;
      this.value = value;
   }

   /**
    * Synchronized so two threads cannot both see null and create separate caches on the same
    * instance; the cast fails if value already holds another type.
    */
   public final synchronized void store(AmapFps fps, AmapLocationNetwork network) {
      if (this.value == null) {
         this.value = new OfflineLocationCache();
      }

      ((OfflineLocationCache)this.value).saveToCache(fps, network);
   }

   /**
    * Reads value as key to name to float array and returns the first float, or NaN when the key or
    * name is missing or the array is empty.
    */
   public final float getFloat(Object key, String name) {
      float result = Float.NaN;
      if (!((HashMap)this.value).containsKey(key)) {
         return result;
      } else {
         HashMap values = (HashMap<String, float[]>)((HashMap)this.value).get(key);
         if (!values.containsKey(name)) {
            return result;
         } else {
            float[] floats = (float[])values.get(name);
            if (floats.length > 0) {
               result = floats[0];
            }

            return result;
         }
      }
   }

   @Override
   public final boolean encode(Object data, File file, Options options) {
      // The input stream is only read here and is left open for the caller to close.
      InputStream input = (InputStream)data;
      // Borrows a 64 KiB buffer from the pool; the finally block returns it, whether the copy
      // succeeds or fails.
      byte[] buffer = ((ArrayPool)this.value).get(65536, byte[].class);
      OutputStream output = null;
      boolean success = false;

      try {
         output = new FileOutputStream(file);
         int read;
         while((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
         }

         output.close();
         success = true;
      } catch (IOException e) {
         // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled for
         // this tag.
         if (Log.isLoggable("StreamEncoder", 3)) {
            Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
         }
      } finally {
         if (output != null) {
            try {
               // Closing a second time after a successful close has no effect on a
               // FileOutputStream, and this call also covers the failure path.
               output.close();
            } catch (IOException ignored) {
            }
         }

         ((ArrayPool)this.value).put(buffer);
      }

      return success;
   }

   /**
    * Only kind 1 gets an empty nested map for getFloat; every other kind starts with value null.
    */
   public FileStreamEncoder(int kind) {
      this.kind = kind;
      if (kind == 1) {
         value = new HashMap<String, HashMap<String, float[]>>();
      }
   }

   @Override
   public final String toString() {
      switch(kind) {
      case 5:
         return (String)value;
      default:
         return super.toString();
      }
   }
}
