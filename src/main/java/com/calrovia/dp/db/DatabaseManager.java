/*
 * Reflection-based storage. table(c) scans a class once, creates its table and caches the fields
 * it stores. write copies those fields into ContentValues and inserts under a conflict rule.
 * queryList builds objects through the no-argument constructor and fills them column by column.
 * insert and saveOrUpdate differ only in that rule, which matters only for classes with a String
 * id key. Callers write raw SQL where clauses, so field names serve as column names and must
 * match.
 */
package com.calrovia.dp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores beans in SQLite: one table per class, named as the class, with one column per non-static
 * field of type String (TEXT), int, long, short, byte or boolean (INTEGER, booleans as 0/1),
 * double or float (REAL). A String field "id" is the primary key. Tables are created on first use.
 * A where clause may write its placeholders as '?'; they are bound like ?.
 */
public class DatabaseManager {
	/**
	 * Replaced whenever getInstance is given a different context.
	 */
	private static DatabaseManager instance;

	private final Context context;
	private final SQLiteDatabase db;
	private final Map<Class, Field[]> tables = new HashMap<Class, Field[]>();

	private DatabaseManager(Context context) {
		this.context = context;
		db = context.openOrCreateDatabase("vitalplus.db", Context.MODE_PRIVATE, null);
	}

	/** A new instance when the context differs from the last one. */
	public static synchronized DatabaseManager getInstance(Context context) {
		// Contexts are compared by identity; each new instance opens the file again and starts
		// with an empty table cache.
		if (instance == null || instance.context != context)
			instance = new DatabaseManager(context);
		return instance;
	}

	private static String sqlType(Class t) {
		if (t == String.class)
			return "TEXT";
		if (t == double.class || t == float.class)
			return "REAL";
		if (t == int.class || t == long.class || t == boolean.class || t == short.class || t == byte.class)
			return "INTEGER";
		return null;
	}

	/** The stored fields of the class; creates its table on first use. */
	private synchronized Field[] table(Class c) {
		// The cache limits CREATE TABLE to once per class per instance.
		Field[] fields = tables.get(c);
		if (fields != null)
			return fields;
		List<Field> list = new ArrayList<Field>();
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(c.getSimpleName()).append(" (");
		// Only fields declared on the class itself are stored; inherited fields and fields of
		// other types are left out.
		for (Field f : c.getDeclaredFields()) {
			String type = sqlType(f.getType());
			if (type == null || Modifier.isStatic(f.getModifiers()) || f.isSynthetic())
				continue;
			f.setAccessible(true);
			// Names are double-quoted, so a field named like an SQL keyword still works as a
			// column.
			sql.append(list.isEmpty() ? "" : ", ").append('"').append(f.getName()).append("\" ").append(type);
			// Only a String field named id becomes the key; without one, every insert adds a row.
			if (f.getName().equals("id") && f.getType() == String.class)
				sql.append(" PRIMARY KEY");
			list.add(f);
		}
		// IF NOT EXISTS leaves an existing table as it is.
		db.execSQL(sql.append(")").toString());
		fields = list.toArray(new Field[list.size()]);
		tables.put(c, fields);
		return fields;
	}

	public List queryList(Class c, String where, String[] args) {
		Field[] fields = table(c);
		String sql = "SELECT * FROM " + c.getSimpleName();
		// A quoted '?' becomes a placeholder again, so both forms bind the same argument.
		if (where != null && where.trim().length() > 0)
			sql += " WHERE " + where.replace("'?'", "?");
		if (args != null) {
			// Cloned so the caller's array stays unchanged. Null becomes an empty string because
			// Android's SQLite binding rejects null arguments, so a null argument matches only
			// empty-string values.
			args = args.clone();
			for (int i = 0; i < args.length; i++)
				if (args[i] == null)
					args[i] = "";
		}
		List list = new ArrayList();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			// Needs a no-argument constructor, which may be private.
			Constructor make = c.getDeclaredConstructor();
			make.setAccessible(true);
			while (cursor.moveToNext()) {
				Object o = make.newInstance();
				for (Field f : fields) {
					int i = cursor.getColumnIndex(f.getName());
					// A missing or NULL column leaves the field at its Java default: null, 0 or
					// false.
					if (i < 0 || cursor.isNull(i))
						continue;
					Class t = f.getType();
					if (t == String.class)
						f.set(o, cursor.getString(i));
					else if (t == double.class)
						f.setDouble(o, cursor.getDouble(i));
					else if (t == float.class)
						f.setFloat(o, cursor.getFloat(i));
					else if (t == boolean.class)
						f.setBoolean(o, cursor.getLong(i) != 0);
					else if (t == long.class)
						f.setLong(o, cursor.getLong(i));
					else if (t == int.class)
						f.setInt(o, cursor.getInt(i));
					else if (t == short.class)
						f.setShort(o, cursor.getShort(i));
					else
						f.setByte(o, (byte) cursor.getInt(i));
				}
				list.add(o);
			}
		} catch (Exception e) {
			// Reflection failures come out as unchecked exceptions, and finally still closes the
			// cursor.
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/** The first row that matches, or null. */
	public Object queryOne(Class c, String where, String[] args) {
		List list = queryList(c, where, args);
		// Which row comes first depends on any order by in the where clause.
		return list.isEmpty() ? null : list.get(0);
	}

	/** Adds a row; a row with the same id stays as it is. */
	public void insert(Object o) {
		write(o, SQLiteDatabase.CONFLICT_IGNORE);
	}

	/** Adds the row, or replaces the one with the same id. */
	public void saveOrUpdate(Object o) {
		write(o, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void insertAll(List list) {
		// One transaction for the whole list: if any insert throws, setTransactionSuccessful is
		// skipped and endTransaction rolls everything back.
		db.beginTransaction();
		try {
			for (Object o : list)
				insert(o);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void delete(Class c, String where, String[] args) {
		// Creates the table first, so deleting for a class that was never stored does not fail on
		// a missing table.
		table(c);
		db.delete(c.getSimpleName(), where, args);
	}

	private void write(Object o, int conflict) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : table(o.getClass())) {
				Object v = f.get(o);
				// Values follow the field types: booleans become 1 or 0, doubles and floats become
				// REAL, other numbers become long, and null becomes SQL NULL.
				if (v == null)
					values.putNull(f.getName());
				else if (v instanceof Boolean)
					values.put(f.getName(), ((Boolean) v).booleanValue() ? 1 : 0);
				else if (v instanceof Double || v instanceof Float)
					values.put(f.getName(), ((Number) v).doubleValue());
				else if (v instanceof Number)
					values.put(f.getName(), ((Number) v).longValue());
				else
					values.put(f.getName(), (String) v);
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		db.insertWithOnConflict(o.getClass().getSimpleName(), null, values, conflict);
	}
}
