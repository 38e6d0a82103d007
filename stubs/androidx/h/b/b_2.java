// Stand-in for the shortened CursorLoader: h() runs its query on the ContentResolver at once.
package androidx.h.b;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.function.Supplier;

public class b_2 {

    private final Supplier<Cursor> query;

    public b_2(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        query = () -> context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public Cursor h() {
        return query.get();
    }
}
