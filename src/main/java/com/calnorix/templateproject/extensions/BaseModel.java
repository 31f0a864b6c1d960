/*
 * Base data model that copies public fields by reflection, converts to and from JSON with Gson,
 * and saves or restores itself in a ConfigManager under its runtime class name. restore reads that
 * JSON back and copies it into this instance through cloneObject, so only public non-final fields
 * are carried over. isChanged compares only IsChangeable fields.
 */
package com.calnorix.templateproject.extensions;

import android.text.TextUtils;
import android.widget.Checkable;

import com.calnorix.database.annotation.IsChangeable;
import com.calnorix.templateproject.common.ConfigManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.List;

public class BaseModel implements Serializable, Checkable, Cloneable {

    private static final long serialVersionUID = 1L;

	public String tableName;
	public boolean checked;
	public int typeUri;
	public String authorUri;
	public boolean isLastView;
	public boolean isNewObject=true;
	public int total;

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public void toggle() {
		checked = !checked;
	}

	public int getTypeUri() {
		return typeUri;
	}

	public String getAuthorUri() {
		return authorUri;
	}

	public String getTableName() {
		return tableName;
	}

	/**
	 * Matches fields of fromClass, inherited public ones included, to same-named public non-final
	 * fields here and copies them; a failure such as a type mismatch is printed and stops the
	 * copy, leaving earlier fields already set.
	 */
	public void cloneOtherObjectToThis(Class<?> fromClass, Object other) {
		try {
			Field[] fF = Class.forName(fromClass.getName()).getFields();
			Field[] tF = Class.forName(this.getClass().getName()).getFields();
			for (int i = 0; i < fF.length; i++) {
				Field f = fF[i];
				for (int j = 0; j < tF.length; j++) {
					Field fTo = tF[j];
					if (f.getName().equals(fTo.getName())) {
						boolean isFinal = Modifier.isFinal(fTo.getModifiers());
						if (!isFinal) {
							setDataToProperty(other, this, f, fTo);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setDataToProperty(Object other, Object to, Field fFrom,
			Field fTo) throws Exception {
		fTo.set(to, fFrom.get(other));
	}

	/**
	 * other must be an instance of this runtime class, since this class's fields are read from it;
	 * otherwise the first get throws and the copy stops.
	 */
	public void cloneObject(Object other) {
		try {
			Field[] fF = Class.forName(this.getClass().getName()).getFields();
			for (int i = 0; i < fF.length; i++) {
				Field f = fF[i];
                boolean isFinal = Modifier.isFinal(f.getModifiers());
				if (!isFinal) {
					setDataToProperty(other, this, f, f);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends BaseModel> T parseJsonToObject(Gson gson, String jsonStr) {
		// Parses into this object's runtime class rather than T, so a mismatched T fails with
		// ClassCastException at the caller.
		return (T) gson.fromJson(jsonStr, getClass());
	}

    public <T extends BaseModel> List<T> parseJsonToArrayObject(Gson gson,
                                                              String jsonStr) {
		// Builds the List type of the runtime class, so elements come back as that subclass, for
		// example a List of GzConfig.
		Type type = TypeToken.getParameterized(List.class, getClass()).getType();
		return gson.fromJson(jsonStr, type);
	}

	public String toJsonObject(Gson gson) {
		// Without a Gson, only Expose fields are written, so BaseModel's own fields are left out.
		if (gson == null) {
			gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
					.create();
		}
		return gson.toJson(this);
	}

	/**
	 * True for null or when any IsChangeable field with checkChange set differs by equals, two
	 * nulls counting equal; for example "a" against null counts as changed.
	 */
	public boolean isChanged(Object change) {
		// a null object always counts as changed
		boolean changed = true;
		if (change != null) {
			changed = false;
			try {
				Field[] fF = Class.forName(this.getClass().getName())
						.getFields();
				for (int i = 0; i < fF.length; i++) {
					Field f = fF[i];
					IsChangeable a = f.getAnnotation(IsChangeable.class);
					if (a != null) {
						if (a.checkChange()) {
							Object o = f.get(this);
							Object c = f.get(change);
							if (o != null && c == null || o == null
									&& c != null || o != null && !o.equals(c)) {
								changed = true;
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return changed;
	}

	public void save(ConfigManager manager, Gson gson) {
		String key = getClass().getName();
		String value = toJsonObject(gson);
		manager.putString(key, value);
	}

	public void restore(ConfigManager manager, Gson gson) {
		String key = getClass().getName();
		String str =  manager.getString(
				key, null);
		// A missing or empty stored string leaves this object untouched.
		if(!TextUtils.isEmpty(str)){
			Object o = null;
			if (gson == null) {
				// Only Expose fields are read, straight into this instance, so its other fields
				// keep their current values.
				gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
						.registerTypeAdapter(getClass(), new InstanceCreator<BaseModel>() {
							public BaseModel createInstance(Type type) {
								return BaseModel.this;
							}
						}).create();
			}
			// With a caller's Gson that builds a separate object, every public non-final field of
			// that object, including those absent from the JSON, overwrites this one's.
			o = gson.fromJson(str, getClass());
			// With the default Gson, o is this very instance, so this copy changes nothing.
			cloneObject(o);
		}
	}
}
