/*
 * Builds SQLite schema from annotated model classes through reflection. createTable takes the
 * table name from @Table and merges the @Column fields of the class and its direct superclass
 * through joinFields. It maps each field to a column type and an optional length, runs CREATE
 * TABLE IF NOT EXISTS, and then calls createIndexes, which adds one CREATE INDEX for each column
 * that declares an indexName. dropTable issues DROP TABLE IF EXISTS, and the ByClasses methods
 * apply either operation to an array of classes in order.
 */
package com.iflytek.xorm.util;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.iflytek.xorm.annotation.Column;
import com.iflytek.xorm.annotation.Id;
import com.iflytek.xorm.annotation.Table;

import java.lang.reflect.Field;
import java.sql.Blob;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TableHelper {

	/**
	 * 创建没有重复的表
	 *
	 * @param db
	 * @param clazz
	 */
	public static <T> void createTable(SQLiteDatabase db, Class<T> clazz) {
		// Stays empty when the class lacks @Table. createIndexes then returns without creating
		// indexes.
		String tbName = "";
		Table tab = null;
		if (clazz.isAnnotationPresent(Table.class)) {
			tab    = clazz.getAnnotation(Table.class);
			tbName = tab.name();
		}

		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ");
		sb.append(tbName);
		sb.append(" (");
		Field[] curFields    = clazz.getDeclaredFields();
		// Only the direct superclass is searched. Columns declared further up the hierarchy are
		// not included.
		Field[] sFields = clazz.getSuperclass().getDeclaredFields();
		final List<Field> fields = joinFields(curFields, sFields);
		for (Field field: fields) {
			if (field.isAnnotationPresent(Column.class)) {
				Column columnAnnotation = field.getAnnotation(Column.class);
				String columnType = "";
				// An empty type() means the SQL type is inferred from the Java field type. Any
				// type not listed below, such as boolean or Date, falls back to TEXT.
				if (columnAnnotation.type().equals("")) {
					Class<?> fieldTypeClass = field.getType();
					if (String.class == fieldTypeClass) {
						columnType = "TEXT";
					} else if (int.class == fieldTypeClass || Integer.class == fieldTypeClass) {
						columnType = "INTEGER";
					} else if (long.class == fieldTypeClass || Long.class == fieldTypeClass) {
						columnType = "BIGINT";
					} else if (float.class == fieldTypeClass || Float.class == fieldTypeClass) {
						columnType = "FLOAT";
					} else if (short.class == fieldTypeClass || Short.class == fieldTypeClass) {
						columnType = "INT";
					} else if (double.class == fieldTypeClass || Double.class == fieldTypeClass) {
						columnType = "DOUBLE";
					} else if (Blob.class == fieldTypeClass) {
						columnType = "BLOB";
					} else if (Timestamp.class == fieldTypeClass){
						columnType = "timestamp";
					}
					else {
						columnType = "TEXT";
					}
				} else {
					columnType = columnAnnotation.type();
				}

				sb.append(columnAnnotation.name() + " " + columnType);

				// A nonzero length is written after the type. For example, a field with name
				// "title", an inferred TEXT type and length 32 becomes "title TEXT(32)".
				if (columnAnnotation.length() != 0) {
					sb.append("(" + columnAnnotation.length() + ")");
				}

				// An @Id on an int or Integer field gets autoincrement. An @Id on a field of any
				// other type gets a plain primary key.
				if (field.isAnnotationPresent(Id.class) && (field.getType() == int.class || field.getType() == Integer.class)) {
					sb.append(" primary key autoincrement");
				} else if (field.isAnnotationPresent(Id.class)) {
					sb.append(" primary key");
				}

				sb.append(", ");
			}
		}

		// drop the trailing comma
		sb.delete(sb.length() - 2, sb.length() - 1);

		// The delete removes only the comma and keeps the trailing space. "a TEXT, b INTEGER, "
		// becomes "a TEXT, b INTEGER " and then "a TEXT, b INTEGER )".
		sb.append(")");
		final String sql = sb.toString();
		Logger.d("BaseDao", "crate table ["+tbName+"]: " + sql);
		db.execSQL(sql);
		// Runs after execSQL because CREATE INDEX needs the table to exist already.
		createIndexes(db, tbName, fields);
	}

	private static<T> void createIndexes(SQLiteDatabase db, String tbName, List<Field> fields) {
		// A table built without a @Table name gets no indexes.
		if(TextUtils.isEmpty(tbName)){
			return;
		}

		if(fields==null || fields.isEmpty()){
			return;
		}
		for (Field field : fields) {
			if (field.isAnnotationPresent(Column.class)) {
				Column columnAnnotation = field.getAnnotation(Column.class);
				String indexname = columnAnnotation.indexName();
				if(!TextUtils.isEmpty(indexname)){
					StringBuilder sb = new StringBuilder();
					sb.append("CREATE INDEX IF NOT EXISTS ");
					// For example, indexName "idx_t", table "note" and column "title" give "CREATE
					// INDEX IF NOT EXISTS idx_t on note (title)".
					sb.append(indexname + " on " + tbName + " ");
					sb.append("(" + columnAnnotation.name() + ")");
					db.execSQL(sb.toString());
					Logger.d("BaseDao", sb.toString());
				}
			}
		}
	}

	public static List<Field> joinFields(Field[] curFields, Field[] sFields) {
		// Keyed by column name, so each column appears once. LinkedHashMap keeps insertion order,
		// and the current class is inserted first, so its fields keep declaration order and go
		// before those of the superclass.
		Map<String,Field> fieldMap = new LinkedHashMap<String,Field>();
		for (Field field: curFields) {
			if (field.isAnnotationPresent(Column.class)) {
				Column column = field.getAnnotation(Column.class);
				fieldMap.put(column.name(), field);
			}
		}

		for(Field field:sFields){
			if (field.isAnnotationPresent(Column.class)) {
				Column column = field.getAnnotation(Column.class);
				// A superclass field is added only when no field of the class itself uses the same
				// column name, so the subclass field wins.
				if(!fieldMap.containsKey(column.name())){
					fieldMap.put(column.name(), field);
				}
			}
		}

		// id columns go first
		List<Field> list = new ArrayList<Field>();
		for(String key:fieldMap.keySet()){
			Field f = fieldMap.get(key);
			if(f.isAnnotationPresent(Id.class)){
				// Each @Id field is inserted at index 0, so map order [name, id, age] becomes [id,
				// name, age]. With several @Id fields, the one met last ends up first.
				list.add(0,f);
			}else{
				list.add(f);
			}
		}

		return list;
	}

	/**
	 * 创建表
	 * @param db
	 * @param modelClass
	 */
	public static <T> void createTablesByClasses(SQLiteDatabase db, Class<?>[] modelClass) {
		// Tables are created in array order. Because of IF NOT EXISTS, tables that already exist
		// are left unchanged, including their columns.
		for (Class<?> cls : modelClass) {
			createTable(db, cls);
		}
	}

	/**
	 * 删除表
	 * @param db
	 * @param clazz
	 */
	public static <T> void dropTable(SQLiteDatabase db, Class<T> clazz) {
		String tbName = "";
		if (clazz.isAnnotationPresent(Table.class)) {
			Table table = clazz.getAnnotation(Table.class);
			tbName = table.name();
		}
		// IF EXISTS makes dropping a table that is not there a no-op rather than an error.
		String sql = "DROP TABLE IF EXISTS " + tbName;
		Logger.d("BaseDao", "dropTable["+tbName+"]:" + sql);
		db.execSQL(sql);
	}

	/**删除表
	 * @param db
	 * @param modelClass
	 */
	public static <T> void dropTablesByClasses(SQLiteDatabase db, Class<?>[] modelClass) {
		for (Class<?> cls : modelClass) {
			dropTable(db, cls);
		}
	}

}
