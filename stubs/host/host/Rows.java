package host;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the provider stand-ins (MediaStoreProvider, ContactsProvider) share: rows kept as
 * ContentValues, picked by the selections the app uses ("column = ?") and handed out as cursors.
 */
final class Rows {
    private static final Pattern COLUMN_EQUALS = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");

    private Rows() {
    }

    static List<ContentValues> select(Collection<ContentValues> rows, String selection, String[] selectionArgs) {
        List<ContentValues> selected = new ArrayList<>();
        if (selection == null || selection.trim().isEmpty()) {
            selected.addAll(rows);
            return selected;
        }
        Matcher matcher = COLUMN_EQUALS.matcher(selection);
        if (!matcher.matches() || selectionArgs == null || selectionArgs.length != 1) {
            throw new IllegalArgumentException("selection not stood in for: " + selection);
        }
        for (ContentValues row : rows) {
            if (selectionArgs[0].equals(row.getAsString(matcher.group(1)))) {
                selected.add(row);
            }
        }
        return selected;
    }

    /**
     * Copies values into row, booleans as 1 or 0 as SQLite keeps them.
     */
    static void put(ContentValues row, ContentValues values) {
        for (String key : values.keySet()) {
            Object value = values.get(key);
            if (value instanceof Boolean) {
                row.put(key, (Boolean) value ? 1 : 0);
            } else if (value instanceof Integer || value instanceof Long) {
                row.put(key, ((Number) value).longValue());
            } else {
                row.put(key, value == null ? null : value.toString());
            }
        }
    }

    static Cursor cursor(List<ContentValues> rows, String[] columns) {
        MatrixCursor cursor = new MatrixCursor(columns, rows.size());
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }
}
