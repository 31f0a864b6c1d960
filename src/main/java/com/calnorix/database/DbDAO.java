/*
 * Generic interface for BaseModel subtypes that declares no methods.
 */
package com.calnorix.database;

import com.calnorix.templateproject.extensions.BaseModel;

public interface DbDAO<T extends BaseModel> {
}
