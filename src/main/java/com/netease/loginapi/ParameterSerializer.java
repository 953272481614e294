/*
 * Turns an object's instance fields into a flat list of request parameters by reflection.
 * serialize wraps serializeFields with the optional SerializeCallback hooks, and serializeFields
 * walks the class and each superclass up to Object. Each field is named from @Param2, then goes to
 * a ParamWorker, the first accepting FieldHandler, or a plain string or JSON form.
 */
package com.netease.loginapi;

import com.netease.loginapi.httpexecutor.utils.parameter.library.Parameterizable;
import com.netease.loginapi.util.json.SJson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ParameterSerializer {

	public static JsonConverter serializer;
	public static List<FieldHandler> fieldHandlers = new ArrayList<  FieldHandler >();

	static {
		// Handlers are tried in list order and the first that accepts a field wins, so
		// PreferredFieldHandler is checked first.
		fieldHandlers.add(new PreferredFieldHandler());
		fieldHandlers.add(new FallbackFieldHandler());
	}

	public static ParamConverter defaultConverter = new ParamConverter() {};
	/**
	 * Returns an empty list for null data; onSerialized may replace the list, but a null return
	 * keeps the original.
	 */
	public static List<Param> serialize(final Parameterizable data) throws SerializeException {
		List<Param> paramList = new ArrayList<Param>();
		if (data != null) {
			if(data instanceof SerializeCallback) {
				((SerializeCallback)data).onPreSerialize();
			}
			serializeFields(data.getClass(), data, paramList,
					data.addNullValue());
			if(data instanceof SerializeCallback) {
				List<Param> newParam = ((SerializeCallback) data).onSerialized(paramList);
				if(newParam != null) {
					paramList = newParam;
				}
			}
		}
		return paramList;
	}

	public static void serializeFields(Class<?> dataClass, Object data,
										List<Param> paramList, boolean addNullValue) throws SerializeException {
		if (Object.class.equals(dataClass)) {
			return;
		}
		try {
			final Field[] fields = dataClass.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				if (Modifier.isStatic(field.getModifiers())){
					continue;
				}
				if (Modifier.isTransient(field.getModifiers())){
					continue;
				}
				final AuthorizedUrlField authorizedField = field.getAnnotation(AuthorizedUrlField.class);
				if (authorizedField != null) {
					continue;
				}
				final Class<?> fieldClazz = field.getType();
				String paramName = field.getName(); // 参数名
				final Object paramVal = field.get(data); // 参数值
				final Param2 config = field
						.getAnnotation(Param2.class);
				boolean toJson = false;
				// value beats paramName: value "uid" with paramName "user" yields uid; a blank
				// value with paramName "user" yields user; both blank keep the field name.
				if (config != null) {
					if (config.value() == null
							|| config.value().trim().length() == 0) {
						if (config.paramName() != null
								&& config.paramName().trim().length() != 0)
							paramName = config.paramName();
					} else {
						paramName = config.value();
					}
					toJson = config.valueToJson();
				}
				if(data instanceof ParamWorker){
					// A non-null result from work is sent as-is, skipping the null check, handlers
					// and JSON; null falls through.
					String tar = ((ParamWorker)data).work(field, paramName, paramVal);
					if(tar != null){
						paramList.add(new StringParam(paramName, tar));
						continue;
					}
				}
				if (addNullValue || paramVal != null) {
					boolean handled = false;
					if (!toJson){
						for (FieldHandler fieldHandler : fieldHandlers) {
							if (!fieldHandler.accepts(field, fieldClazz)) {
								continue;
							}
							fieldHandler.handle(field,
									paramName, paramVal, paramList);
							handled = true;
							break;
						}
					}
					// 如果没有被匹配过的
					if (!handled) {
						// Null fields reach here only when addNullValue is true; unhandled fields
						// become JSON text with valueToJson, otherwise toString, and an empty
						// string for null.
						String part = "";
						if(toJson) {
							if(paramVal!=null) {
								// a JSON converter has to be registered before values are written as JSON
								Objects.requireNonNull(serializer);
								part = SJson.toJson(paramVal);
							}
						} else {
							if (paramVal != null) {
								part = paramVal.toString();
							}
						}
						paramList.add(new StringParam(paramName,part));
					}
				}
			}
		} catch (Exception e) {
			// Any exception from reflection, a handler or JSON conversion is wrapped in
			// SerializeException.
			throw new SerializeException(e);
		}
		// Superclass fields are appended after this class's own, so subclass parameters come
		// first.
		serializeFields(dataClass.getSuperclass(), data, paramList,
				addNullValue);
	}

}
