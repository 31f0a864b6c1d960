package com.calnorix.templateproject;

import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.List;

/** Test helper: the last post that a Facebook stand-in kept in its list "posted". */
public class Posted {
    public static Bundle last(Class<?> standIn) throws Exception {
        Field field = standIn.getDeclaredField("posted");
        field.setAccessible(true);
        List<?> posted = (List<?>) field.get(null);
        return (Bundle) posted.get(posted.size() - 1);
    }
}
