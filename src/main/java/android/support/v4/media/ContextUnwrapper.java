package android.support.v4.media;

import android.content.Context;
import android.content.ContextWrapper;

import com.model.s.launcher.ActivityContext;

/**
 * The app's own context lookup.
 */
public final class ContextUnwrapper {

    /** The ActivityContext behind the context, unwrapping ContextWrappers; else the innermost context. */
    public static Context findActivityContext(Context context) {
        while (!(context instanceof ActivityContext) && context instanceof ContextWrapper
                && ((ContextWrapper) context).getBaseContext() != null) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
