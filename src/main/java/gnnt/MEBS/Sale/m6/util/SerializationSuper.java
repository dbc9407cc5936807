/*
 * Caches a list of records in a file under external storage, kept per market ID and file name, and
 * reads it back. writeTradeBuffer writes each String field of every record with writeUTF, in
 * getDeclaredFields order, and then an end marker. readTradeBuffer creates blank records with the
 * subclass's getObject and fills their String fields in the same order until it reaches the
 * marker. The file holds no field names or counts, so reading depends on the reflection order and
 * the record class matching what was written. Non-String fields are not stored.
 */
package gnnt.MEBS.Sale.m6.util;

import android.util.Log;

import gnnt.MEBS.Sale.m6.MemoryData;
import gnnt.MEBS.gnntUtil.tools.Path;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class SerializationSuper<T>
{
  private String mTag = getClass().getName();
  private static final String mEndTag = "@#$gnnt$#@";

  protected abstract T getObject();

  /**
   * Returns the class at index among the type arguments of clazz's direct generic superclass; e.g.
   * OrderSerialization with index 0 gives OrderQueryRepVO.M_OrderInfo. It returns Object.class
   * when the superclass is not parameterized or the argument is not a plain Class, and an index
   * out of range throws.
   */
  public static Class<?> getSuperClassGenricType(Class<?> clazz, int index)
  {
    Type superType = clazz.getGenericSuperclass();
    if (!(superType instanceof ParameterizedType))
      return Object.class;
    Type[] typeArguments = ((ParameterizedType)superType).getActualTypeArguments();
    if ((index >= typeArguments.length) || (index < 0))
      throw new RuntimeException("你输入的索引" + (index < 0 ? "不能小于0" : "超出了参数的总数"));
    if (!(typeArguments[index] instanceof Class))
      return Object.class;
    return (Class)typeArguments[index];
  }

  // 依次写出每个对象的 String 字段，最后写入结束标记
  public void writeTradeBuffer(List<T> list, String fileName)
  {
    // The file is opened after the loop below serializes nothing yet, so an error while reading
    // fields leaves an empty file.
    File file = new File(Path.getExternalStorageDirectory() + "saleM6Buffer/" + MemoryData.getInstance().getMarketID() + "/", fileName);
    FileOutputStream fileStream = null;
    DataOutputStream fileDataStream = null;
    DataOutputStream bufferDataStream = null;
    try
    {
      // Truncates any earlier cache, either by deleting it or through the non-append stream opened
      // below.
      if (!file.getParentFile().exists())
      {
        file.getParentFile().mkdirs();
      }
      else
      {
        file.delete();
      }
      fileStream = new FileOutputStream(file, false);
      fileDataStream = new DataOutputStream(fileStream);
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      bufferDataStream = new DataOutputStream(byteStream);
      for (T item : list)
        for (Field field : item.getClass().getDeclaredFields())
        {
          // Fields whose accessible flag is already set are skipped; readTradeBuffer does the same
          // check so that both sides skip alike.
          if (field.isAccessible())
            continue;
          field.setAccessible(true);
          if (!field.getType().getName().equals("java.lang.String"))
            continue;
          String value = (String)field.get(item);
          // A null is written as "" so every String field fills exactly one slot; it therefore
          // reads back as "" rather than null. A string over 65535 encoded bytes makes writeUTF
          // throw, which is caught and logged.
          if (value != null)
            bufferDataStream.writeUTF(value);
          else
            bufferDataStream.writeUTF("");
        }
      // An empty list produces a file holding only this marker, which reads back as an empty list.
      bufferDataStream.writeUTF("@#$gnnt$#@");
      bufferDataStream.flush();
      fileDataStream.write(byteStream.toByteArray());
      fileDataStream.flush();
    }
    catch (Exception e)
    {
      Log.e(this.mTag, "写缓存文件出现问题！原因：" + e.getMessage());
    }
    finally
    {
      if (fileStream != null)
        try
        {
          fileStream.close();
        }
        catch (IOException e)
        {
        }
      if (fileDataStream != null)
        try
        {
          bufferDataStream.close();
        }
        catch (IOException e)
        {
        }
    }
  }

  // 按 String 字段顺序读回对象，直到读到结束标记；出错时返回已读出的部分
  public List<T> readTradeBuffer(String fileName)
  {
    // This path must match writeTradeBuffer's path for the same market and file name.
    File file = new File(Path.getExternalStorageDirectory() + "saleM6Buffer/" + MemoryData.getInstance().getMarketID() + "/", fileName);
    FileInputStream fileStream = null;
    ArrayList<T> list = new ArrayList<T>();
    DataInputStream dataStream = null;
    try
    {
      // A missing file gives null, while a read error gives the records completed so far.
      if (!file.exists())
        return null;
      fileStream = new FileInputStream(file);
      dataStream = new DataInputStream(new BufferedInputStream(fileStream));
      // Read-ahead: each String field takes the current value and then reads the next one. For two
      // records with fields a and b, the file a1 b1 a2 b2 END fills (a1,b1) and then (a2,b2), and
      // stops at END.
      String value = dataStream.readUTF();
      while (!"@#$gnnt$#@".equals(value))
      {
        T item = getObject();
        for (Field field : item.getClass().getDeclaredFields())
        {
          if (field.isAccessible())
            continue;
          field.setAccessible(true);
          if (!field.getType().getName().equals("java.lang.String"))
            continue;
          field.set(item, value);
          value = dataStream.readUTF();
        }
        // A record is added only after all its fields are filled, so a record cut off by an
        // EOFException is dropped.
        list.add(item);
      }
    }
    catch (Exception e)
    {
      Log.e(this.mTag, "读缓存文件出现问题！原因：" + e.toString());
    }
    finally
    {
      if (fileStream != null)
        try
        {
          fileStream.close();
        }
        catch (IOException e)
        {
        }
      if (dataStream != null)
        try
        {
          dataStream.close();
        }
        catch (IOException e)
        {
        }
    }
    return list;
  }
}
