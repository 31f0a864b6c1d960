/*
 * Routes Accessor reads and writes to a ContentProvider at a Uri through the context's
 * ContentResolver instead of a local database. setUri must be called before any operation, since
 * every method passes getUri() straight to the resolver.
 */
package com.calnorix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.calnorix.templateproject.extensions.BaseModel;

import java.util.List;

public class ProviderAccessor<T extends BaseModel> extends Accessor<T> {
	private static final long serialVersionUID = 1L;
	private Uri uri;

	public ProviderAccessor(Context context, DbConfig dbConfig) {
		super(context, dbConfig);
	}

	public Uri getUri() {
		return uri;
	}

	public ProviderAccessor<T> setUri(Uri uri) {
		this.uri = uri;
		return this;
	}

	@Override
	public List<T> getData() throws Exception {
		Cursor c = null;
		// The inherited selection filters only when non-empty; no selection arguments or sort
		// order are passed.
		if (!TextUtils.isEmpty(selection)) {
			c = getContext().getContentResolver().query(getUri(), null, selection, null, null);
		} else {
			c = getContext().getContentResolver().query(getUri(), null, null, null, null);
		}
		try {
			return getDataByCusor(c);
		} finally {
			// query may return null, so the close is guarded, and the cursor is closed even if
			// conversion throws.
			if (c != null)
				c.close();
		}
	}

	@Override
	public int update(ContentValues values, String whereClause, String... whereArgs) {
		return getContext().getContentResolver().update(getUri(), values, whereClause, whereArgs);
	}

	@Override
	public int delete(String whereClause, String... whereArgs) {
		return getContext().getContentResolver().delete(getUri(), whereClause, whereArgs);
	}

	@Override
	public int insert(String nullColumnHack, ContentValues initialValues) {
		Uri u = save(initialValues);
		// Treats the last segment of the returned Uri as the row id, so .../items/42 gives 42; a
		// null Uri gives 0, and a non-numeric segment makes parseInt throw.
		return u != null ? Integer.parseInt(u.getLastPathSegment().replace("/", "").trim()) : 0;
	}

	@Override
	public Uri save(ContentValues initialValues) {
		return getContext().getContentResolver().insert(getUri(), initialValues);
	}

}
