/*
 * Stand-in for LitePal's LitePalSupport (org.litepal.guolindev:core is served by no registry
 * here), written from this app's callers: a model extends it and is stored by save().
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    /** Inserts this model as a new row and sets its id field to the row id. */
    public boolean save() {
        try (SQLiteDatabase db = LitePal.open(getClass())) {
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : LitePal.columns(getClass())) {
                if (field.getName().equals("id")) {
                    idField = field;
                } else {
                    Object value = field.get(this);
                    values.put(field.getName(), value == null ? null : value.toString());
                }
            }
            long id = db.insert(getClass().getSimpleName(), null, values);
            if (idField != null && id != -1) {
                idField.set(this, (int) id);
            }
            return id != -1;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
