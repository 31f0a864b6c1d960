// Stand-in for com.facebook.model.GraphObject: an object of the graph answer, read by property name.
package com.facebook.model;

public interface GraphObject {

    Object getProperty(String propertyName);
}
