/*
 * Turns a response XML string into a subclass's fields by reflection. setValueFromXmlStr finds the
 * first REP element and hands it to fill, which walks child elements recursively. A String field
 * takes the element text, an ArrayList field gains one new item per element, and any other
 * non-java class becomes a nested object. A deque of the objects being filled lets non-static
 * inner classes receive their outer instance. setValueByReflect builds a failure result without
 * any XML, and toString dumps all fields recursively.
 */
package gnnt.MEBS.HttpTrade.VO;

import android.util.Xml;

import gnnt.MEBS.HttpTrade.Exception.ParseXmlException;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

/**
 * HTTP响应包的基类，子类中与返回XML元素同名的字段通过反射赋值
 */
public abstract class RepVO {

	public RepVO() {
	}

	/**
	 * 将返回的XML字符串(MEBS_MOBILE/REP/...)转换为响应包的内容
	 * 
	 * @param reqVO 对应的请求包
	 * @param xml 返回的XML字符串
	 */
	public void setValueFromXmlStr(ReqVO reqVO, String xml) {
		// A ParseXmlException is rethrown unchanged and every other exception is wrapped in one,
		// so callers only ever see that one type.
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int event = parser.next();
			while (event != XmlPullParser.END_DOCUMENT) {
				// Everything before the first REP start tag is ignored, and the return after fill
				// means any later REP element is never read.
				if (event == XmlPullParser.START_TAG && "REP".equals(parser.getName())) {
					String name = parser.getAttributeValue(null, "name");
					// A name mismatch is only logged and parsing still goes on; the check is
					// skipped when reqVO is null or REP has no name attribute.
					if (reqVO != null && name != null && !name.equals(reqVO.protocolName)) {
						GnntLog.w(getClass().getName(), "返回包协议名称" + name + "与请求包" + reqVO.protocolName + "不一致");
					}
					Deque<Object> path = new ArrayDeque<Object>();
					fill(this, parser, path);
					return;
				}
				event = parser.next();
			}
			throw new ParseXmlException("返回包中没有REP元素");
		} catch (ParseXmlException e) {
			throw e;
		} catch (Exception e) {
			throw new ParseXmlException("解析返回包XML出错：" + e.toString());
		}
	}

	/** 用当前元素的子元素填充对象中的同名字段，读到当前元素的结束标签为止 */
	private static void fill(Object obj, XmlPullParser parser, Deque<Object> path) throws Exception {
		// Pushing obj lets newInstance find it as an outer instance for nested inner classes; the
		// pop after the loop restores the deque for the caller.
		path.push(obj);
		// 每次解析重新建立列表，同一对象多次解析时不累加
		Set<Field> newLists = new HashSet<Field>();
		// Each child is fully consumed before the next iteration, so the END_TAG that ends this
		// loop belongs to the element whose start tag was current on entry; text and other events
		// are skipped.
		while (next(parser) != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			// An element with no matching field is skipped together with its whole subtree.
			Field field = findField(obj.getClass(), parser.getName());
			if (field == null) {
				skip(parser);
			} else if (field.getType() == String.class) {
				// nextText leaves the parser on the child's END_TAG, ready for the next iteration.
				field.set(obj, parser.nextText());
			} else if (field.getType() == ArrayList.class) {
				// The item type comes from the field's generic parameter; a raw ArrayList field
				// fails this cast and the failure is reported as a ParseXmlException.
				Class<?> itemClass = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
				@SuppressWarnings("unchecked")
				ArrayList<Object> list = (ArrayList<Object>) field.get(obj);
				// For sibling elements REC, REC: on the first, add returns true and a new list
				// replaces any old one; on the second, add returns false and the item is appended.
				// When the list is null, short-circuiting skips add, so the field is recorded on
				// the next line.
				if (list == null || newLists.add(field)) {
					list = new ArrayList<Object>();
					newLists.add(field);
					field.set(obj, list);
				}
				Object item = newInstance(itemClass, path);
				fill(item, parser, path);
				list.add(item);
			} else if (field.getType().isPrimitive() || field.getType().getName().startsWith("java.")) {
				skip(parser);
			} else {
				// A nested object is always newly created and replaces whatever value the field
				// held.
				Object value = newInstance(field.getType(), path);
				fill(value, parser, path);
				field.set(obj, value);
			}
		}
		path.pop();
	}

	/** 在类及其父类(不含RepVO)中查找非静态的同名字段 */
	private static Field findField(Class<?> cls, String name) {
		// The walk goes from subclass to parent, and the first non-static field with the name
		// wins; it stops before RepVO, so the base class's own members are never matched.
		for (Class<?> c = cls; c != null && c != RepVO.class && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
					field.setAccessible(true);
					return field;
				}
			}
		}
		return null;
	}

	/** 创建对象；非静态内部类的外部对象取创建路径上最近的外部类实例 */
	private static Object newInstance(Class<?> cls, Deque<Object> path) throws Exception {
		// A non-static inner class's constructor takes the outer instance as its first parameter,
		// so that instance has to be found.
		if (cls.getEnclosingClass() != null && !Modifier.isStatic(cls.getModifiers())) {
			Class<?> outerClass = cls.getDeclaringClass();
			Object outer = null;
			// ArrayDeque.push adds at the head, so this iterator runs from the most recently
			// filled object outward. For a WeekOrderInfo under REC, the path is
			// WeekOrderResultList, then WeekOrderQueryRepVO, and the second matches. If nothing
			// matches, null is passed.
			for (Iterator<Object> it = path.iterator(); it.hasNext() && outer == null;) {
				Object o = it.next();
				if (outerClass.isInstance(o)) {
					outer = o;
				}
			}
			Constructor<?> constructor = cls.getDeclaredConstructor(outerClass);
			constructor.setAccessible(true);
			return constructor.newInstance(outer);
		}
		// A static or top-level class needs a no-argument constructor; without one, the resulting
		// exception is wrapped or logged by the caller.
		Constructor<?> constructor = cls.getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}

	/** 读下一个事件，元素未结束就到了文档末尾时抛出异常 */
	private static int next(XmlPullParser parser) throws Exception {
		// Because fill and skip read through this method, truncated XML ends in an exception.
		int event = parser.next();
		if (event == XmlPullParser.END_DOCUMENT) {
			throw new ParseXmlException("返回包XML不完整");
		}
		return event;
	}

	/**
	 * Called with the parser on a START_TAG and returns on its matching END_TAG. For <A><B/></A>:
	 * depth is 1, then 2 at B's start, 1 at B's end, and 0 at A's end.
	 */
	private static void skip(XmlPullParser parser) throws Exception {
		int depth = 1;
		while (depth > 0) {
			int event = next(parser);
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			}
		}
	}

	/**
	 * 通过反射设置返回码和返回信息(通讯失败时使用)
	 * 
	 * @param retCode 返回码
	 * @param message 返回信息
	 */
	public void setValueByReflect(String retCode, String message) {
		try {
			// When RESULT exists, a new instance replaces any parsed one and gets retCode and
			// message as raw strings; a missing RETCODE or MESSAGE field is ignored.
			Field resultField = findField(getClass(), "RESULT");
			if (resultField != null) {
				Deque<Object> path = new ArrayDeque<Object>();
				// The path holds only this, so a non-static RESULT class gets this response as its
				// outer instance.
				path.push(this);
				Object result = newInstance(resultField.getType(), path);
				Field codeField = findField(result.getClass(), "RETCODE");
				if (codeField != null) {
					codeField.set(result, retCode);
				}
				Field messageField = findField(result.getClass(), "MESSAGE");
				if (messageField != null) {
					messageField.set(result, message);
				}
				resultField.set(this, result);
			} else {
				// The fallback needs public setRetCode(long) and setRetMessage(String), and
				// retCode must parse as a long; any failure is only logged.
				Method setRetCode = getClass().getMethod("setRetCode", long.class);
				setRetCode.invoke(this, Long.parseLong(retCode));
				Method setRetMessage = getClass().getMethod("setRetMessage", String.class);
				setRetMessage.invoke(this, message);
			}
		} catch (Exception e) {
			GnntLog.e(getClass().getName(), "设置返回码出错：" + e.toString());
		}
	}

	@Override
	public String toString() {
		return dump(this);
	}

	/** 输出对象的字段内容 */
	private static String dump(Object obj) {
		// null prints as "null", and Strings and java.lang values print directly.
		if (obj == null || obj instanceof String || obj.getClass().getName().startsWith("java.lang.")) {
			return String.valueOf(obj);
		}
		StringBuilder sb = new StringBuilder();
		// ArrayList elements are dumped recursively and separated by spaces.
		if (obj instanceof ArrayList) {
			sb.append('[');
			for (Object item : (ArrayList<?>) obj) {
				sb.append(dump(item)).append(' ');
			}
			return sb.append(']').toString();
		}
		sb.append(obj.getClass().getSimpleName()).append('{');
		for (Class<?> c = obj.getClass(); c != null && c != RepVO.class && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// Synthetic fields include an inner class's reference to its outer object;
				// skipping them keeps the outer response from being printed again inside its own
				// members.
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
					continue;
				}
				try {
					field.setAccessible(true);
					sb.append(field.getName()).append('=').append(dump(field.get(obj))).append(';');
				} catch (Exception e) {
					// A field that cannot be read is shown as "?" so the rest of the dump still
					// completes.
					sb.append(field.getName()).append("=?;");
				}
			}
		}
		return sb.append('}').toString();
	}
}
