// Stand-in for the shortened ContextCompat: hands on to the platform.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class b_2 {

    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }
}
